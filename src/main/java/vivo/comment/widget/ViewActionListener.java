package vivo.comment.widget;

import android.view.View;

/**
 * 视图事件监听器
 */
public interface ViewActionListener {
    /**
     * 视图曝光
     * @param view 被曝光的视图
     */
    void onExpose(View view);

    /**
     * 视图被绑定
     * @param view 被绑定的视图
     */
    void onBind(View view);

    /**
     * 视图被释放
     * @param view 被释放的视图
     */
    void onRelease(View view);

    /**
     * 视图被单击
     * @param view 被单击的视图
     */
    void onTouch(View view);

    /**
     * 视图展现
     * @param view 展示的视图
     * @param duration 展示时长
     */
    void onShow(View view, int duration);

    /**
     * 视图隐藏
     * @param view 隐藏的视图
     */
    void onHide(View view);
}

/*
 * Reuses the short-video list player control for the attention-dynamics feed and changes only a
 * few hooks. While the host Context implements ShortVideoListHost, touch dispatch compares each
 * event with the one before it, so a horizontal move stops the parent from intercepting the
 * gesture. Entering full screen records the current video's uploaderId as the source module in
 * ShortVideoState. Detaching from the window clears that module to null, so the two calls bracket
 * the shared state.
 */
package com.vivo.video.online.shortvideo.player.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.vivo.video.online.shortvideo.recommend.AttentionDynamicsRecommendView;
import com.vivo.video.online.shortvideo.recommend.ShortVideoPlayerRecommendView;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;

/**
 * 关注动态沿用短视频整个控件，重用短视频流程，故新建类继承控件类
 */
public class AttentionDynamicsControlView extends ShortVideoListControlView {
    /**
     * Coordinates of the previous touch event. They are stored after every event, so each MOVE is
     * compared with the event before it, and the first MOVE is compared with the DOWN point.
     */
    private float lastTouchX;
    private float lastTouchY;

    public AttentionDynamicsControlView(@NonNull Context context, OnlineVideo video) {
        super(context);
        this.currentVideo = video;
    }

    /**
     * 手势冲突问题处理：横向滑动时请求父控件不拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果宿主不是ShortVideoListHost，则按默认处理
        if(!(getContext() instanceof ShortVideoListHost)){
            return super.dispatchTouchEvent(ev);
        }

        float x = ev.getX();
        float y = ev.getY();
        // Example: a move from (100, 200) to (112, 205) gives |dx| 12 > |dy| 5, so the parent is
        // told not to intercept; a mostly vertical move leaves the parent free to scroll.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 允许父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that is more horizontal than vertical claims the gesture
                // from the parent. The parent only gets it back on UP or CANCEL.
                if (Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY)) {
                    // 父控件不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        lastTouchX = x;
        lastTouchY = y;

        // Every event, whether or not it claimed the gesture, still goes through the normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected ShortVideoPlayerRecommendView getPlayerRecommendView() {
        // Hook that the base class calls once, when it first builds its replay recommendation
        // view.
        return new AttentionDynamicsRecommendView(getContext());
    }

    @Override
    protected void launchFullScreen() {
        super.launchFullScreen();
        if(currentVideo != null){
            // Without a current video the source module is left as it was.
            ShortVideoState.setSourceModule(currentVideo.uploaderId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared module that launchFullScreen set, so a later screen does not inherit
        // it.
        ShortVideoState.setSourceModule(null);
    }

    @Override
    protected int getReportFrom() {
        return 8;
    }

    @Override
    public int getStreamType() {
        return 5;
    }
}

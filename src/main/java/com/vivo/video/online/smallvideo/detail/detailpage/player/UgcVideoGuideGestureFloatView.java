/*
 * Shows two gesture hints one after the other. tryShowGuide resets the counter and shows the first
 * hint, each finished touch moves to the second, and a third touch hides the view. Every step
 * restarts a 3-second timer that hides the view and writes the preference false, so once any step
 * has shown, isGuideEnabled stops later tryShowGuide calls from starting again.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.player;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.smallvideo.R;

/**
 * UgcVideoGuideGestureFloatView
 * <p>
 * 依次展示两个手势引导。
 * <p>
 */

public class UgcVideoGuideGestureFloatView extends FrameLayout {

    /**
     * ViewStub inflate layout
     */
    protected ViewStub gestureStub;
    /**
     * 显示的次数
     */
    protected int showCount = 0;

    /**
     * 第一次手势
     */
    private View firstGestureView;

    /**
     * 第二次手势
     */
    private View secondGestureView;

    /**
     * 延时隐藏
     */
    private final Handler handler = new Handler();

    /**
     * Posted on a Handler bound to the constructing thread's looper; it only hides the view and
     * leaves showCount as it is, so a later touch continues from the current count.
     */
    private final Runnable hideRunnable = () -> UgcVideoGuideGestureFloatView.this.setVisibility(GONE);

    public UgcVideoGuideGestureFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UgcVideoGuideGestureFloatView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 是否需要展示
     */
    public boolean isGuideEnabled() {
        return PlayerConfig.getInstance().getPreferences().getBoolean("sp_show_ugc_gesture_guide", true);
    }

    /**
     * 如果要展示则开始展示
     */
    public void tryShowGuide() {
        if (isGuideEnabled()) {
            // Resetting to 0 makes this call show the first gesture even if the instance has run
            // before.
            showCount = 0;
            showNextGuideStep();
        }
    }

    /**
     * 手势layout
     */
    @LayoutRes
    protected int getContentLayout() {
        return R.layout.ugc_player_small_video_gesture_guide;
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflates a wrapper that holds the ViewStub; inflateGuideStub then replaces the stub with
        // the protected, overridable getContentLayout().
        View.inflate(getContext(), R.layout.player_gesture_guide_view_stub, this);
        gestureStub = (ViewStub) findViewById(R.id.id_player_gesture_guide_view_stub);
        //初始化views
        inflateGuideStub();
    }

    protected void inflateGuideStub() {
        gestureStub.setLayoutResource(getContentLayout());
        gestureStub.inflate();
        gestureStub.setVisibility(VISIBLE);
        firstGestureView = findViewById(R.id.iv_gesture_1st);
        secondGestureView = findViewById(R.id.iv_gesture_2nd);
        setVisibility(GONE);
    }

    /**
     * 展示下一个流程
     */
    protected void showNextGuideStep() {
        // Example: showCount going from 0 to 1 shows the first gesture and 2 shows the second; 3
        // or more hides the view, which was set VISIBLE just before.
        showCount++;
        setVisibility(VISIBLE);
        if (showCount <= 2) {
            firstGestureView.setVisibility(GONE);
            secondGestureView.setVisibility(GONE);
            switch (showCount) {
                case 1:
                    firstGestureView.setVisibility(VISIBLE);
                    break;
                case 2:
                    secondGestureView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            setVisibility(GONE);
        }

        // 3s后隐藏
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000L);

        // Written on every step, including the first, so the guide counts as seen as soon as it
        // appears.
        PlayerConfig.getInstance().getPreferences().putBoolean("sp_show_ugc_gesture_guide", false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch advances the guide; DOWN and MOVE are consumed by returning true
        // but change nothing.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // touch finished, show next step guide
            showNextGuideStep();
        }
        return true;
    }
}

/*
 * Runs the base gesture guide as a sequence driven by touches. While the overall preference is
 * true it walks through up-slide, then double-click, then dismisses; once that sequence is done,
 * it shows only the left-slide guide, for one step. The step counter from the base class holds the
 * position for both paths, and every finished touch (UP or CANCEL) calls showNextStep, which
 * inflates the content on first use. Persisted preferences end each sequence, and after any
 * showNextStep call guideShown makes isGestureGuideEnabled return false for this instance.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.online.R;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.view.PlayerGestureGuideFloatView;

/**
 * SmallGestureGuideFloatView
 * <p>
 * 1、 上滑手势引导。
 * 2、 双击暂停手势引导。
 * 3、 左滑手势引导。
 * <p>
 */

public class SmallGestureGuideFloatView extends PlayerGestureGuideFloatView {
    protected View doubleClickLayout;
    protected View upSlideGestureView;
    protected RelativeLayout upSlideGuideArea;
    protected RelativeLayout leftSlideGuideLayout;
    protected ObjectAnimator slideAnimator;
    /**
     * Snapshot of the overall preference taken in initViews; it selects which sequence
     * showNextStep drives for this instance.
     */
    protected boolean upGuideDone = false;
    /**
     * Set by every showNextStep call; once true, isGestureGuideEnabled returns false whatever the
     * preferences say.
     */
    protected boolean guideShown = false;
    protected ImageView backIcon;

    public SmallGestureGuideFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallGestureGuideFloatView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.player_small_video_gesture_guide;
    }

    @Override
    public boolean isGestureGuideEnabled() {
        // True only before the first showNextStep call, and only while the up/double-click
        // preference or the left-slide preference is still true; an absent key counts as true.
        return !guideShown && (PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide", true) ||
                PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide_left", true));
    }

    @Override
    protected void initViews() {
        // When the key is absent the default true makes upGuideDone false, so the up-slide
        // sequence runs first.
        upGuideDone = !PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide", true);
        guideStub.setLayoutResource(getContentLayout());
        guideStub.inflate();
        doubleClickLayout = findViewById(R.id.small_video_ll_double_click_layout);
        upSlideGestureView = findViewById(R.id.small_video_up_slide_gesture_guide_view);
        upSlideGuideArea = (RelativeLayout) findViewById(R.id.small_video_up_slide_guide_area);
        leftSlideGuideLayout = (RelativeLayout) findViewById(R.id.small_video_left_slide_guide_layout);

        backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(v -> {
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideStart();
            }
        });

        // Hidden until showNextStep runs; contentInflated stops showNextStep from inflating the
        // stub a second time.
        setVisibility(GONE);
        contentInflated = true;
    }

    /**
     * Does nothing until initViews has found the back icon.
     */
    public void setBackIconVisible(boolean isVisible) {
        if (backIcon == null) {
            return;
        }
        if (isVisible) {
            backIcon.setVisibility(VISIBLE);
        } else {
            backIcon.setVisibility(GONE);
        }
    }

    @Override
    public void showNextStep() {
        // Inflates on first use, so the child views that both step methods touch exist before they
        // run.
        if (!contentInflated) {
            initViews();
        }
        // Example with the up sequence pending and step at 0: the first call shows up-slide (step
        // 1), the second shows double-click (step 2), and the third hides the view, fires
        // onGuideDismiss and clears the overall preference.
        if (!upGuideDone) {
            advanceGuideStep();
        } else if (PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide_left", true)) {
            showLeftGuideStep();
        }
        guideShown = true;
    }

    private void advanceGuideStep() {
        // step is incremented before the test, so 1 and 2 select the two guides and any value
        // above 2 ends the sequence; the left-slide layout is hidden in every case.
        step++;
        setVisibility(VISIBLE);
        leftSlideGuideLayout.setVisibility(GONE);
        if (step <= 2) {
            // Both guides are hidden before the switch, so exactly one is visible per step;
            // stopSlideAnimation also hides the up area and cancels its animation.
            doubleClickLayout.setVisibility(GONE);
            stopSlideAnimation();
            switch (step) {
                case 1:
                    initStub();
                    break;
                case 2:
                    doubleClickLayout.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            setVisibility(GONE);
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideDismiss();
            }
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide", false);
        }
    }

    /**
     * Uses the same step counter. Below 1, it shows the left guide and bumps step; on the next
     * call (step at least 1) it hides the view, clears the left preference and fires
     * onGuideDismiss.
     */
    private void showLeftGuideStep() {
        setVisibility(VISIBLE);
        if (step < 1) {
            step++;
            upSlideGuideArea.setVisibility(GONE);
            doubleClickLayout.setVisibility(GONE);
            leftSlideGuideLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_left", false);
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideDismiss();
            }
        }
    }

    /**
     * Shows the up area and loops the hand view from 200 px below its resting place up to it every
     * 1.5 s; the animator is built once and restarted on later calls.
     */
    protected void initStub() {
        upSlideGuideArea.setVisibility(VISIBLE);
        if (slideAnimator == null) {
            // 动画
            slideAnimator = ObjectAnimator.ofFloat(upSlideGestureView,
                    "translationY", 200.0F, 0.0F);
            slideAnimator.setDuration(1500L);
            slideAnimator.setRepeatMode(ValueAnimator.RESTART);
            slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        slideAnimator.start();
    }

    /**
     * Works even before initStub has built the animator, because the null check skips cancel.
     */
    protected void stopSlideAnimation() {
        upSlideGuideArea.setVisibility(GONE);
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats without end, so it is cancelled when the view leaves the window.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On News hosts the parent is asked not to intercept on every event here, not only on
        // ACTION_DOWN.
        if (HostApp.isNews() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // touch finished, show next step guide
            showNextStep();
        }
        // Returning true consumes every touch, so while the guide is showing no touch reaches the
        // views underneath.
        return true;
    }

    @Override
    public boolean shouldRefreshImages() {
        return false;
    }
}

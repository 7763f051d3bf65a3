/*
 * Two-step gesture guide for full-screen short video, built on a ViewStub so its layout is
 * inflated only on first display. showGuide resets the step and advances once; each finished or
 * cancelled touch advances again. Step 1 shows the left-right hint, and step 2 shows the swipe-up
 * hint and starts a 1.5 second fade. When the fade ends, the view is hidden and a preference is
 * cleared so that isGestureGuideEnabled returns false afterwards. The listener is then told the
 * guide was dismissed.
 */
package com.vivo.video.player.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.player.R;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.event.ErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoFullScreenGuideFloatView extends PlayerGestureGuideFloatView {
    /**
     * Reset to 0 by showGuide; values above 2 change nothing on screen.
     */
    protected int guideStep = 0;
    public ImageView leftRightGuide;
    public ImageView upGuide;
    /**
     * No initializer; set true once the stub has been inflated.
     */
    protected boolean guideShown;
    protected ViewStub guideStub2;

    public ShortVideoFullScreenGuideFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStub();
    }

    public ShortVideoFullScreenGuideFloatView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public boolean isGestureGuideEnabled() {
        // Defaults to true, so the guide keeps showing until a fade-out has completed once.
        return PlayerConfig.getInstance().getPreferences().getBoolean("sp_pull_to_load_more", true);
    }

    @Override
    public void showGuide() {
        if (isGestureGuideEnabled()) {
            guideStep = 0;
            setVisibility(VISIBLE);
            showNextStep();
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideShown();
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    @LayoutRes
    protected int getContentLayout() {
        return R.layout.short_video_full_screen_gesture_guide_layout;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shouldRefreshImages()) {
            updateImages();
        }
    }
    private void initStub() {
        inflate(getContext(), R.layout.player_gesture_guide_view_stub, this);
        guideStub2 = findViewById(R.id.id_player_gesture_guide_view_stub);
    }


    @Override
    protected void initViews() {
        // A ViewStub can be inflated only once, since it removes itself from its parent;
        // guideShown makes showNextStep call this a single time.
        guideStub2.setLayoutResource(getContentLayout());
        guideStub2.inflate();
        guideStub2.setVisibility(View.VISIBLE);
        leftRightGuide = findViewById(R.id.iv_gesture_slide_left_and_right);
        upGuide = findViewById(R.id.iv_gesture_slide_up);
        setOnClickListener(view -> showNextStep());
        setVisibility(GONE);
        updateImages();
        guideShown = true;
    }

    @Override
    protected void showNextStep() {
        if (!guideShown) {
            initViews();
        }
        // Trace: after showGuide, the first call makes the step 1 and shows the left-right image.
        // The next tap makes it 2, shows the up image and starts the fade. Taps during the fade
        // raise it to 3 and beyond, which only keeps the view visible.
        guideStep++;
        setVisibility(VISIBLE);
        if (guideStep <= 2) {
            // Both images are hidden first, so only the one for the current step is left visible.
            leftRightGuide.setVisibility(GONE);
            upGuide.setVisibility(GONE);
            switch (guideStep) {
                case 1:
                    leftRightGuide.setVisibility(VISIBLE);
                    break;
                case 2:
                    upGuide.setVisibility(VISIBLE);
                    fadeOutGuide();
                    break;
            }
        }
    }
    private void fadeOutGuide() {
        // The event is sent at the moment step 2 is reached, before the fade starts, not when it
        // ends.
        EventBus.getDefault().post(new ErrorEvent());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, ViewAnimator.ALPHA, 1.0f, 0.0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the view and clearing the preference here, after the fade, keeps the
                // swipe-up hint on screen until the fade is over.
                setVisibility(GONE);
                PlayerConfig.getInstance().getPreferences().putBoolean("sp_pull_to_load_more", false);
                if (gestureGuideListener != null) {
                    gestureGuideListener.onGuideDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(1500L);
        animator.start();
    }

    @Override
    protected void updateImages() {
        // These are null until initViews has inflated the stub, e.g. on a rotation before the
        // first showGuide.
        if (leftRightGuide == null || upGuide == null) {
            return;
        }
        leftRightGuide.setImageResource(ScreenUtils.isLandscapeScreen(getContext())
                ? R.drawable.player_gesture_guide_land_2 : R.drawable.player_gesture_guide_port_2);
        upGuide.setImageResource(ScreenUtils.isLandscapeScreen(getContext())
                ? R.drawable.short_video_slide_more : R.drawable.player_gesture_guide_port_1);
    }

    /**
     * Returning true without calling super keeps View's own click handling out, so one tap
     * advances one step here rather than also firing the click listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            showNextStep();
        }
        return true;
    }
    @Override
    public boolean shouldRefreshImages() {
        return true;
    }
}

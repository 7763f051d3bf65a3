/*
 * Bottom-bar loading indicator: a bar image that fades out while stretching sideways, repeating
 * every 500 ms, plus an optional background image. It replaces the base layout, and its
 * setVisibility toggles only the inner image. On detach it remembers whether the animation was
 * running, so it can restart it on the next attach. A host check hides the background and selects
 * a different layout.
 */
package com.vivo.video.player.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.player.R;

/**
 * 播放器底部加载底图
 */
public class PlayerLoadingBottomFloatView extends PlayerLoadingFloatView {
    private AnimatorSet animatorSet;
    private ObjectAnimator scaleXAnimator2;
    private ObjectAnimator alphaAnimator;
    /**
     * Kept separate from the base class's private flag; true from this class's start until its
     * stop.
     */
    private boolean animating2 = false;
    /**
     * Whether the animation was running when the view left the window.
     */
    private boolean restartOnAttach = false;
    private ImageView backgroundView;
    private RelativeLayout loadingArea;

    public PlayerLoadingBottomFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerLoadingBottomFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Runs from the superclass constructor, so only fields without initializers keep what is
        // set here. loadingView, backgroundView and loadingArea survive, while animating2 and
        // restartOnAttach are reset to false afterwards.
        inflate(getContext(), getLayoutId(), this);
        loadingView = findViewById(R.id.small_video_detail_bottom_loading_view);
        backgroundView = findViewById(R.id.small_video_detail_bottom_loading_view_background);
        loadingArea = findViewById(R.id.small_video_detail_bottom_loading_area);
        // Same host check as getLayoutId and setBackgroundVisible.
        if (HostApp.isKaixinkan()) {
            backgroundView.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super is not called, so the container's own visibility is unchanged; INVISIBLE keeps the
        // image's layout space.
        if (visibility == VISIBLE) {
            loadingView.setVisibility(VISIBLE);
            startAnimation(loadingView);
        } else {
            loadingView.setVisibility(INVISIBLE);
            // An explicit hide wins, so a later attach will not restart the animation.
            restartOnAttach = false;
            stopAnimation();
        }
    }

    private void startAnimation(ImageView image) {
        if (!animating2) {
            if (alphaAnimator == null) {
                // Both animators are bound to the image passed on the first start and reused on
                // every later start.
                alphaAnimator = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f);
                alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            }

            if (scaleXAnimator2 == null) {
                scaleXAnimator2 = ObjectAnimator.ofFloat(image, "scaleX", 1f, 4f);
                scaleXAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                scaleXAnimator2.setRepeatMode(ValueAnimator.RESTART);
            }

            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.play(alphaAnimator).with(scaleXAnimator2);
                // The set's duration applies to each child: in each 500 ms cycle alpha goes from 1
                // to 0 while scaleX goes from 1 to 4, then both restart.
                animatorSet.setDuration(500);
            }
            animatorSet.start();
            animating2 = true;
        }
    }

    private void stopAnimation() {
        if (animating2 && animatorSet != null) {
            animatorSet.cancel();
            animating2 = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startAnimation(loadingView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag must be read before stopAnimation clears it; swapping these two lines would
        // always store false.
        restartOnAttach = animating2;
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void setBackgroundVisible(boolean isVisible) {
        // 开心看背景图不显示
        if (HostApp.isKaixinkan()) {
            return;
        }
        if (isVisible) {
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the surrounding layout does not shift.
            backgroundView.setVisibility(View.INVISIBLE);
        }
    }

    protected int getLayoutId() {
        if (HostApp.isKaixinkan()) {
            return R.layout.player_loading_bottom_view_ugc;
        } else {
            return R.layout.player_loading_bottom_view;
        }
    }

    public RelativeLayout getLoadingLayout() {
        return loadingArea;
    }
}

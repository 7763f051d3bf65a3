/*
 * Loading spinner shown over the player, with a cover color and an optional download-speed label.
 * setVisibility starts a looping rotate-and-pulse animation when the view is shown and cancels it
 * otherwise. A flag keeps starts from stacking, and detaching always cancels. Subclasses swap the
 * layout by overriding initViews, which runs inside this constructor, and can turn parts off
 * through shouldAnimate and shouldShowSpeed.
 */
package com.vivo.video.player.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.player.R;
import com.vivo.video.player.utils.MediaUtils;

public class PlayerLoadingFloatView extends FrameLayout {
    private AnimatorSet animatorSet;
    private ObjectAnimator rotationAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private boolean animating = false;
    protected ImageView loadingView;
    protected TextView speedText;

    public PlayerLoadingFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerLoadingFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so an overriding initViews runs before the subclass's own
        // field initializers.
        initViews();
    }

    protected void initViews() {
        inflate(getContext(), R.layout.player_loading_view, this);
        loadingView = findViewById(R.id.video_loading_progress);
        speedText = findViewById(R.id.tv_speed);
        setBackgroundColor(getResources().getColor(R.color.player_loading_cover_color));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The visibility change above still applies when animation is turned off.
        if (!shouldAnimate()) {
            return;
        }
        if (visibility == VISIBLE) {
            startAnimation(loadingView);
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Cleared even when no animation was ever built, so a later VISIBLE call can start a new
        // one.
        animating = false;
    }

    public void setSpeed(long speedInBytes) {
        if (speedText != null && shouldShowSpeed()) {
            // The label is shown on the first call and is not hidden again here.
            speedText.setVisibility(VISIBLE);
            speedText.setText(formatSpeed(speedInBytes));
        }
    }

    private String formatSpeed(long speedInBytes) {
        return MediaUtils.formatFileSize(speedInBytes) + "/s";
    }

    private void startAnimation(ImageView image) {
        if (!animating) {
            animating = true;
            // Animators are built once and bound to the image passed on the first start; later
            // starts reuse them.
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(image, "rotation", 0F, 720F);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotationAnimator.setInterpolator(new LinearInterpolator());
            }

            if (scaleXAnimator == null) {
                // Four keyframes at even fractions. With the 1100 ms duration, the image grows
                // from half size for about 367 ms, holds full size for 367 ms, then shrinks back
                // over 367 ms.
                scaleXAnimator = ObjectAnimator.ofFloat(image, "scaleX", 0.5f, 1f, 1f, 0.5f);
                scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
                scaleXAnimator.setInterpolator(new LinearInterpolator());
            }

            if (scaleYAnimator == null) {
                scaleYAnimator = ObjectAnimator.ofFloat(image, "scaleY", 0.5f, 1f, 1f, 0.5f);
                scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
                scaleYAnimator.setInterpolator(new LinearInterpolator());
            }

            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.play(rotationAnimator).with(scaleXAnimator).with(scaleYAnimator);
                // The set's duration applies to each child, so every 1100 ms cycle turns the image
                // through two full rotations at a constant rate.
                animatorSet.setDuration(1100);
            }
            animatorSet.start();
        }
    }

    private void stopAnimation() {
        if (animating && animatorSet != null) {
            animatorSet.cancel();
            animating = false;
        }
    }

    protected boolean shouldShowSpeed() {
        return true;
    }

    protected boolean shouldAnimate() {
        return true;
    }
}

/*
 * Provides a like button backed by a Lottie view, plus an emoji particle burst and a combo counter
 * drawn in a FrameLayout added to the Activity's decor view. setLike(true) plays the like
 * transition on a temporary LottieAnimationView while the main one is hidden, then restores the
 * main view. Unliking only pulses the main view's scale, and forceLike pulses it and adds the
 * burst. Each burst increments animCount and posts a delayed message tagged with that count, and
 * only the message matching the latest count clears animating. The context must be an Activity,
 * because the overlay is attached to its window.
 */
package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import vivo.comment.widget.combo.ComboLayout;
import com.vivo.news.home.R;

/**
 * 点赞粒子动画
 **/
public class LikeView extends LinearLayout {
    /**
     * Passed to ParticleSystem as the emoji images for each burst.
     */
    private int[] emojiResIds = new int[]{
            R.drawable.emoji01, R.drawable.emoji14, R.drawable.emoji02, R.drawable.emoji12,
            R.drawable.emoji03, R.drawable.emoji13, R.drawable.emoji04, R.drawable.emoji05,
            R.drawable.emoji11, R.drawable.emoji06, R.drawable.emoji10, R.drawable.emoji07,
            R.drawable.emoji15, R.drawable.emoji08, R.drawable.emoji09
    };
    private boolean liked = false;
    private LottieAnimationView lottieView;
    private int animCount = 0;
    private FrameLayout overlayLayout;
    private Long durationMs = 800L;
    private ComboLayout comboLayout;

    private boolean animating = false;
    private Long scaleDurationMs = 200L;
    private AnimatorSet likeAnimator;
    /**
     * A message's what is animCount when it was posted, and a newer burst changes animCount.
     * Example: two bursts within 800 ms; the first message arrives while animCount is 2 and is
     * ignored, and the second resets both fields.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == animCount) {
                animating = false;
                animCount = 0;
            }
            return false;
        }
    });

    public LikeView(Context context) {
        super(context);
        init(context, null);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The overlay is attached before inflating. lottieView is tagged so removeFinishedLottie can
     * tell it apart from temporary copies, which have no tag.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        overlayLayout = new FrameLayout(context);
        attachOverlay();
        View contView = LayoutInflater.from(getContext()).inflate(R.layout.view_like_horizontal, this, true);
        lottieView = (LottieAnimationView) contView.findViewById(R.id.view_lottie_like_playing);
        lottieView.setTag(LikeView.class.getName());
    }

    /**
     * Cancels and removes untagged Lottie children, which are the temporary copies left from
     * earlier likes.
     */
    private void removeFinishedLottie() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                if (child.getTag() == null && child instanceof  LottieAnimationView) {
                    LottieAnimationView tempLottie = (LottieAnimationView)child;
                    tempLottie.cancelAnimation();
                    if (isViewAttached(tempLottie)) {
                        removeView(child);
                    }
                }
            } else {
                break;
            }
        }
    }

    private void playLikeAnimation(boolean hasAnim) {
        if (lottieView == null) {
            return;
        }
        removeFinishedLottie();
        final LottieAnimationView tempLottie = new LottieAnimationView(getContext());
        // The copy takes the main view's current size, so a copy made before layout is 0 by 0.
        FrameLayout.LayoutParams animParam = new FrameLayout.LayoutParams(lottieView.getWidth(), lottieView.getHeight());
        animParam.gravity = Gravity.CENTER_VERTICAL;
        lottieView.setVisibility(GONE);
        if (hasAnim) {
            tempLottie.setAnimation(R.raw.like);
            addView(tempLottie, animParam);

            tempLottie.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isViewAttached(tempLottie)) {
                        removeView(tempLottie);
                    }
                    lottieView.setVisibility(VISIBLE);
                    if (liked) {
                        lottieView.setProgress(1);
                    }
                    tempLottie.removeAllAnimatorListeners();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    lottieView.setVisibility(VISIBLE);
                    tempLottie.removeAllAnimatorListeners();
                }
            });
            tempLottie.playAnimation();
        } else {
            // With no animation the copy is never added, and the main view returns at the unliked
            // frame.
            lottieView.setVisibility(VISIBLE);
            lottieView.setProgress(0);
            tempLottie.removeAllAnimatorListeners();
        }
    }

    private boolean isViewAttached(LottieAnimationView lottieView) {
        return (getParent() != null && lottieView != null && lottieView.getParent() != null);
    }

    /**
     * Removing and then re-adding keeps one overlay in the decor view, in front; the cast throws
     * if the context is not an Activity.
     */
    public void attachOverlay() {
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        parent.removeView(overlayLayout);
        parent.addView(overlayLayout);
        parent.bringChildToFront(overlayLayout);
    }

    public void setLike(boolean like) {
        if (lottieView == null) {
            return;
        }
        liked = like;
        // Progress is set to the liked frame before playLikeAnimation hides the main view behind
        // the copy, so the restored view already shows the liked state.
        if (like) {
            playEmojiBurst();
            lottieView.setProgress(1);
            playLikeAnimation(true);
        } else {
            lottieView.setProgress(0);
            startScaleAnimation();
        }
    }

    /**
     * Marks the view liked without the Lottie transition. startScaleAnimation runs again inside
     * playEmojiBurst, but the isRunning check makes that second call a no-op.
     */
    public void forceLike() {
        if (lottieView == null) {
            return;
        }
        liked = true;
        lottieView.setProgress(1);
        startScaleAnimation();
        playEmojiBurst();
    }

    /**
     * Sets the still liked or unliked frame with no animation, burst or pulse.
     */
    public void setLikeInit(boolean like) {
        if (lottieView == null) {
            return;
        }
        liked = like;
        if (like) {
            lottieView.setProgress(1);
        } else {
            lottieView.setProgress(0);
        }
    }

    /**
     * The animator is built once and reused. A call while it runs is ignored, so rapid taps don't
     * restart the 200 ms pulse, which scales from 1 to 0.6 and back to 1.
     */
    private void startScaleAnimation() {
        if (lottieView == null) {
            return;
        }
        if (likeAnimator == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(lottieView, "scaleX", 1, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(lottieView, "scaleY", 1, 0.6f, 1f);
            likeAnimator = new AnimatorSet();
            likeAnimator.playTogether(scaleX, scaleY);
            likeAnimator.setDuration(scaleDurationMs);
            likeAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!likeAnimator.isRunning()) {
            likeAnimator.start();
        }
    }

    /**
     * The burst is launched from this view into the overlay. The count is then incremented, and
     * the new value both numbers the combo and tags the delayed message that may clear animating
     * after durationMs.
     */
    public void playEmojiBurst() {
        startScaleAnimation();
        animating = true;
        ParticleSystem builder = new ParticleSystem(overlayLayout, getResources(), 60,  emojiResIds, durationMs);
        builder.setScaleRange(0.7f, 1.1f);
        builder.setSpeedAndAngleRange(0.1f, 0.5f, 180, 270);
        builder.setAcceleration(0.0001f, 90);
        builder.setRotationSpeedRange(90f, 180f);
        builder.setFadeOut(50L, new AccelerateInterpolator());
        builder.oneShot(this, 10, new DecelerateInterpolator());
        animCount += 1;
        showCombo(overlayLayout, LikeView.this);
        handler.sendEmptyMessageDelayed(animCount, durationMs);
    }

    /**
     * The like view's position in the window anchors the combo, and animCount is passed as its
     * count.
     */
    private void showCombo(ViewGroup container, View handView) {
        int[] touchPoint = new int[2];
        handView.getLocationInWindow(touchPoint);
        if (getContext() == null) {
            return;
        }
        if (comboLayout == null) {
            comboLayout = new ComboLayout(getContext());
        }
        //连续点赞，需要依次判断是否add进去
        if (comboLayout.getParent() == null) {
            container.addView(comboLayout);
        }
        comboLayout.bringToFront();
        comboLayout.addCombo(touchPoint[0], touchPoint[1], animCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes temporary Lottie copies that are still attached.
        super.onDetachedFromWindow();
        removeFinishedLottie();
    }

    public void hideLikeIcon() {
        lottieView.setVisibility(INVISIBLE);
    }

    /**
     * Clears the counter; a pending delayed message can then match again only if later bursts
     * bring animCount back to its value.
     */
    public void resetState() {
        animating = false;
        animCount = 0;
    }
}

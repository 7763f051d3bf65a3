/*
 * Shows a Lottie animation inside a frame and switches it between a liked and an unliked look. A
 * tap, throttled by ThrottledClickListener, flips the liked flag and calls animateLike. For a
 * like, animateLike plays the animation and, when it ends, holds it on its last frame and calls
 * onLike. For an unlike, it jumps straight to the first frame and calls onUnlike. setLikedFocus
 * sets the look without animating or notifying anyone, and the animation source is loaded at most
 * once, by setAnimRawFile or on the first tap.
 */
package com.vivo.video.online.bullet.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import android.animation.AnimatorListenerAdapter;
import com.vivo.video.online.bullet.callback.BulletLikeListener;

/**
 * 点赞小动画View
 */

public class CommonIconView extends FrameLayout {
    /**
     * Gets onLike once a like animation has ended and onUnlike right away on an unlike; it may be
     * null, and then nothing is notified.
     */
    private BulletLikeListener likeListener;

    private LottieAnimationView iconView;
    /**
     * One shared params object, reused each time the icon is added back, so it always fills the
     * frame and stays vertically centered.
     */
    private final FrameLayout.LayoutParams layoutParams;

    /**
     * Set once setAnimation has been called, so the composition is requested at most once for each
     * view.
     */
    private boolean animationLoaded;
    /**
     * Lottie image-assets folder; it is applied only when it is non-empty.
     */
    private String animFolderName;
    @RawRes
    private int animRawFile;

    // 是否已点赞
    private boolean liked = false;
    /**
     * Keeps a state asked for through setLikedFocus while there is no icon; the constructor
     * applies it and then clears it.
     */
    private Boolean pendingLiked = null;

    // cache
    private final Rect visibleRect;

    public CommonIconView(@NonNull Context context) {
        this(context, null);
    }

    public CommonIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconView = new LottieAnimationView(context);
        iconView.setTag("BulletIconView");
        visibleRect = new Rect();

        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(layoutParams);
        addView(iconView);

        iconView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The flag flips before animating, so tapping a liked icon runs the unlike branch.
                liked = !liked;
                animateLike(liked);
            }
        });

        // 执行挂起的like反馈
        if (pendingLiked != null) {
            setLikedFocus(pendingLiked.booleanValue());
            pendingLiked = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (iconView == null) {
            // 未设置icon
            return;
        }

        iconView.getLocalVisibleRect(visibleRect);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The icon is added only when it has no parent, because addView throws
        // IllegalStateException for a child that already has one.
        if (iconView != null && iconView.getParent() == null) {
            addView(iconView, layoutParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAnimation();
    }

    /**
     * The guard makes sure removeView runs only while both this frame and the icon are attached.
     */
    private void removeAnimation() {
        if (isAttached(iconView)) {
            iconView.cancelAnimation();
            removeView(iconView);
        }
    }

    private boolean isAttached(LottieAnimationView loveIcon) {
        return getParent() != null && loveIcon != null && loveIcon.getParent() != null;
    }

    private void animateLike(boolean like) {
        if (iconView == null) {
            // 未设置icon, 屏蔽点击
            return;
        }

        final LottieAnimationView animView;
        // 删除旧动画
        removeAnimation();

        animView = iconView;

        // The folder is set only if Lottie has none yet, so a folder already set by setAnimRawFile
        // is kept.
        if (!TextUtils.isEmpty(animFolderName) && TextUtils.isEmpty(iconView.getImageAssetsFolder())) {
            iconView.setImageAssetsFolder(animFolderName);
        }

        if (!animationLoaded) {
            animationLoaded = true;

            // 首次加载动画资源
            iconView.setAnimation(animRawFile);
        }
        if (like) {
            // Puts back the child that removeAnimation just took out, so the animation is on
            // screen while it plays.
            addView(animView, layoutParams);

            animView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing and then adding the icon again leaves it in the frame with the
                    // shared params, whatever happened during playback.
                    if (isAttached(animView)) {
                        removeView(animView);
                    }
                    if (animView.getParent() == null) {
                        addView(animView, layoutParams);
                    }
                    iconView.setVisibility(VISIBLE);
                    iconView.setProgress(1.0f);
                    // The listener is used once; removing it stops it firing on a later play.
                    animView.removeAllAnimatorListeners();

                    if (likeListener != null) {
                        likeListener.onLike();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel only restores visibility; progress stays where it stopped and no
                    // callback runs.
                    iconView.setVisibility(VISIBLE);
                    animView.removeAllAnimatorListeners();
                }
            });
            animView.playAnimation();
        } else {
            if (animView.getParent() == null) {
                addView(animView, layoutParams);
            }
            iconView.setVisibility(VISIBLE);
            // Progress 0 shows the first, unliked frame with no animation.
            iconView.setProgress(0.0f);
            animView.removeAllAnimatorListeners();

            if (likeListener != null) {
                likeListener.onUnlike();
            }
        }
    }

    public void setAnimFolderName(String animFolderName) {
        this.animFolderName = animFolderName;
    }

    public void setAnimRawFile(int animRawFile) {
        this.animRawFile = animRawFile;
        if (iconView == null) {
            return;
        }

        if (!TextUtils.isEmpty(animFolderName)) {
            iconView.setImageAssetsFolder(animFolderName);
        }

        // Later calls only store the new id; the composition loaded first stays in use.
        if (!animationLoaded) {
            iconView.setAnimation(this.animRawFile);
            animationLoaded = true;
        }
    }

    /**
     * Shows the matching end frame (1 for liked, 0 for unliked) without playing it or calling the
     * listener.
     */
    public void setLikedFocus(boolean like) {
        if (iconView == null) {
            this.pendingLiked = like;
            return;
        }
        this.liked = like;
        if (like) {
            iconView.setProgress(1.0f);
        } else {
            iconView.setProgress(0.0f);
        }
    }

    public BulletLikeListener getLikeListener() {
        return likeListener;
    }

    public void setLikeListener(BulletLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}

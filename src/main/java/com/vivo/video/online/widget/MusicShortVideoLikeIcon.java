/*
 * Like button for music short videos that sends like and unlike requests through LikeDataManager
 * and shows their results. onClick checks the bound video, the likeable and unLikeable flags and
 * VideoServiceManager, then asks likeHelper to flip the state. likeHelper reports back through
 * onLikeSucceeded or onCancelSucceeded, which update the model's count and flag, the local store
 * and the data listener before changing the icon. Most of the state used here, such as video,
 * clickState and the icon size, is declared in ShortVideoLikeIcon.
 */
package com.vivo.video.online.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.animation.SimpleAnimatorListener;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.R;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.like.model.LikeDataManager;
import com.vivo.video.online.like.model.LikeDataManager.LikeManagerCallback;
import com.vivo.video.online.like.export.VideoServiceBean;
import com.vivo.video.online.like.export.VideoServiceManager;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;

/**
 * Like button for music short videos. If either custom drawable from PullRefreshConfig is set, the
 * icon is swapped directly; otherwise a Lottie animation plays. clickState is 1 from a tap until
 * a callback or animation end sets it back to 0.
 */
public class MusicShortVideoLikeIcon extends ShortVideoLikeIcon
        implements View.OnClickListener, LikeManagerCallback {

    private ImageView iconView;

    @Override
    public void setLikedFocus(boolean isLiked) {
        // Sets the icon to its end state with no animation and writes the same state into the
        // bound video's userLiked as 1 or 0; custom drawables from PullRefreshConfig win over the
        // built-in like and unlike images.
        this.isLiked = isLiked;
        if (isLiked) {
            Drawable drawable = PullRefreshConfig.getInstance().getHeaderDrawable();
            iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_like) : drawable);
        } else {
            Drawable drawable = PullRefreshConfig.getInstance().getFooterDrawable();
            iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_unlike) : drawable);
        }
        if (video != null) {
            video.setUserLiked(isLiked ? 1 : 0);
        }
    }

    public MusicShortVideoLikeIcon(@NonNull Context context) {
        this(context, null);
    }

    public MusicShortVideoLikeIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoLikeIcon);
            if (typedArray != null) {
                typedArray.recycle();
            }
        } catch (Throwable t) {
            throw t;
        }

        // The icon starts on the unliked image; setLikedFocus or a callback sets the real state
        // later.
        iconView = new ImageView(context);
        visibleRect = new Rect();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(layoutParams);
        Drawable drawable = PullRefreshConfig.getInstance().getFooterDrawable();
        iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_unlike) : drawable);
        addView(iconView);
        // Passing this makes the icon the callback for every request likeHelper makes.
        likeHelper = new LikeDataManager(this);

        setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        iconView.getLocalVisibleRect(visibleRect);
        // The first non-zero icon size is kept and later sizes the Lottie view; before any layout
        // it is 0, which would give the animation a zero-sized box.
        if (iconWidth == 0) {
            iconWidth = iconView.getWidth();
        }
        if (iconHeight == 0) {
            iconHeight = iconView.getHeight();
        }
    }

    @Override
    public void onLikeSucceeded(final OnlineVideo model) {
        // Moves the model to the not-liked state: count minus one, userLiked 0. Every early return
        // resets clickState so the next tap is accepted.
        Logger.d("MusicShortVideoLikeIcon", "onCancel");
        if (!likeable) {
            clickState = 0;
            return;
        }
        if (model == null) {
            clickState = 0;
            return;
        }

        int likedCount = model.getLikedCount();
        likedCount = likedCount - 1;

        // The count is clamped at zero: a model showing 0 likes becomes -1 here and is stored as
        // 0.
        if (likedCount <= 0) {
            likedCount = 0;
        }
        model.setLikedCount(likedCount);
        model.setUserLiked(0);
        // Local storage is written before the video check, so a result for a video this icon no
        // longer shows is still saved; only the listener and icon updates are skipped.
        OnlineLocalSource.getInstance().updateLikeState(null
                , model.getVideoId(), likedCount, 0);
        if (isNotThisVideo(model)) {
            Logger.e("MusicShortVideoLikeIcon", "onCancel isNotThis");
            clickState = 0;
            return;
        }

        // Here the listener hears of the change before the icon moves, whereas onCancelSucceeded
        // tells it afterwards.
        if (dataListener != null) {
            dataListener.onLikeEvent(new LikeEvent(video.getVideoId(), likedCount, 0, video.getType()));
        }
        // The direct swap clears clickState here. In the animation path it is cleared when the
        // animation ends.
        if (PullRefreshConfig.getInstance().getHeaderDrawable() != null || PullRefreshConfig.getInstance().getFooterDrawable() != null) {
            Drawable drawable = PullRefreshConfig.getInstance().getFooterDrawable();
            iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_unlike) : drawable);
            clickState = 0;
        } else {
            playLikeAnimation(false);
        }
    }

    @Override
    public void onCancelSucceeded(final OnlineVideo model) {
        // Moves the model to the liked state: count plus one, userLiked 1, with the same early
        // resets of clickState.
        Logger.d("MusicShortVideoLikeIcon", "onSet");
        if (!unLikeable) {
            clickState = 0;
            return;
        }
        if (model == null) {
            clickState = 0;
            return;
        }

        int likedCount = model.getLikedCount();
        likedCount = likedCount + 1;

        // Only a negative stored count reaches this clamp: -5 becomes -4 and is stored as 0.
        if (likedCount <= 0) {
            likedCount = 0;
        }

        model.setLikedCount(likedCount);
        model.setUserLiked(1);
        OnlineLocalSource.getInstance().updateLikeState(null, model.getVideoId(), likedCount, 1);
        if (isNotThisVideo(model)) {
            Logger.e("MusicShortVideoLikeIcon", "onSet isNotThis");
            clickState = 0;
            return;
        }
        if (PullRefreshConfig.getInstance().getHeaderDrawable() != null || PullRefreshConfig.getInstance().getFooterDrawable() != null) {
            Drawable drawable = PullRefreshConfig.getInstance().getHeaderDrawable();
            iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_like) : drawable);
            clickState = 0;
        } else {
            playLikeAnimation(true);
        }
        if (dataListener != null) {
            dataListener.onLikeEvent(new LikeEvent(model.getVideoId(), likedCount, 1, model.getType()));
        }
    }

    @Override
    public void onClick(View view) {
        // A missing video or an empty id ends the tap with clickState reset.
        if (video == null || TextUtils.isEmpty(video.getVideoId())) {
            Logger.w("MusicShortVideoLikeIcon", "onFooterClick: mVideoId is empty");
            clickState = 0;
            return;
        }
        // A tap while a request is pending is dropped.
        if (clickState == 1) {
            //快速点击，停止接收
            Logger.w("MusicShortVideoLikeIcon", "onFooterClick: multi click");
            return;
        }
        clickState = 1;
        // The bound video's userLiked decides the direction; a value of 1 makes this tap an
        // unlike.
        boolean isLiked = false;
        if (video.getUserLiked() == 1) {
            isLiked = true;
        }
        // A like is blocked when likeable is false and an unlike when unLikeable is false;
        // clickState is reset in both cases.
        if (!isLiked && !likeable) {
            Logger.e("MusicShortVideoLikeIcon", "onFooterClick: !isLiked && !likeable");
            clickState = 0;
            return;
        }

        if (isLiked && !unLikeable) {
            Logger.e("MusicShortVideoLikeIcon", "onFooterClick: isLiked && !unLikeable");
            clickState = 0;
            return;
        }
        // The bean carries the video's type, id, duration, cover and title for
        // VideoServiceManager's intercept check and its change notice.
        VideoServiceBean videoServiceBean = new VideoServiceBean(video.getType()
                , video.getVideoType());
        videoServiceBean.setVideoId(video.getVideoId());
        videoServiceBean.setDuringTime(video.getDuration());
        videoServiceBean.setCoverUrl(video.getCoverUrl());
        videoServiceBean.setTitle(video.getTitle());
        // When VideoServiceManager reports the video as liked the tap stops here, before any
        // request is sent.
        if (VideoServiceManager.getInstance().isLiked(videoServiceBean)) {
            Logger.w("MusicShortVideoLikeIcon", "isIntercept the video." + videoServiceBean);
            clickState = 0;
            return;
        }
        // isLiked flips before the result arrives. clickState stays 1 until a callback or the
        // animation end resets it.
        likeHelper.setLiked(!isLiked, video);
        isLiked = !isLiked;
        // Other listeners are told at once with the new state, without waiting for likeHelper's
        // result.
        VideoServiceManager.getInstance().notifyLikeChanged(isLiked, videoServiceBean, null);
    }

    @Override
    protected void removeStaleAnimViews() {
        // Cancels each Lottie child so no two animations overlap and removes those still attached;
        // the static icon is an ImageView and stays.
        int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = this.getChildAt(index);
            if (child instanceof LottieAnimationView) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) child;
                lottieAnimationView.cancelAnimation();
                if (isViewAttached(lottieAnimationView)) {
                    removeView(child);
                }
            }
        }
    }

    /**
     * Hides the static icon, plays the Lottie asset set for the given direction at the icon's
     * cached size, and at the end removes the animation, shows the icon with its final image and
     * resets clickState.
     */
    private void playLikeAnimation(boolean isLike) {
        removeStaleAnimViews();
        final LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
        FrameLayout.LayoutParams
                layoutParams =
                new FrameLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // 避免ImageView和LottieAnimationView同时显示
        iconView.setVisibility(View.GONE);
        if (isLike) {
            lottieAnimationView.setImageAssetsFolder("images_short_like_music");
            lottieAnimationView.setAnimation("short_video_like_icon_anim_music.json");
            addView(lottieAnimationView, layoutParams);
            lottieAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel, as issued by removeStaleAnimViews before a new animation, shows
                    // the static icon again and detaches the listeners.
                    iconView.setVisibility(View.VISIBLE);
                    lottieAnimationView.removeAllAnimatorListeners();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isViewAttached(lottieAnimationView)) {
                        removeView(lottieAnimationView);
                    }
                    iconView.setVisibility(View.VISIBLE);
                    // The image is only set at the end, so while the animation runs the Lottie
                    // view is the only thing showing.
                    Drawable drawable = PullRefreshConfig.getInstance().getHeaderDrawable();
                    iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_like) : drawable);
                    lottieAnimationView.removeAllAnimatorListeners();
                    clickState = 0;
                }
            });
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.setImageAssetsFolder("images_short_like_cancel_music");
            lottieAnimationView.setAnimation("short_video_like_icon_cancel_anim_music.json");
            addView(lottieAnimationView, layoutParams);

            lottieAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    iconView.setVisibility(View.VISIBLE);
                    lottieAnimationView.removeAllAnimatorListeners();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Mirror of the like path, ending on the footer drawable or the built-in
                    // unliked image.
                    if (isViewAttached(lottieAnimationView)) {
                        removeView(lottieAnimationView);
                    }
                    iconView.setVisibility(View.VISIBLE);
                    Drawable drawable = PullRefreshConfig.getInstance().getFooterDrawable();
                    iconView.setImageDrawable(drawable == null ? ResourceUtils.getDrawableFromResource(R.drawable.short_video_unlike) : drawable);
                    lottieAnimationView.removeAllAnimatorListeners();
                    clickState = 0;
                }
            });
            lottieAnimationView.playAnimation();
        }
    }
}

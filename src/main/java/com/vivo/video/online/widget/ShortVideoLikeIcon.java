/*
 * A like button for one bound OnlineVideo. A permanent Lottie heart child shows the current state
 * through its progress (0 empty, 1 filled), and a click asks a LikeDataManager to change that
 * state. LikeDataManager answers through the four callbacks, which update the video's count and
 * liked flag, store them in OnlineLocalSource, notify an optional LikeEventListener, and either
 * play a temporary heart animation or reset the permanent heart. clickState is the shared lock:
 * onClick sets it to 1, and the callbacks or the end of the animation set it back to 0, so clicks
 * are ignored while a request or animation is pending. Nothing happens on click until bindVideo
 * has supplied a video with an id.
 */
package com.vivo.video.online.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.animation.SimpleAnimatorListener;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.R;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.like.model.LikeDataManager;
import com.vivo.video.online.like.export.VideoServiceBean;
import com.vivo.video.online.like.export.VideoServiceManager;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.LikeEventListener;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.comment.CommentLikeReportBean;

public class ShortVideoLikeIcon extends FrameLayout implements View.OnClickListener, LikeDataManager.LikeManagerCallback {
    private static final String TAG = "ShortVideoLikeIcon";

    /**
     * Set in onLayout from the permanent heart's size, and only while still 0, so the first
     * nonzero measurement is kept.
     */
    protected int iconWidth;
    protected int iconHeight;
    /**
     * 1 while a like or unlike request, or the like animation after it, is pending, and 0 when
     * idle. onClick starts no new request while it is 1.
     */
    protected int clickState = 0;
    /**
     * When false, onClick will not like an unliked video and onLikeSucceeded drops its result.
     * unLikeable plays the same role for undoing a like and for onCancelSucceeded.
     */
    protected boolean likeable = true;
    protected boolean unLikeable = true;

    /**
     * Refreshed on each layout with the part of the permanent heart that is locally visible.
     */
    protected Rect visibleRect;
    /**
     * onClick flips this as soon as a request is sent, before any callback reports the outcome.
     */
    protected boolean isLiked;
    protected OnlineVideo video;
    /**
     * resetState replaces this with a fresh instance that also reports to this view.
     */
    protected LikeDataManager likeHelper;
    protected LikeEventListener dataListener;

    private LottieAnimationView likeAnimView;
    /**
     * style selects the animation set: 1 and 2 have their own files and asset folders, and any
     * other value uses the default heart. A nonzero jsonResId overrides the animation file for
     * every style.
     */
    private int style;
    private int jsonResId;

    public ShortVideoLikeIcon(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoLikeIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        try {
            // The TypedArray is recycled in finally, so it is returned even if reading an
            // attribute throws.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoLikeIcon);
            if (typedArray != null) {
                style = typedArray.getInteger(R.styleable.ShortVideoLikeIcon_like_drawble_style, 0);
                jsonResId = typedArray.getResourceId(R.styleable.ShortVideoLikeIcon_like_json_resource_id, 0);
            }
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        visibleRect = new Rect();

        likeAnimView = new LottieAnimationView(context);
        // The tag marks this child as the permanent heart, which removeStaleAnimViews keeps.
        // Temporary animation views are added without a tag.
        likeAnimView.setTag(TAG);
        likeAnimView.setAnimation(getLikeJsonId());
        likeAnimView.setLayoutParams(getIconLayoutParams());
        addView(likeAnimView);

        likeHelper = new LikeDataManager(this);
        setOnClickListener(this);
    }

    /**
     * Jumps the heart straight to filled (progress 1) or empty (0) without animating, and mirrors
     * the state into the bound video as 1 or 0.
     */
    public void setLikedFocus(boolean liked) {
        if (likeAnimView == null) {
            return;
        }
        isLiked = liked;
        if (liked) {
            likeAnimView.setProgress(1);
        } else {
            likeAnimView.setProgress(0);
        }

        if (video != null) {
            video.setUserLiked(liked ? 1 : 0);
        }
    }

    /**
     * 设置视频是否可点赞
     */
    public void setLikeable(boolean likeable) {
        this.likeable = likeable;
    }

    /**
     * Sets the static heart state for the new video, then resetState clears the click lock,
     * creates a fresh LikeDataManager and removes leftover animation views.
     */
    public void bindVideo(boolean isLired, OnlineVideo video) {
        this.video = video;
        setLikedFocus(isLired);
        resetState();
    }

    /**
     * Resolution order: a nonzero jsonResId from XML; then, in the news host, a nonzero id from
     * ShortVideoManager.getFavoriteCount(); otherwise the file for style. For example, style 2 in
     * the news host with getFavoriteCount() returning 0 gives like_heart_seamless_hotnews.
     */
    private int getLikeJsonId() {
        if (jsonResId != 0) {
            return jsonResId;
        }
        int likeJsonId;
        if (style == 1) {
            likeJsonId = HostApp.isNews() ? R.raw.like_heart_fullscreen_hotnews : R.raw.like_heart_fullscreen;
        } else if (style == 2) {
            likeJsonId = HostApp.isNews() ? R.raw.like_heart_seamless_hotnews : R.raw.like_heart_seamless;
        } else {
            likeJsonId = R.raw.like_heart;
        }
        if (HostApp.isNews()) {
            int favoriteJsonId = ShortVideoManager.getInstance().getFavoriteCount();
            if (favoriteJsonId != 0) {
                return favoriteJsonId;
            }
        }
        return likeJsonId;
    }

    /**
     * Sizes are in dp, converted to pixels. The news host uses 27x27, or 30x30 when style is 1.
     * Other hosts use 47x41 with -12 dp left and right margins, so the heart extends past the
     * frame's sides. The permanent heart and each temporary animation view get the same layout, so
     * they overlap exactly.
     */
    private ViewGroup.LayoutParams getIconLayoutParams() {
        int iconWidth;
        int iconheight;
        boolean isNews = HostApp.isNews();
        if (isNews) {
            iconWidth = 27;
            iconheight = 27;
        } else {
            iconWidth = 47;
            iconheight = 41;
        }

        if (isNews && style == 1) {
            iconWidth = 30;
            iconheight = 30;
        }
        LayoutParams layoutParams =
                new LayoutParams(ResourceUtils.dpToPx(iconWidth), ResourceUtils.dpToPx(iconheight));
        if (!isNews) {
            layoutParams.rightMargin = ResourceUtils.dpToPx(-12);
            layoutParams.leftMargin = ResourceUtils.dpToPx(-12);
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (likeAnimView == null) {
            return;
        }
        likeAnimView.getLocalVisibleRect(visibleRect);
        if (iconWidth == 0) {
            iconWidth = likeAnimView.getWidth();
        }
        if (iconHeight == 0) {
            iconHeight = likeAnimView.getHeight();
        }
    }

    @Override
    public void onLikeSucceeded(OnlineVideo item) {
        Logger.info(TAG, "onCancel");
        // This path undoes a like. It returns early, leaving the count untouched, when liking is
        // disabled or the item is null.
        if (!likeable) {
            clickState = 0;
            return;
        }
        if (item == null) {
            clickState = 0;
            return;
        }

        // The count drops by one and is clamped at 0, so a count of 0 becomes -1 and is stored as
        // 0. The count and the cleared flag are stored even when the item is no longer the bound
        // video.
        int likedCount = item.getLikedCount() - 1;
        likedCount = likedCount > 0 ? likedCount : 0;
        item.setLikedCount(likedCount);
        item.setUserLiked(0);
        OnlineLocalSource.getInstance().updateLikeState(null, item.getVideoId(), likedCount, 0);

        if (isNotThisVideo(item)) {
            Logger.error(TAG, "onCancel isNotThis");
            clickState = 0;
            return;
        }

        if (dataListener != null) {
            dataListener.onLikeEvent(new LikeEvent(video.getVideoId(), likedCount, 0, video.getType()));
        }

        // With false, no animation plays: the permanent heart is shown empty and clickState is
        // cleared.
        playLikeAnimation(false);
    }

    @Override
    public void onLikeFailed(NetException exception) {
        Logger.info(TAG, "onCancelFailed");
        // Clearing the lock lets the user click again after the toast.
        clickState = 0;
        ToastUtils.showText("\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25");
    }

    @Override
    public void onCancelSucceeded(OnlineVideo item) {
        Logger.info(TAG, "onSet");
        // This path adds a like. It returns early when unlike is disabled or the item is null.
        if (!unLikeable) {
            clickState = 0;
            return;
        }
        if (item == null) {
            clickState = 0;
            return;
        }

        // For example, 9 becomes 10. The clamp matters only for a negative stored count: -5
        // becomes -4 and is stored as 0.
        int likedCount = item.getLikedCount() + 1;
        likedCount = likedCount > 0 ? likedCount : 0;
        item.setLikedCount(likedCount);
        item.setUserLiked(1);
        OnlineLocalSource.getInstance().updateLikeState(null, item.getVideoId(), likedCount, 1);

        if (isNotThisVideo(item)) {
            Logger.error(TAG, "onSet isNotThis");
            clickState = 0;
            return;
        }

        // The animation starts before the listener hears of the new count.
        playLikeAnimation(true);

        if (dataListener != null) {
            dataListener.onLikeEvent(new LikeEvent(item.getVideoId(), likedCount, 1, item.getType()));
        }
    }

    /**
     * Returns true, meaning another video, when either side is null or has an empty id. Otherwise
     * the two match by identity or by equal video id, so a different OnlineVideo object with the
     * same id still counts as this video.
     */
    protected boolean isNotThisVideo(OnlineVideo likeItem) {
        if (likeItem == null || TextUtils.isEmpty(likeItem.getVideoId())) {
            Logger.error(TAG, "likeItem is empty");
            return true;
        }
        if (video == null || TextUtils.isEmpty(video.getVideoId())) {
            Logger.error(TAG, "mVideo is empty");
            return true;
        }
        if (!(video == likeItem || video.getVideoId().equals(likeItem.getVideoId()))) {
            Logger.error(TAG, "isNotThis default true");
            return true;
        }
        return false;
    }

    @Override
    public void onCancelFailed(NetException exception) {
        Logger.info(TAG, "onSetFailed");
        clickState = 0;
        ToastUtils.showText("\u70b9\u8d5e\u5931\u8d25");
    }

    @Override
    public void onClick(View v) {
        if (video == null || TextUtils.isEmpty(video.getVideoId())) {
            Logger.warn(TAG, "onFooterClick: mVideoId is empty");
            return;
        }
        if (clickState == 1) {
            Logger.warn(TAG, "onFooterClick: multi click");
            return;
        }
        clickState = 1;
        // The request direction comes from the video's userLiked value rather than the isLiked
        // field, so a video marked 1 sends an unlike.
        boolean isLiked = video.getUserLiked() == 1;
        if (!isLiked && !likeable) {
            Logger.error(TAG, "onFooterClick: !isLiked && !mIsLikeable");
            return;
        }
        if (isLiked && !unLikeable) {
            Logger.error(TAG, "onFooterClick: isLiked && !mIsUnLikeable");
            return;
        }
        // Video types 3 and 4 also report an event, carrying 1 when the click undoes a like and 0
        // when it adds one.
        if (video.getVideoType() == 3 || video.getVideoType() == 4) {
            ReportFacade.onTraceDelayEvent("139|014|01|051",
                    new CommentLikeReportBean(video.getVideoId(), null, isLiked ? 1 : 0));
        }

        // In the music host VideoServiceManager is asked first. If isLiked(item) returns true, the
        // click is dropped and the lock cleared; otherwise the request is sent and the manager is
        // told the new state.
        if (HostApp.isMusic()) {
            VideoServiceBean item = new VideoServiceBean(video.getType(), video.getVideoType());
            item.setVideoId(video.getVideoId());
            item.setDuringTime(video.getDuration());
            item.setCoverUrl(video.getCoverUrl());
            item.setTitle(video.getTitle());

            boolean delete = VideoServiceManager.getInstance().isLiked(item);
            if (delete) {
                Logger.warn(TAG, "isIntercept the video." + item);
                clickState = 0;
                return;
            }

            likeHelper.setLiked(!isLiked, video);
            this.isLiked = !isLiked;
            VideoServiceManager.getInstance().notifyLikeChanged(this.isLiked, item, null);
        } else {
            likeHelper.setLiked(!isLiked, video);
            this.isLiked = !isLiked;
        }
    }

    /**
     * Forces an unlike for any video id, not only the bound one, through forceCancel. The listener
     * is told with a count of -1 instead of a real count.
     */
    public void sendLikeForId(String videoId, int type, int likeCount) {
        isLiked = false;
        likeHelper.forceCancel(videoId, type, likeCount);
        if (dataListener != null) {
            dataListener.onLikeEvent(new LikeEvent(videoId, -1, 0, type));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Temporary animation views are cancelled and dropped when the icon leaves the window.
        removeStaleAnimViews();
    }

    /**
     * Every untagged child must be a LottieAnimationView, since it is cast without a check. The
     * loop stops at the first null child.
     */
    protected void removeStaleAnimViews() {
        View childView;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            if (childView == null) {
                return;
            }
            // 只有常驻图标带 tag，其余为播放用的临时动画
            if (childView.getTag() == null) {
                LottieAnimationView animView = (LottieAnimationView) childView;

                animView.cancelAnimation();
                if (isViewAttached(animView)) {
                    removeView(childView);
                }
            }
        }
    }

    protected boolean isViewAttached(LottieAnimationView like) {
        // True only when this icon has a parent and the given view still sits inside a parent.
        // This guards removeView against a view that is already gone.
        return getParent() != null && like != null && like.getParent() != null;
    }

    /**
     * With true, the permanent heart is hidden and a new Lottie view plays the like animation
     * once, using the asset folder for the style. When it ends, the overlay is removed, the
     * permanent heart shows again at progress 1 and clickState is cleared. With false, the
     * permanent heart is shown empty at once.
     */
    private void playLikeAnimation(boolean playNext) {
        if (likeAnimView == null) {
            return;
        }
        removeStaleAnimViews();
        likeAnimView.setVisibility(GONE);
        LottieAnimationView animView = new LottieAnimationView(getContext());
        if (playNext) {
            if (style == 1) {
                animView.setImageAssetsFolder("images_fullscreen_like");
            } else if (style == 2) {
                if (HostApp.isNews()) {
                    animView.setImageAssetsFolder("images_short_seamless_like_hotnews");
                } else {
                    animView.setImageAssetsFolder("images_short_seamless_like");
                }
            } else {
                animView.setImageAssetsFolder("images_short_like");
            }
            animView.setAnimation(getLikeJsonId());
            addView(animView, getIconLayoutParams());
            animView.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isViewAttached(animView)) {
                        removeView(animView);
                    }
                    likeAnimView.setVisibility(VISIBLE);
                    likeAnimView.setProgress(1.0f);

                    animView.removeAllAnimatorListeners();
                    clickState = 0;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    likeAnimView.setVisibility(VISIBLE);

                    animView.removeAllAnimatorListeners();
                }
            });
            animView.playAnimation();
        } else {
            likeAnimView.setVisibility(View.VISIBLE);
            likeAnimView.setProgress(0.0f);

            animView.removeAllAnimatorListeners();

            clickState = 0;
        }
    }

    public void setDataListener(LikeEventListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setUnLikeable(boolean isUnLikeable) {
        this.unLikeable = isUnLikeable;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLike(boolean isLike) {
        this.isLiked = isLike;
    }

    /**
     * Clears the lock, gives the view a fresh LikeDataManager and drops temporary animation views.
     */
    public void resetState() {
        clickState = 0;
        likeHelper = new LikeDataManager(this);
        removeStaleAnimViews();
    }

    public void resetClickState() {
        clickState = 0;
    }

}

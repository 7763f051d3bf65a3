/*
 * Binds one portrait short-video item to the detail page's views and turns taps into calls on a
 * PortraitVideoDetailCallback. The constructor looks up the views, restyles them for the browser
 * or news app, then reads the article from the callback, fills in the cover, avatar, author, time,
 * title and counters, and installs listeners that update the like count on the item before
 * notifying the callback. The page switches between an error state (onAttach) and the playable
 * state (showVideoContent, reached through setLocked and onDetach). The follow control is a Lottie
 * view refreshed by updateFollowState and animated across onEnter and onExit, and this holder is
 * handed to PortraitVideoProgressHolder as its visibility listener.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.wrapper.ModelWrapper;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.home.videotab.util.LikeCountFormatter;
import com.vivo.browser.ui.module.protraitvideo.detail.BaseDetailView;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailUtils;
import com.vivo.browser.ui.module.video.news.PlayStateUtils;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.support.browser.utils.BrowserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 竖版短视频详情页-UI容器
 */
public class PortraitVideoDetailViewHolder extends BaseDetailView implements PortraitLayoutView,
        PortraitVideoProgressHolder.ProgressVisibilityListener {

    /**
     * May be null. Every listener checks it before calling, so with no callback the views still
     * render but taps do nothing.
     */
    private PortraitVideoDetailCallback callback;

    /**
     * Receives single, double and continuous taps plus swipes on the video area; it is made
     * invisible while the error page shows.
     */
    GestureMonitorLayout gestureLayout;
    LinearLayout rightSideWrapper;
    LinearLayout nameAndDescWrapper;
    NewCircleImageView uploaderAvatar;
    RelativeLayout uploaderWrapper;
    LottieAnimationView followStateView;
    TextView uploaderNameView;
    TextView publishTimeView;
    TextView titleView;
    TextView shareView;
    TextView commentView;
    LinearLayout commentBar;
    ImageView commentBarTag;
    /**
     * Returned by getContainer and passed to onVideoClick as the target view.
     */
    FrameLayout videoWrapper;
    LinearLayout approvalView;
    ImageView approvalIcon;
    FrameLayout approvalIconArea;
    TextView approvalNumView;
    ImageView videoCover;
    public ProgressBar volumeProgress;
    RelativeLayout networkErrorWrapper;
    RelativeLayout networkErrorLayout;
    ImageView networkErrorIcon;
    TextView networkErrorRetry;
    TextView networkErrorContent;
    ImageView backButton;
    /**
     * Created last in initView and bound to the item at the very end of the constructor; getHeader
     * exposes it.
     */
    VideoOverlayView presenter;
    /**
     * Built lazily on the first onEnter and reused afterwards; onExit cancels it.
     */
    RotateAnimation loadingAnimation;

    /**
     * Cover requests fall back to a plain black drawable while loading, for an empty URI and on
     * failure; images are cached in memory only, never on disk.
     */
    private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable(R.color.black))
            .showImageOnFail(SkinDrawables.getDrawable(R.color.black))
            .showImageOnLoading(SkinDrawables.getDrawable(R.color.black))
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    /**
     * Same policy as the cover options, but the fallback while loading, for an empty URI and on
     * failure is the personal-center icon.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable(R.drawable.personal_center_icon))
            .showImageOnFail(SkinDrawables.getDrawable(R.drawable.personal_center_icon))
            .showImageOnLoading(SkinDrawables.getDrawable(R.drawable.personal_center_icon))
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    /**
     * Requires contentView to contain every view id looked up in initView, since each lookup is
     * cast straight to its expected type.
     */
    public PortraitVideoDetailViewHolder(View contentView, PortraitVideoDetailCallback callback) {
        super(contentView);
        this.callback = callback;
        // Must run first: every listener below is attached to a field that initView assigns.
        initView(contentView);
        // Back and retry are wired before the article check, so both still work when the
        // constructor bails out to the error page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });

        networkErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRetryClick();
                }
            }
        });

        // The callback may be null. With no callback or no article only the error page is shown,
        // and the constructor returns with only the back and retry listeners set.
        TinyVideoItem data = callback == null ? null : callback.getArticle();
        if (data == null) {
            LogUtils.d("PortraitVideoSingleFrameController", "on bind view item null!");
            // Shows the error page and hides the gesture layer; the remaining listeners are never
            // installed in this case.
            onAttach();
            return;
        }

        // The item is cast to ArticleFeed to read its first image, which becomes the black-backed
        // cover.
        PortraitVideoDetailUtils.loadImage(ArticleUtils.getFirstImage((ArticleFeed) data), videoCover,
                coverOptions);
        PortraitVideoDetailUtils.loadImage(data.getAuthorPhoto(), uploaderAvatar, avatarOptions);
        // The name is only set for a non-empty nickname. In the news app it becomes a formatted,
        // clickable tag only when the uploader has a uid; otherwise it is the plain nickname. In
        // the browser app it is always the formatted tag, with no click handler.
        if (!TextUtils.isEmpty(data.getAuthorNickname())) {
            if (AppPackageUtils.isBrowserApp()) {
                uploaderNameView.setText(SkinDrawables.getContext().getString(R.string.portrait_video_detail_name_tag, data.getAuthorNickname()));
            } else if (AppPackageUtils.isNewsApp()) {
                if (data != null && data.mUpInfo != null && !TextUtils.isEmpty(data.mUpInfo.uid)) {
                    uploaderNameView.setText(SkinDrawables.getContext().getString(R.string.portrait_video_detail_name_tag, data.getAuthorNickname()));
                    uploaderNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onUploaderClick();
                            }
                        }
                    });
                } else {
                    uploaderNameView.setText(data.getAuthorNickname());
                }
            }
        }
        // A postTime of zero or less leaves the publish-time view untouched instead of showing a
        // relative time.
        if (data.postTime > 0) {
            publishTimeView.setText(FeedsUtils.getRelativeTime(SkinDrawables.getContext(), data.postTime));
        }
        titleView.setText(data.title);
        //绑定计数、点赞及关注状态
        bindData(data);
        // Making the error overlay clickable lets it consume touches, so taps on the error page do
        // not fall through to views beneath it.
        networkErrorWrapper.setClickable(true);

        // 批量初始化点击事件
        final TinyVideoItem capturedArticle = data;
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onShareClick();
                }
            }
        });

        commentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCommentBarClick();
                }
            }
        });

        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCommentClick();
                }
            }
        });

        // Toggles the like by using the icon's selected flag as the current state. Example: 10
        // likes while selected gives 9 and unselected; 1 like while selected gives 0, and the
        // label text is shown instead of a number. The callback receives the new state after the
        // UI is updated.
        approvalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean selected = approvalIcon.isSelected();
                if (selected) {
                    capturedArticle.setLikeCounts(capturedArticle.getLikeCounts() - 1);
                } else {
                    capturedArticle.setLikeCounts(capturedArticle.getLikeCounts() + 1);
                }
                if (capturedArticle.getLikeCounts() == 0) {
                    approvalNumView.setText(ResourceUtils.getString(R.string.hot_news_approval));
                } else {
                    approvalNumView.setText(LikeCountFormatter.formatLikeCount
                            (capturedArticle.getLikeCounts()));
                }
                setLikeState(!selected);
                if (callback != null) {
                    callback.onApprovalClick(!selected, approvalIcon, approvalIconArea, approvalNumView);
                }
            }
        });

        gestureLayout.setDoubleClickDelayTime(500);
        gestureLayout.setGestureListener(new GestureMonitorLayout.GestureListener() {
            @Override
            public void onSingleTap(MotionEvent e) {
                // pause is true when the item has no video or its play status is not a started
                // state; it is passed as the second argument of onVideoClick.
                final boolean pause = capturedArticle.articleVideoItem == null || !PlayStateUtils
                        .isStartedState(capturedArticle.articleVideoItem.getPlayStatus());
                if (callback != null) {
                    callback.onVideoClick(videoWrapper, pause);
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                if (callback != null) {
                    callback.onLikeTap((int) e.getRawX(), (int) e.getRawY());
                }
                if (!approvalIcon.isSelected()) {
                    capturedArticle.setLikeCounts(capturedArticle.getLikeCounts() + 1);
                    approvalNumView.setText(LikeCountFormatter.formatLikeCount
                            (capturedArticle.getLikeCounts()));
                }

                setLikeState(true);
            }

            @Override
            public void onContinuousTap(MotionEvent e) {
                if (callback != null) {
                    callback.onLikeTap((int) e.getRawX(), (int) e.getRawY());
                }
                if (!approvalIcon.isSelected()) {
                    capturedArticle.setLikeCounts(capturedArticle.getLikeCounts() + 1);
                    approvalNumView.setText(LikeCountFormatter.formatLikeCount
                            (capturedArticle.getLikeCounts()));
                }
                setLikeState(true);
            }

            @Override
            public void onSwipe() {
                if (callback != null) {
                    callback.onSwipeGesture();
                }
            }

            @Override
            public void onGestureEnd() {

            }
        });

        uploaderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onUploaderClick();
                }
            }
        });

        // Runs only after all views are filled and listeners installed, giving the overlay the
        // same item.
        presenter.bindVideo(data);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        setViewVisibility(rightSideWrapper, visibility);
        setViewVisibility(nameAndDescWrapper, visibility);
    }

    @Override
    public void onAttach() {
        // 展示网络出错页面，隐藏播放控制
        setViewVisibility(networkErrorWrapper, View.VISIBLE);
        setViewVisibility(gestureLayout, View.INVISIBLE);
        setViewVisibility(backButton, View.VISIBLE);
    }

    /**
     * The back button stays visible in both the error and content states.
     */
    public void showVideoContent() {
        // 隐藏网络出错页面，展示播放控制
        setViewVisibility(networkErrorWrapper, View.GONE);
        setViewVisibility(gestureLayout, View.VISIBLE);
        setViewVisibility(backButton, View.VISIBLE);
    }

    @Override
    public void setLocked(boolean hasVideo) {
        setViewVisibility(videoCover, View.VISIBLE);
        showVideoContent();
    }

    @Override
    public void onDetach() {
        setViewVisibility(videoCover, View.GONE);
        showVideoContent();
    }

    /**
     * The selected flag set here is the like state that the button and tap listeners read back.
     * Outside both known apps the icon image is left alone and only the flag changes.
     */
    private void setLikeState(boolean isLiked) {
        if (AppPackageUtils.isNewsApp()) {
            approvalIcon.setImageResource(isLiked ? R.drawable.hot_news_portrait_video_detail_like_count_icon_select : R.drawable.portrait_video_detail_like_count_icon);
        } else if (AppPackageUtils.isBrowserApp()) {
            approvalIcon.setImageResource(isLiked ? R.drawable.portrait_video_detail_like_count_icon_select : R.drawable.portrait_video_detail_like_count_icon);
        }
        approvalIcon.setSelected(isLiked);
    }

    @Override
    public void bindData(TinyVideoItem item) {
        if (item == null) {
            return;
        }

        // Counts go through LikeCountFormatter; a count of zero shows the comment label instead.
        if (item.commentCount == 0) {
            commentView.setText(ResourceUtils.getString(R.string.hot_news_comment));
        } else {
            commentView.setText(LikeCountFormatter.formatLikeCount(item.commentCount));
        }

        if (item.getShareCounts() == 0) {
            shareView.setText(ResourceUtils.getString(R.string.hot_news_share));
        } else {
            shareView.setText(LikeCountFormatter.formatLikeCount(item.getShareCounts()));
        }

        // A null mark means the item carries no like state of its own, so the like state comes
        // from callback.isApproved; a non-null mark that disagrees with it wins.
        if (item.getMarked() != null && callback != null && item.getMarked() !=
                callback.isApproved(item.docId)) {
            // Item中的点赞状态与本地记录不一致时，以Item为准同步到点赞数据模型
            ArticleApprovalModel.getInstance().setApproval(item.docId, item.getMarked());
            setLikeState(item.getMarked());
        } else {
            // Without a callback the item is shown as not liked.
            setLikeState(callback != null && callback.isApproved(item.docId));
        }

        long likeCounts = item.getLikeCounts();

        // A liked item never shows the empty label. Example: the server reports 0 likes but the
        // user has liked it locally, so "1" is shown. Only the displayed number changes; the
        // item's count is left as is.
        if (approvalIcon.isSelected() && likeCounts == 0) {
            likeCounts = 1;
        }
        if (likeCounts == 0) {
            approvalNumView.setText(ResourceUtils.getString(R.string.hot_news_approval));
        } else {
            approvalNumView.setText(LikeCountFormatter.formatLikeCount(likeCounts));
        }

        //设置关注状态
        updateFollowState(item);

        // Only in the news app, the bound item is posted on the default EventBus wrapped in a
        // ModelWrapper.
        if (AppPackageUtils.isNewsApp()) {
            EventBus.getDefault().post(new ModelWrapper(item));
        }
    }

    @Override
    public ViewGroup getContainer() {
        return videoWrapper;
    }

    @Override
    public void setPageHeight(int height) {
        setViewVisibility(presenter.getView(), height);
    }

    @Override
    public void setOffset(int offset) {
        setViewVisibility(volumeProgress, offset);
    }

    @Override
    public void setBottomOffset(int offset) {
        volumeProgress.setProgress(offset);
    }

    /**
     * The casts assume the layout's view types; a mismatch throws ClassCastException at
     * construction.
     */
    private void initView(View contentView) {
        gestureLayout = (GestureMonitorLayout) findView(R.id.portrait_video_detail_frame_wrapper);
        rightSideWrapper = (LinearLayout) findView(R.id.portrait_video_detail_item_right_side_wrapper);
        nameAndDescWrapper = (LinearLayout) findView(R.id.portrait_video_detail_item_name_and_description_wrapper);
        uploaderAvatar = (NewCircleImageView) findView(R.id.portrait_video_detail_uploader_img);
        uploaderWrapper = (RelativeLayout) findView(R.id.portrait_video_detail_uploader_wrapper);
        followStateView = (LottieAnimationView) findView(R.id.portrait_video_detail_uploader_follow_state);
        uploaderNameView = (TextView) findView(R.id.portrait_video_uploader_name);
        publishTimeView = (TextView) findView(R.id.portrait_video_uploader_publish_time);
        titleView = (TextView) findView(R.id.portrait_video_uploader_title);
        shareView = (TextView) findView(R.id.portrait_video_detail_share);
        commentView = (TextView) findView(R.id.portrait_video_detail_comment);
        commentBar = (LinearLayout) findView(R.id.portrait_video_detail_comment_bar);
        commentBarTag = (ImageView) findView(R.id.portrait_video_detail_comment_bar_tag);
        videoWrapper = (FrameLayout) findView(R.id.portrait_video_detail_wrapper);
        approvalView = (LinearLayout) findView(R.id.portrait_video_detail_approval);
        approvalIcon = (ImageView) findView(R.id.portrait_video_detail_approval_icon);
        approvalIconArea = (FrameLayout) findView(R.id.portrait_video_detail_approval_icon_area);
        approvalNumView = (TextView) findView(R.id.portrait_video_detail_approval_num);
        videoCover = (ImageView) findView(R.id.portrait_video_detail_video_cover);
        volumeProgress = (ProgressBar) findView(R.id.portrait_video_detail_volume);
        networkErrorWrapper = (RelativeLayout) findView(R.id.portrait_video_detail_network_error_wrapper);
        networkErrorLayout = (RelativeLayout) findView(R.id.portrait_video_detail_network_error_layout);
        networkErrorIcon = (ImageView) findView(R.id.portrait_video_detail_network_error_icon);
        networkErrorRetry = (TextView) findView(R.id.portrait_video_detail_network_error_retry);
        networkErrorContent = (TextView) findView(R.id.portrait_video_detail_network_error_content);

        // The cover is removed before re-adding because a view that still has a parent cannot be
        // added again; index 0 is drawn first, beneath its siblings.
        if(AppPackageUtils.isNewsApp()){
            // 封面移到最底层
            ViewGroup parent = (ViewGroup) videoCover.getParent();
            if (parent != null) {
                parent.removeView(videoCover);
                parent.addView(videoCover, 0);
            }
        }

        // The browser app keeps the default error page and uses the pen icon with a 3dp top
        // margin. The news app uses its own icon and drops the margin, then reskins the error page
        // and centers it with its outer margins cleared.
        if(AppPackageUtils.isBrowserApp()){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    commentBarTag.getLayoutParams();
            params.topMargin = BrowserUtils.dipToPx(SkinDrawables.getContext(), 3);
            commentBarTag.setLayoutParams(params);
            commentBarTag.setImageDrawable(SkinDrawables.getDrawable(R.drawable.portrait_video_detail_comment_bar_pen));

            networkErrorRetry.setTextColor(SkinDrawables.getColor(R.color.portrait_video_detail_retry_text_color));
        }else if(AppPackageUtils.isNewsApp()){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    commentBarTag.getLayoutParams();
            params.topMargin = 0;
            commentBarTag.setLayoutParams(params);
            commentBarTag.setImageDrawable(SkinDrawables.getDrawable(R.drawable.protrait_video_comment_input_icon));

            networkErrorIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.hot_news_portrait_video_detail_network_error));
            networkErrorRetry.setText(ResourceUtils.getString(R.string.hotnews_reload));
            networkErrorRetry.setTextColor(SkinDrawables.getColor(R.color.hotnews_portrait_video_detail_retry_text_color));
            networkErrorRetry.setBackground(ResourceUtils.getDrawable(R.drawable.hot_news_network_error_retry_bg));
            networkErrorContent.setText(ResourceUtils.getString(R.string.protrait_video_comment_network_error));

            FrameLayout.LayoutParams networkErrorLp = (FrameLayout.LayoutParams) networkErrorWrapper.getLayoutParams();
            networkErrorLp.setMargins(0, 0, 0, 0);
            networkErrorWrapper.setLayoutParams(networkErrorLp);

            RelativeLayout.LayoutParams networkErrorLayoutLp = (RelativeLayout.LayoutParams) networkErrorLayout.getLayoutParams();
            networkErrorLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            networkErrorLayout.setLayoutParams(networkErrorLayoutLp);
        }

        // The presenter is built with the callback's activity, or null when there is no callback.
        backButton = (ImageView) findView(R.id.portrait_video_detail_back);
        presenter = new PortraitVideoProgressHolder(contentView, this, callback == null ? null : callback.getActivity());
    }

    /**
     * Implemented by the page that owns this holder; getArticle supplies the item and the other
     * methods receive the user actions.
     */
    public interface PortraitVideoDetailCallback {

        void onLikeTap(int rawX, int rawY);

        void onVideoClick(ViewGroup target, boolean autoHide);

        /**
         * Receives the new like state together with the icon, its area and the count view.
         */
        void onApprovalClick(boolean approval, ImageView letTheirLightShineIcon, FrameLayout letTheirLightShineIconArea, TextView approvalNum);

        void onShareClick();

        void onSwipeGesture();

        void onCommentClick();

        void onCommentBarClick();

        void onBackClick();

        void onRetryClick();

        /**
         * Read by the constructor, onExit and onBack; a null return puts the page into its error
         * state at construction.
         */
        TinyVideoItem getArticle();

        /**
         * Consulted by bindData to settle the like state when the item's own mark is null or
         * agrees with it.
         */
        boolean isApproved(String docId);

        Activity getActivity();

        void onFollowClick();

        void onUploaderClick();
    }

    /**
     * 根据UP主信息更新"关注状态"
     */
    private void updateFollowState(TinyVideoItem model) {
        // Without an uploader uid the whole uploader block becomes invisible but keeps its layout
        // space. Once followed, only the follow control is hidden. Otherwise it shows an add icon
        // chosen by app and forwards clicks, except while its animation is running, so a click
        // during the animation cannot start a second follow.
        if (model == null || model.mUpInfo == null || TextUtils.isEmpty(model.mUpInfo.uid)) {
            setViewVisibility(uploaderWrapper, View.INVISIBLE);
        } else {
            setViewVisibility(uploaderWrapper, View.VISIBLE);
            //已关注时隐藏关注按钮
            if (model.mUpInfo.followState == FollowState.FOLLOW_SUC) {
                setViewVisibility(followStateView, View.INVISIBLE);
            } else {
                setViewVisibility(followStateView, View.VISIBLE);
                if (AppPackageUtils.isBrowserApp()) {
                    followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon);
                } else {
                    followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon_red);
                }
                followStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            if (!followStateView.isAnimating()) {
                                callback.onFollowClick();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Spins the follow control about its own center, one turn every 800 ms, linear and repeating
     * without end until onExit cancels it.
     */
    @Override
    public void onEnter() {
        if (loadingAnimation == null) {
            loadingAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setDuration(800);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        followStateView.startAnimation(loadingAnimation);
    }

    @Override
    public void onExit() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        TinyVideoItem data = callback == null ? null : callback.getArticle();
        //判断当前是否有UP主信息
        if (data != null && data.mUpInfo != null && !TextUtils.isEmpty(data.mUpInfo.uid)) {
            setViewVisibility(followStateView, View.VISIBLE);
            if (data.mUpInfo.followState == FollowState.FOLLOW_SUC) {
                if (AppPackageUtils.isBrowserApp()) {
                    followStateView.setAnimation("portrait_video_detail_follow_success.json");
                } else {
                    followStateView.setAnimation("portrait_video_detail_follow_success_red.json");
                }
                followStateView.playAnimation();
            } else {
                if (AppPackageUtils.isBrowserApp()) {
                    followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon);
                } else {
                    followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon_red);
                }
            }
        }
    }

    @Override
    public void onBack() {
        TinyVideoItem data = callback == null ? null : callback.getArticle();
        if (data == null) {
            return;
        }

        PortraitVideoDetailUtils.loadImage(ArticleUtils.getFirstImage((ArticleFeed) data), videoCover,
                coverOptions);
        PortraitVideoDetailUtils.loadImage(data.getAuthorPhoto(), uploaderAvatar, avatarOptions);
    }

    @Override
    public VideoOverlayView getHeader() {
        return presenter;
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rightSideWrapper.getLayoutParams();
            layoutParams.bottomMargin = BrowserUtils.dipToPx(SkinDrawables.getContext(), 55);
            rightSideWrapper.setLayoutParams(layoutParams);

            networkErrorWrapper.setPadding(networkErrorWrapper.getPaddingLeft(), BrowserUtils.dipToPx(SkinDrawables.getContext(), 50),
                    networkErrorWrapper.getPaddingRight(), networkErrorWrapper.getPaddingBottom());

            uploaderNameView.setPadding(uploaderNameView.getPaddingLeft(), uploaderNameView.getPaddingTop(),
                    BrowserUtils.dipToPx(SkinDrawables.getContext(), 60), uploaderNameView.getPaddingBottom());
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rightSideWrapper.getLayoutParams();
            layoutParams.bottomMargin = ResourceUtils.getDimenPixelOffset(R.dimen.portrait_video_detail_item_right_side_wrapper_margin_bottom);
            rightSideWrapper.setLayoutParams(layoutParams);

            if (AppPackageUtils.isBrowserApp()) {
                networkErrorWrapper.setPadding(networkErrorWrapper.getPaddingLeft(), BrowserUtils.dipToPx(SkinDrawables.getContext(), 185),
                        networkErrorWrapper.getPaddingRight(), networkErrorWrapper.getPaddingBottom());
            } else if (AppPackageUtils.isNewsApp()) {
                networkErrorWrapper.setPadding(networkErrorWrapper.getPaddingLeft(), BrowserUtils.dipToPx(SkinDrawables.getContext(), 216),
                        networkErrorWrapper.getPaddingRight(), networkErrorWrapper.getPaddingBottom());
            }

            uploaderNameView.setPadding(uploaderNameView.getPaddingLeft(), uploaderNameView.getPaddingTop(),
                    BrowserUtils.dipToPx(SkinDrawables.getContext(), 9), uploaderNameView.getPaddingBottom());
        }
    }
}

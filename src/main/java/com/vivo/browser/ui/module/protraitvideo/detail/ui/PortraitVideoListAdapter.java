/*
 * Drives a vertically paged list of portrait videos: the list data, the selected position and
 * every user action go through the Callback, and the adapter only turns items into views and
 * reports taps back. Full binds run through bindItem, which fills a VideoViewHolder and attaches
 * all its listeners, or fills an EmptyViewHolder for a trailing placeholder item. Partial
 * refreshes arrive as ListPayLoad payloads and only toggle holder states such as content, dislike,
 * network error or the follow animations. Branches on isBrowserApp() and isNewsApp() choose the
 * icons, texts and behaviour for each build. setCallback should run before any holder is created,
 * because the VideoViewHolder constructor already asks the callback for its Activity.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.AppComponents;
import com.vivo.browser.event.FeedsEmptyTipClickEvent;
import com.vivo.browser.event.HotNewsEmptyTipClickEvent;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.videotab.util.LikeCountFormatter;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailUtils;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.utils.BrowserUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Item views are never built without a Callback in practice: getItemCount reads the list size from
 * it, so with no callback the list is empty and nothing is bound.
 */
public class PortraitVideoListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PortraitVideoListAdapter";

    /**
     * Cover placeholder options: the same skin colour is shown for an empty URI, a failed load and
     * while loading, and decoded covers are kept in memory only, not on disk.
     */
    private DisplayImageOptions mDefaultBgOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable(R.color.short_video_default_bg_color))
            .showImageOnFail(SkinDrawables.getDrawable(R.color.short_video_default_bg_color))
            .showImageOnLoading(SkinDrawables.getDrawable(R.color.short_video_default_bg_color))
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    /**
     * Built in the constructor rather than here because it needs the Context resources for the
     * corner radius, so it stays null when the adapter is created with a null context.
     */
    private DisplayImageOptions mAdvertIconOptions;

    /**
     * Uploader avatar options, used both when a video item is first bound and again when
     * VideoViewHolder.bindCover reloads the author photo.
     */
    private DisplayImageOptions mDefaultAvatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable(R.drawable.portrait_video_detail_default_avatar))
            .showImageOnFail(SkinDrawables.getDrawable(R.drawable.portrait_video_detail_default_avatar))
            .showImageOnLoading(SkinDrawables.getDrawable(R.drawable.portrait_video_detail_default_avatar))
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    /**
     * Single listener for all holders; every click handler checks it for null, so taps on a list
     * without a callback do nothing.
     */
    private Callback mCallback;
    /**
     * One fade-in animation shared by all holders; fadeIn creates it on first use, so the duration
     * passed first (500 ms from showDislike) sticks for later calls.
     */
    private AlphaAnimation mFadeAnimation;
    /**
     * Starts true and is cleared by the first bindItem whose position equals
     * mCallback.getPageCount(); nothing in this class sets it back, so onAutoPlayPosition fires at
     * most once per adapter.
     */
    private boolean mAutoPlayPending = true;

    private Context mContext;

    /**
     * A null context is logged and leaves mContext and mAdvertIconOptions unset; the vibration in
     * vibrateOnTap and the finish() on the news empty tip then silently do nothing.
     */
    public PortraitVideoListAdapter(Context context) {
        if (context == null) {
            LogUtils.w(TAG, "constructor, but context is null.");
            return;
        }
        mContext = context;
        // The rounded displayer uses the width6 dimension as the corner radius in pixels, resolved
        // from this context's resources.
        mAdvertIconOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(SkinDrawables.getDrawable(R.drawable.portrait_advert_detail_default_icon))
                .showImageOnFail(SkinDrawables.getDrawable(R.drawable.portrait_advert_detail_default_icon))
                .showImageOnLoading(SkinDrawables.getDrawable(R.drawable.portrait_advert_detail_default_icon))
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .displayer(new RoundedBitmapDisplayer(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.width6)))
                .build();
    }

    /**
     * Skips redundant setVisibility calls and tolerates null views, which matters because several
     * views exist only in one app's layout (the hot list mask views, for example).
     */
    private static void setVisibilityIfChanged(View view, int expectVisibility) {
        if (view != null && view.getVisibility() != expectVisibility) {
            view.setVisibility(expectVisibility);
        }
    }

    /**
     * Contract between the adapter and its host: the host owns the video list, the paging position
     * and the selection, and performs playback, sharing, liking, following and navigation for the
     * positions the adapter reports.
     */
    public interface Callback {
        void onVideoTapped(TinyVideoItem item);
        void onShareClicked(TinyVideoItem item, int position);
        void onCommentClicked(TinyVideoItem item, int position);
        void onCommentBarClicked(TinyVideoItem item, int position);
        void onLikeClicked(TinyVideoItem item, int position, boolean approval, ImageView imageView,
                           FrameLayout approvalLayout, TextView textView);
        void onDislikeClicked(TinyVideoItem item, int position);
        void onBackClicked(TinyVideoItem item, int position);
        void onVideoPlayRequested(TinyVideoItem item, int position, ViewGroup videoContainer);
        void onVideoPlayRequestedWithFlag(TinyVideoItem item, int position, ViewGroup videoContainer, boolean newsNeedFlag);
        void onVideoGestureAt(TinyVideoItem item, int position, int posx, int posy);
        void onAutoPlayPosition(int position, RecyclerView.ViewHolder holder);
        List<TinyVideoItem> getVideoList();
        int getPageCount();
        boolean isMultiWindow();
        void onHotListDismissed(ViewGroup videoContainer, FeedsVideoItem item, boolean scrollStart);
        void onHotTagClicked(TinyVideoItem item, int position);
        int getCurrentIndex();
        void onFollowClicked(TinyVideoItem item, int position);
        void onAuthorClicked(TinyVideoItem item, int position);
        boolean isDocMarked(String docId);
        int getSelectedPosition();
        Activity getActivity();
    }

    /**
     * Holder for a playable video page; adds the uploader line, share count, follow button, hot
     * tag and the hot list mask on top of the shared controls in BaseViewHolder.
     */
    public class VideoViewHolder extends BaseViewHolder implements PortraitVideoProgressHolder.ProgressVisibilityListener{

        // 基础信息的内容
        TextView uploaderName;
        TextView uploaderTitle;
        TextView shareView;
        RelativeLayout  uploaderWrapper;
        LottieAnimationView followStateView;
        /**
         * Created with this holder as its visibility listener, so when the overlay changes
         * visibility onVisibilityChanged mirrors it onto the side and name columns.
         */
        VideoOverlayView followPresenter;
        LinearLayout hotListMaskLayout;
        TextView hotListMaskTag;
        TextView hotListMaskTitle;
        RelativeLayout hotTagContainer;
        TextView hotTagText;
        /**
         * Created lazily by playFollowAnimation and reused for every later wait on a follow
         * result.
         */
        RotateAnimation rotateAnimation;

        /**
         * Main-looper handler used only for the delayed hot list mask dismissal; hideHotListMask
         * and onHotListTap clear every pending message on it before acting.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Set on each full bind from the item's hot list title and read later when the mask is
         * shown, so the mask text always comes from the last bound item.
         */
        String hotListTitle;


        public VideoViewHolder(View view) {
            super(view);

            uploaderName = (TextView) view.findViewById(R.id.portrait_video_uploader_name);
            uploaderTitle = (TextView) view.findViewById(R.id.portrait_video_uploader_title);
            shareView = (TextView)view.findViewById(R.id.portrait_video_detail_share);
            uploaderWrapper = (RelativeLayout) view.findViewById(R.id.portrait_video_detail_uploader_wrapper);
            followStateView = (LottieAnimationView) view.findViewById(R.id.portrait_video_detail_uploader_follow_state);
            hotTagText = (TextView) view.findViewById(R.id.portrait_video_hot_tag_text);
            hotTagContainer = (RelativeLayout) view.findViewById(R.id.portrait_video_hot_tag_container);
            // The callback is read here, at construction, so a holder created before setCallback
            // gets a null Activity for its overlay.
            followPresenter = new PortraitVideoProgressHolder(view, this,
                    mCallback != null ? mCallback.getActivity() : null);
            initHotListMask(view);
        }

        /**
         * In the news build swaps the browser cover views for the hot news cover and looks up the
         * mask views; in other builds the three mask fields stay null.
         */
        private void initHotListMask(View view) {
            if (!AppPackageUtils.isNewsApp()) {
                return;
            }
            View cover_browser_top = view.findViewById(R.id.cover_browser_top);
            View cover_browser_bottom = view.findViewById(R.id.cover_browser_bottom);
            View cover_hot_news = view.findViewById(R.id.cover_hot_news);
            if (cover_browser_top != null) {
                cover_browser_top.setVisibility(View.GONE);
            }
            if (cover_browser_bottom != null) {
                cover_browser_bottom.setVisibility(View.GONE);
            }
            if (cover_hot_news != null) {
                cover_hot_news.setVisibility(View.VISIBLE);
            }

            // These lookups use itemView, which RecyclerView.ViewHolder sets to the same view
            // passed in, so they match the cover views found above.
            hotListMaskLayout = (LinearLayout) itemView.findViewById(R.id.portrait_video_hot_list_mask_layout);
            hotListMaskTag = (TextView) itemView.findViewById(R.id.portrait_video_hot_list_mask_tag);
            hotListMaskTitle = (TextView) itemView.findViewById(R.id.portrait_video_hot_list_mask_title);
        }

        /**
         * isBannerDown picks the "next" text and false picks "previous"; onHolderAttached passes
         * true for the page below the selection and false for the page above. The tag and title
         * views are used without a null check, so this needs initHotListMask to have found them,
         * which happens only in the news build.
         */
        public void showHotListMask(boolean isBannerDown) {

            LogUtils.d(TAG, "showHotListMask--down:" + isBannerDown + "  hotListTitle:" + hotListTitle);
            setVisibilityIfChanged(hotListMaskLayout, View.VISIBLE);
            if (isBannerDown) {
                hotListMaskTag.setText(R.string.hot_spot_portrait_video_hot_list_mask_next);
            } else {
                hotListMaskTag.setText(R.string.hot_spot_portrait_video_hot_list_mask_previous);
            }
            hotListMaskTitle.setText(hotListTitle);
            FeedsTypefaceUtils.applyPrimaryTypeface(hotListMaskTitle);

        }

        /**
         * Fires a 10 ms vibration as feedback for a hot list tap; with no context it returns
         * without vibrating.
         */
        private void vibrateOnTap() {
            if (mContext == null) {
                return;
            }
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10);
        }

        /**
         * Cancelling pending messages first stops a delayed dismissal from onHotListTap firing
         * after the holder has been detached or reused.
         */
        public void hideHotListMask() {
            handler.removeCallbacksAndMessages(null);
            setVisibilityIfChanged(hotListMaskLayout, View.GONE);
        }

        // biClick 为 true 时延迟 1500ms 再收起热榜遮罩
        public boolean onHotListTap(ViewGroup parentLayout, FeedsVideoItem mVideoItem, boolean biClick, boolean newsNeedFlag, int position) {
            // Returns false when the mask was visible and the tap was taken by it, true when there
            // was no visible mask and the caller may handle the tap itself. With biClick the
            // dismissal is queued instead of immediate, after a short vibration.
            if (hotListMaskLayout != null && hotListMaskLayout.getVisibility() == View.VISIBLE) {
                if (biClick) {
                    vibrateOnTap();
                    // Clearing earlier messages means repeated taps restart the 1500 ms wait
                    // instead of stacking several dismissals.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable runs 1500 ms later, so it rechecks the Activity first
                            // and does nothing once the screen is finishing.
                            if (isActivityFinishing()) {
                                return;
                            }
                            // Dismisses only if the callback's getPageCount() still equals this
                            // holder's position and the mask is still shown; for position 3, if
                            // the host has moved to page 4 meanwhile, the mask stays and
                            // onHotListDismissed is not sent.
                            if (mCallback != null && mCallback.getPageCount() == position &&
                                    hotListMaskLayout.getVisibility() == View.VISIBLE) {
                                setVisibilityIfChanged(hotListMaskLayout, View.GONE);
                                if (mCallback != null) {
                                    mCallback.onHotListDismissed(parentLayout, mVideoItem, newsNeedFlag);
                                }
                            }
                        }
                    }, 1500l);
                } else {
                    // Without biClick the mask closes at once and the host is told right away,
                    // again after dropping any queued delayed dismissal.
                    handler.removeCallbacksAndMessages(null);
                    setVisibilityIfChanged(hotListMaskLayout, View.GONE);
                    if (mCallback != null) {
                        mCallback.onHotListDismissed(parentLayout, mVideoItem, newsNeedFlag);
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Treats a missing callback or Activity as finishing, so delayed work is dropped in either
         * case.
         */
        private boolean isActivityFinishing() {
            return mCallback == null || mCallback.getActivity() == null || mCallback.getActivity().isFinishing();
        }

        public VideoOverlayView getFollowPresenter() {
            return followPresenter;
        }

        /**
         * Keeps the right-side column and the name/description column in step with the overlay
         * presenter's visibility.
         */
        @Override
        public void onVisibilityChanged(int visibility) {
            setVisibilityIfChanged(rightSideWrapper, visibility);
            setVisibilityIfChanged(nameDescWrapper, visibility);
        }

        /**
         * Adds the share count to the base comment and like counts, then refreshes the follow
         * button, so a MUTABLE_INFO payload also updates follow state.
         */
        @Override
        protected void bindCounts(ArticleFeed item, int position) {
            super.bindCounts(item, position);
            TinyVideoItem videoItem = item.getVideoVertical();
            if (videoItem == null) {
                return;
            }
            // A share count of 0 shows the share label instead of the number "0"; other values go
            // through LikeCountFormatter.
            if (videoItem.getShareCounts() == 0) {
                shareView.setText(ResourceUtils.getString(R.string.hot_news_share));
            } else {
                shareView.setText(LikeCountFormatter.formatLikeCount(videoItem.getShareCounts()));
            }
            bindFollowState(videoItem, position);
        }

        /**
         * Besides the base controls, hides the uploader row, share, title and name while the
         * dislike panel is up; INVISIBLE keeps their layout space so nothing shifts.
         */
        @Override
        public void showDislike() {
            super.showDislike();
            setVisibilityIfChanged(uploaderWrapper, View.INVISIBLE);
            setVisibilityIfChanged(shareView, View.INVISIBLE);
            setVisibilityIfChanged(uploaderTitle, View.INVISIBLE);
            setVisibilityIfChanged(uploaderName, View.INVISIBLE);
        }

        /**
         * Undoes showDislike for the fields this class adds; the base call resets the shared
         * controls and clears mDislikeVisible.
         */
        @Override
        public void showContent() {
            super.showContent();
            setVisibilityIfChanged(uploaderWrapper, View.VISIBLE);
            setVisibilityIfChanged(shareView, View.VISIBLE);
            setVisibilityIfChanged(uploaderTitle, View.VISIBLE);
            setVisibilityIfChanged(uploaderName, View.VISIBLE);
        }

        /**
         * Unlike showContent, takes the item so the uploader row is shown only when its up info
         * has a non-empty homePage. With an item but no vertical video the row's visibility is
         * left as it was; with a null item it is hidden.
         */
        @Override
        public void resetViews(ArticleFeed item) {
            super.resetViews(item);
            if (item != null) {
                TinyVideoItem videoItem = item.getVideoVertical();
                if (videoItem != null) {
                    if (videoItem.mUpInfo != null) {
                        setVisibilityIfChanged(uploaderWrapper,
                                TextUtils.isEmpty(videoItem.mUpInfo.homePage) ? View.GONE : View.VISIBLE);
                    } else {
                        setVisibilityIfChanged(uploaderWrapper, View.GONE);
                    }
                }
            } else {
                setVisibilityIfChanged(uploaderWrapper, View.GONE);
            }
            setVisibilityIfChanged(shareView, View.VISIBLE);
            setVisibilityIfChanged(uploaderTitle, View.VISIBLE);
            setVisibilityIfChanged(uploaderName, View.VISIBLE);

        }

        /**
         * The base call loads the video cover; this adds the author photo on the uploader avatar.
         * It is reached through the NETWORKCHAGNE payload with the page item.
         */
        @Override
        public void bindCover(TinyVideoItem item) {
            super.bindCover(item);
            TinyVideoItem videoItem = item.getVideoVertical();
            if (videoItem == null){
                return;
            }
            PortraitVideoDetailUtils.loadImage(videoItem.getAuthorPhoto(), uploaderImage,
                    mDefaultAvatarOptions);
        }

        /**
         * In multi-window mode the right column sits 55 dp from the bottom and the name gets 60 dp
         * of right padding; otherwise the column margin comes from the dimen resource and the
         * padding drops to 9 dp.
         */
        @Override
        public void setMultiWindowPadding(boolean isMultiWindow) {
            super.setMultiWindowPadding(isMultiWindow);
            if (isMultiWindow) {
                RelativeLayout.MarginLayoutParams layoutParams = (RelativeLayout.MarginLayoutParams) rightSideWrapper.getLayoutParams();
                layoutParams.bottomMargin = BrowserUtils.dipToPx(SkinDrawables.getContext(), 55);
                rightSideWrapper.setLayoutParams(layoutParams);
                uploaderName.setPadding(uploaderName.getPaddingLeft(), uploaderName.getPaddingTop(),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 60), uploaderName.getPaddingBottom());
            } else {
                RelativeLayout.MarginLayoutParams layoutParams = (RelativeLayout.MarginLayoutParams) rightSideWrapper.getLayoutParams();
                layoutParams.bottomMargin = ResourceUtils.getDimenPixelOffset(R.dimen.portrait_video_detail_item_right_side_wrapper_margin_bottom);
                rightSideWrapper.setLayoutParams(layoutParams);
                uploaderName.setPadding(uploaderName.getPaddingLeft(), uploaderName.getPaddingTop(),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 9), uploaderName.getPaddingBottom());
            }
        }

        /**
         * Refreshes the follow button from UpsFollowedModel. In the browser build any running
         * Lottie animation is left alone; in the news build only a finished follow (FOLLOW_SUC)
         * keeps it running, otherwise it is cancelled so the button can be redrawn.
         */
        private void bindFollowState(final TinyVideoItem item, final int position) {
            if (AppPackageUtils.isBrowserApp()) {
                if (followStateView.isAnimating()) {//当前正在动画阶段，返回
                    return;
                }
            } else if (AppPackageUtils.isNewsApp()) {
                if (followStateView.isAnimating()) {//当前正在动画阶段
                    if (item != null && item.mUpInfo != null && item.mUpInfo.followState == FollowState.FOLLOW_SUC) {
                        return;
                    }
                    followStateView.cancelAnimation();
                }
            }


            // With no item or no up info nothing below runs, so the button keeps whatever state it
            // had.
            if (item != null && item.mUpInfo != null) {
                // Already followed uploaders get no button; INVISIBLE rather than GONE so the
                // avatar layout does not shift.
                if (UpsFollowedModel.getInstance().isFollowed(item.mUpInfo.uid)) {//已经关注
                    setVisibilityIfChanged(followStateView, View.INVISIBLE);
                } else {
                    setVisibilityIfChanged(followStateView, View.VISIBLE);
                    if (AppPackageUtils.isBrowserApp()) {
                        followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon);
                    }else {
                        followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon_red);
                    }
                    // The listener captures this bind's item and position; it is replaced on every
                    // rebind, so a recycled holder reports the item it currently shows.
                    followStateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCallback != null && !followStateView.isAnimating()) {//不能重复点击
                                mCallback.onFollowClicked(item, position);
                            }
                        }
                    });
                }
            }
        }

        // 等待关注结果时播放旋转动画
        private void playFollowAnimation() {
            // Spins the follow button about its own centre, 0 to 360 degrees every 800 ms with a
            // linear interpolator, repeating until bindFollowResult cancels it; it is triggered by
            // the FOLLOW_WAITING payload.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(800);
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
            }
            followStateView.startAnimation(rotateAnimation);
        }

        // 绑定关注结果：停止旋转动画，关注成功则播放成功动画，否则显示关注图标
        private void bindFollowResult(final ArticleFeed item, final int position) {
            // Driven by the FOLLOW_RESULT payload: always stops the waiting spin first, then shows
            // either the success animation or the add icon again depending on the up info's
            // followState.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            if (item == null) {
                return;
            }
            final TinyVideoItem videoItem = item.getVideoVertical();
            if (videoItem == null || videoItem.mUpInfo == null) {
                return;
            }
            setVisibilityIfChanged(followStateView, View.VISIBLE);
            // The Lottie asset differs per build (plain or red); the animation is only loaded here
            // and played in the Runnable below.
            if (videoItem.mUpInfo.followState == FollowState.FOLLOW_SUC) {
                if (AppPackageUtils.isBrowserApp()) {
                    followStateView.setAnimation("portrait_video_detail_follow_success.json");
                } else {
                    followStateView.setAnimation("portrait_video_detail_follow_success_red.json");
                }
                ThreadManager.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success animation plays only if the callback's getPageCount() equals
                        // this holder's position, so a result arriving for an off-screen page
                        // loads the asset but does not play it.
                        if (followStateView != null && mCallback != null && mCallback.getPageCount() == position) {
                            LogUtils.d(TAG, "play follow animation:");
                            setVisibilityIfChanged(followStateView, View.VISIBLE);
                            followStateView.playAnimation();
                        }
                    }
                });
            } else {
                // Any state other than FOLLOW_SUC puts the add icon back so the user can try
                // again.
                if (AppPackageUtils.isBrowserApp()) {
                    followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon);
                } else {
                    followStateView.setImageResource(R.drawable.portrait_video_detail_uploader_add_icon_red);
                }
            }
        }
    }

    /**
     * Controls shared by video pages and the empty page, plus the visibility states between them:
     * content, dislike panel and network error. Subclasses extend the state methods and call super
     * first.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Adapter position recorded at bind time; onHolderAttached compares it with the selected
         * position to decide auto play and the hot list mask.
         */
        int mPosition;
        /**
         * True only while the dislike panel is shown; every other state method clears it.
         */
        public boolean mDislikeVisible = false;
        /**
         * Set true on each full bind and overwritten in onHolderAttached, where only position 0,
         * when the selection is not 1, keeps it true.
         */
        public boolean mAutoPlay = true;

        public GestureMonitorLayout gestureLayout;

        // 基础视频的内容
        public LinearLayout rightSideWrapper;
        public LinearLayout nameDescWrapper;
        public NewCircleImageView uploaderImage;
        public TextView commentView;
        public LinearLayout commentBar;
        public ImageView commentBarTag;
        public FrameLayout videoWrapper;
        public LinearLayout approvalLayout;
        public ImageView approvalIcon;
        public FrameLayout approvalIconArea;
        public TextView approvalNum;
        public ImageView videoCover;
        public ProgressBar volumeBar;
        public View volumeProgressBg;
        public RelativeLayout dislikeWrapper;
        public ImageView dislikeIcon;
        public RelativeLayout networkErrorWrapper;
        public RelativeLayout networkErrorLayout;
        public ImageView networkErrorIcon;
        public TextView networkErrorRetry;
        public TextView networkErrorContent;
        public ImageView backButton;
        public View nightBufferCover;

        public BaseViewHolder(View view) {
            super(view);

            gestureLayout = (GestureMonitorLayout) view.findViewById(R.id.portrait_video_detail_frame_wrapper);
            rightSideWrapper = (LinearLayout) view.findViewById(R.id.portrait_video_detail_item_right_side_wrapper);
            nameDescWrapper = (LinearLayout) view.findViewById(R.id.portrait_video_detail_item_name_and_description_wrapper);
            uploaderImage = (NewCircleImageView) view.findViewById(R.id.portrait_video_detail_uploader_img);
            commentView = (TextView)view.findViewById(R.id.portrait_video_detail_comment);
            commentBar = (LinearLayout) view.findViewById(R.id.portrait_video_detail_comment_bar);
            commentBarTag = (ImageView) view.findViewById(R.id.portrait_video_detail_comment_bar_tag);
            videoWrapper = (FrameLayout) view.findViewById(R.id.portrait_video_detail_wrapper);
            approvalLayout = (LinearLayout)view.findViewById(R.id.portrait_video_detail_approval);
            approvalIcon = (ImageView) view.findViewById(R.id.portrait_video_detail_approval_icon);
            approvalIconArea = (FrameLayout) view.findViewById(R.id.portrait_video_detail_approval_icon_area);
            approvalNum = (TextView) view.findViewById(R.id.portrait_video_detail_approval_num);
            videoCover = (ImageView) view.findViewById(R.id.portrait_video_detail_video_cover);
            volumeBar = (ProgressBar) view.findViewById(R.id.portrait_video_detail_volume);
            volumeProgressBg = view.findViewById(R.id.portrait_video_detail_volume_progress_bg);
            dislikeWrapper = (RelativeLayout) view.findViewById(R.id.portrait_video_detail_dislike_wrapper);
            dislikeIcon = (ImageView) view.findViewById(R.id.portrait_video_detail_dislike_icon);
            networkErrorWrapper = (RelativeLayout) view.findViewById(R.id.portrait_video_detail_network_error_wrapper);
            networkErrorLayout = (RelativeLayout) view.findViewById(R.id.portrait_video_detail_network_error_layout);
            networkErrorIcon = (ImageView) view.findViewById(R.id.portrait_video_detail_network_error_icon);
            networkErrorRetry = (TextView)view.findViewById(R.id.portrait_video_detail_network_error_retry);
            networkErrorContent = (TextView)view.findViewById(R.id.portrait_video_detail_network_error_content);
            backButton = (ImageView) view.findViewById(R.id.portrait_video_detail_back);

            nightBufferCover = view.findViewById(R.id.portrait_video_night_buffer_cover);
            // Layouts without the comment bar tag or the retry button skip the per-app styling
            // below; the remaining lookups are simply left null.
            if (commentBarTag == null || networkErrorRetry == null) {
                return;
            }
            // Browser build: the pen tag is nudged 3 dp down and the retry text gets the browser
            // colour.
            if (AppPackageUtils.isBrowserApp()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentBarTag.getLayoutParams();
                layoutParams.topMargin = BrowserUtils.dipToPx(SkinDrawables.getContext(), 3);
                commentBarTag.setLayoutParams(layoutParams);
                commentBarTag.setImageDrawable(SkinDrawables.getDrawable(R.drawable.portrait_video_detail_comment_bar_pen));
                networkErrorRetry.setTextColor(SkinDrawables.getColor(R.color.portrait_video_detail_retry_text_color));
            } else if (AppPackageUtils.isNewsApp()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentBarTag.getLayoutParams();
                layoutParams.topMargin = 0;
                commentBarTag.setLayoutParams(layoutParams);
                commentBarTag.setImageDrawable(SkinDrawables.getDrawable(R.drawable.protrait_video_comment_input_icon));

                networkErrorIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.hot_news_portrait_video_detail_network_error));
                networkErrorRetry.setText(ResourceUtils.getString(R.string.hotnews_reload));
                networkErrorRetry.setTextColor(SkinDrawables.getColor(R.color.hotnews_portrait_video_detail_retry_text_color));
                networkErrorRetry.setBackground(ResourceUtils.getDrawable(R.drawable.hot_news_network_error_retry_bg));
                networkErrorContent.setText(ResourceUtils.getString(R.string.protrait_video_comment_network_error));
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) networkErrorWrapper.getLayoutParams();
                frameParams.setMargins(0, 0, 0, 0);
                networkErrorWrapper.setLayoutParams(frameParams);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) networkErrorLayout.getLayoutParams();
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                networkErrorLayout.setLayoutParams(relativeParams);
            }
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        /**
         * Shows the error panel and hides the gesture layer so taps cannot reach the player; the
         * back button stays usable to leave the page.
         */
        private void showNetworkError() {
            mDislikeVisible = false;
            setVisibilityIfChanged(networkErrorWrapper, View.VISIBLE);
            setVisibilityIfChanged(gestureLayout, View.INVISIBLE);
            setVisibilityIfChanged(dislikeWrapper, View.GONE);
            setVisibilityIfChanged(backButton, View.VISIBLE);
        }

        /**
         * The reverse of showNetworkError; it also closes the dislike panel and restores the
         * gesture layer.
         */
        private void hideNetworkError() {
            mDislikeVisible = false;
            setVisibilityIfChanged(networkErrorWrapper, View.GONE);
            setVisibilityIfChanged(dislikeWrapper, View.GONE);
            setVisibilityIfChanged(gestureLayout, View.VISIBLE);
            setVisibilityIfChanged(backButton, View.VISIBLE);
        }

        /**
         * Hides the like, comment, volume and comment bar controls and the back button so only the
         * dislike panel is shown, then fades the panel in over 500 ms.
         */
        public void showDislike() {
            mDislikeVisible = true;
            setVisibilityIfChanged(approvalLayout, View.INVISIBLE);
            setVisibilityIfChanged(commentView, View.INVISIBLE);
            setVisibilityIfChanged(volumeProgressBg, View.INVISIBLE);
            setVisibilityIfChanged(commentBar, View.INVISIBLE);
            setVisibilityIfChanged(dislikeWrapper, View.VISIBLE);
            setVisibilityIfChanged(backButton, View.GONE);
            setVisibilityIfChanged(networkErrorWrapper, View.GONE);
            fadeIn(dislikeWrapper, 500);
        }

        /**
         * Restores every control that showDislike or showNetworkError hides, for builds that do
         * not need item data.
         */
        public void showContent() {//dislike和网络错误都要隐藏
            mDislikeVisible = false;
            setVisibilityIfChanged(gestureLayout, View.VISIBLE);
            setVisibilityIfChanged(approvalLayout, View.VISIBLE);
            setVisibilityIfChanged(commentView, View.VISIBLE);
            setVisibilityIfChanged(volumeProgressBg, View.VISIBLE);
            setVisibilityIfChanged(commentBar, View.VISIBLE);
            setVisibilityIfChanged(dislikeWrapper, View.GONE);
            setVisibilityIfChanged(backButton, View.VISIBLE);
            setVisibilityIfChanged(networkErrorWrapper, View.GONE);
        }

        /**
         * Same base reset as showContent; the item parameter is used only by the VideoViewHolder
         * override, which decides the uploader row from it.
         */
        public void resetViews(ArticleFeed item) {//dislike和网络错误都要隐藏
            mDislikeVisible = false;
            setVisibilityIfChanged(gestureLayout, View.VISIBLE);
            setVisibilityIfChanged(approvalLayout, View.VISIBLE);
            setVisibilityIfChanged(commentView, View.VISIBLE);
            setVisibilityIfChanged(volumeProgressBg, View.VISIBLE);
            setVisibilityIfChanged(commentBar, View.VISIBLE);
            setVisibilityIfChanged(dislikeWrapper, View.GONE);
            setVisibilityIfChanged(backButton, View.VISIBLE);
            setVisibilityIfChanged(networkErrorWrapper, View.GONE);
        }

        /**
         * Brings the cover back over the video and clears the error and dislike states; unlike the
         * two showDefault methods it never hides the cover.
         */
        public void showLoadingState() {
            setVisibilityIfChanged(videoCover, View.VISIBLE);
            hideNetworkError();
            showContent();
        }

        public void showLoadingWithData(ArticleFeed item) {
            setVisibilityIfChanged(videoCover, View.VISIBLE);
            hideNetworkError();
            resetViews(item);
        }

        // 播放开始时的状态设置
        public void showDefaultState() {
            // Called through the STARTPLAY payload in the browser build. The cover is hidden only
            // on a connected non-mobile network; on mobile data or with no connection it stays in
            // place.
            if (!NetworkUiFactory.getCurrentUi().isMobileNetwork() && NetworkUiFactory.getCurrentUi().isNetworkConnected()) {
                setVisibilityIfChanged(videoCover, View.GONE);
            }
            hideNetworkError();
            showContent();
        }

        // 播放开始时的状态设置
        public void showDefaultWithData(ArticleFeed item) {
            // The news build's STARTPLAY variant: same cover rule, but resetViews also
            // re-evaluates the uploader row from the item.
            if (!NetworkUiFactory.getCurrentUi().isMobileNetwork() && NetworkUiFactory.getCurrentUi().isNetworkConnected()) {
                setVisibilityIfChanged(videoCover, View.GONE);
            }
            hideNetworkError();
            resetViews(item);
        }

        public void hideCover() {

            setVisibilityIfChanged(videoCover, View.GONE);
        }

        /**
         * The selected flag on approvalIcon is the source of truth for "liked": the like click,
         * double tap and bindCounts all read it back with isSelected(). Both builds share the
         * unselected icon and differ only in the selected one.
         */
        public void setLikeState(boolean isLiked) {
            if (AppPackageUtils.isNewsApp()) {
                approvalIcon.setImageResource(isLiked ? R.drawable.hot_news_portrait_video_detail_like_count_icon_select
                        : R.drawable.portrait_video_detail_like_count_icon);
            } else if (AppPackageUtils.isBrowserApp()) {
                approvalIcon.setImageResource(isLiked ? R.drawable.portrait_video_detail_like_count_icon_select
                        : R.drawable.portrait_video_detail_like_count_icon);
            }
            approvalIcon.setSelected(isLiked);
        }

        /**
         * Shows comment and like counts and the like state. A count of 0 shows the label text
         * instead of a number, for example commentCount 0 gives the comment label and 1200 goes
         * through LikeCountFormatter.
         */
        protected void bindCounts(ArticleFeed item, final int position) {
            if (item == null) {
                return;
            }
            TinyVideoItem videoItem = item.getVideoVertical();
            if (videoItem == null) {
                return;
            }
            if (videoItem.commentCount == 0) {
                commentView.setText(ResourceUtils.getString(R.string.hot_news_comment));
            } else {
                commentView.setText(LikeCountFormatter.formatLikeCount(videoItem.commentCount));
            }

            // The browser build takes the like state only from the callback's isDocMarked for the
            // doc id.
            if (AppPackageUtils.isBrowserApp()) {
                setLikeState(mCallback != null && mCallback.isDocMarked(videoItem.docId));
            }else if (AppPackageUtils.isNewsApp()){
                // In the news build, when the item carries its own marked flag and it differs from
                // the host, the item wins: with marked true and isDocMarked false the approval
                // model is set to true for that doc id and the icon shows liked. A null flag falls
                // back to the host's value.
                if (videoItem.getMarked() != null && mCallback != null && (videoItem.getMarked() != mCallback.isDocMarked(videoItem.docId))) {
                    ArticleApprovalModel.getInstance().setApproval(videoItem.docId, videoItem.getMarked());
                    setLikeState(videoItem.getMarked() == true);
                }else {
                    setLikeState(mCallback != null && mCallback.isDocMarked(videoItem.docId));
                }
            }

            long count = videoItem.getLikeCounts();

            boolean previousApprovalState = approvalIcon.isSelected();
            if (previousApprovalState) {
                ++count;
            }
            // The shown like count is read straight from the item, so a like toggled by click or
            // double tap is already included because those handlers write the new count into the
            // item.
            if (videoItem.getLikeCounts() == 0) {
                approvalNum.setText(ResourceUtils.getString(R.string.hot_news_approval));
            } else {
                approvalNum.setText(LikeCountFormatter.formatLikeCount(videoItem.getLikeCounts()));
            }
        }

        /**
         * Loads the video cover into videoCover; a null item leaves the current image untouched.
         */
        public void bindCover(TinyVideoItem item) {
            if(item == null) {
                return;
            }
            PortraitVideoDetailUtils.loadImage(ArticleUtils.getCoverImage(item), videoCover,
                    mDefaultBgOptions);
        }

        /**
         * In multi-window mode the error panel starts 50 dp from the top instead of 185 dp,
         * keeping it inside the smaller window.
         */
        public void setMultiWindowPadding(boolean isMultiWindow) {
            LogUtils.d(TAG, "multi window change:" + isMultiWindow);
            if (isMultiWindow) {
                networkErrorWrapper.setPadding(networkErrorWrapper.getPaddingLeft(),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 50), networkErrorWrapper.getPaddingRight(),
                        networkErrorWrapper.getPaddingBottom());
            } else {
                networkErrorWrapper.setPadding(networkErrorWrapper.getPaddingLeft(),
                        BrowserUtils.dipToPx(SkinDrawables.getContext(), 185), networkErrorWrapper.getPaddingRight(),
                        networkErrorWrapper.getPaddingBottom());
            }

        }
    }

    private void onPlaceholderClick(BaseViewHolder holder) {
    }


    /*****
     * ViewHolder
     *******/

    public class EmptyViewHolder extends BaseViewHolder {
        /**
         * Holder for the trailing placeholder page; only its back button and tip are wired, in
         * bindEmptyHolder.
         */
        LinearLayout emptyWrapper;
        TextView feedsEmptyTip;
        TextView hotNewsEmptyTip;

        public EmptyViewHolder(View view) {
            super(view);
            emptyWrapper = (LinearLayout) view.findViewById(R.id.portrait_video_detail_empty_wrapper);
            feedsEmptyTip = (TextView) view.findViewById(R.id.feeds_portrait_video_empty_tip);
            hotNewsEmptyTip = (TextView) view.findViewById(R.id.hot_news_portrait_video_empty_tip);
        }
    }

    /**
     * Full bind with no payloads; every holder is cast to BaseViewHolder, which holds because
     * createItemViewHolder returns only BaseViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    /**
     * Partial bind entry; an empty payload list falls through to a full bind in bindWithPayloads.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseViewHolder)holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseViewHolder)holder);
    }

    /**
     * Reads the current playback mode value from the global page host; this adapter does not use
     * it itself.
     */
    public static int getPlaybackMode() {
        return AppComponents.getInstance().getPageHost().getMode().getValue();
    }


    /**
     * Types 1 and 2 and any unknown type get the video page layout; type 3 gets the empty page
     * layout chosen per build. The numbers come from getItemViewType.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case 1:
            case 2:
                baseViewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_video_detail_item, parent, false));
                break;
            case 3:
                if (AppPackageUtils.isBrowserApp()) {
                    baseViewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.feeds_portrait_video_detail_empty_item, parent, false));
                } else {
                    baseViewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.hotnews_portrait_video_detail_empty_item, parent, false));
                }
                break;
            default:
                baseViewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_video_detail_item, parent, false));
        }

        return baseViewHolder;
    }

    /**
     * Full bind. A position without an item, or an item without a vertical video, shows the
     * network error state and returns before any listener is set. Video holders get the cover,
     * counts and content; empty holders are handled separately and return early, so the listeners
     * below are attached only to video pages.
     */
    public void bindItem(BaseViewHolder holder, final int position) {
        LogUtils.d(TAG, "onbind view holer without payload!!");
        final ArticleFeed item = getItem(position);
        if (item == null) {
            LogUtils.w(TAG, "on bind view item null!");
            holder.showNetworkError();
            return;
        }
        final TinyVideoItem videoItem = item.getVideoVertical();
        if (videoItem == null) {
            LogUtils.w(TAG, "on bind view item null!");
            holder.showNetworkError();
            return;
        }
        // Recorded before anything else so onHolderAttached and the listeners can compare this
        // holder with the selected position.
        holder.setPosition(position);
        holder.mAutoPlay = true;
        if (holder instanceof VideoViewHolder) {

            LogUtils.d(TAG, "onbind view holer without payload!! position: " + position + " title : " + videoItem.title);
            PortraitVideoDetailUtils.loadImage(ArticleUtils.getCoverImage(videoItem), holder.videoCover, mDefaultBgOptions);

            // Receives the vertical video item itself, whereas the MUTABLE_INFO payload path
            // passes the list item.
            holder.bindCounts(videoItem, position);
            bindVideoContent(holder, position, videoItem);
        }else if (holder instanceof EmptyViewHolder) {
            bindEmptyHolder(holder, position, videoItem);
            return;
        }
        holder.commentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    onPlaceholderClick(holder);
                    mCallback.onCommentBarClicked(videoItem, position);
                }
            }
        });

        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    onPlaceholderClick(holder);
                    mCallback.onCommentClicked(videoItem, position);
                }
            }
        });

        // Toggles the like locally before telling the host. With 10 likes and the icon not
        // selected the item becomes 11 and the icon selected; pressing again brings it back to 10.
        // A result of 0 shows the label text. The callback gets the new state together with the
        // views, so it can animate them.
        holder.approvalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean previousApprovalState = holder.approvalIcon.isSelected();
                long count = videoItem.getLikeCounts();
                if (previousApprovalState) {
                    videoItem.setLikeCounts(--count);
                } else {
                    videoItem.setLikeCounts(++count);
                }
                if (videoItem.getLikeCounts() == 0) {
                    holder.approvalNum.setText(ResourceUtils.getString(R.string.hot_news_approval));
                } else {
                    holder.approvalNum.setText(LikeCountFormatter.formatLikeCount(videoItem.getLikeCounts()));
                }
                holder.setLikeState(!previousApprovalState);
                if (mCallback != null) {
                    mCallback.onLikeClicked(videoItem, position, !previousApprovalState, holder.approvalIcon, holder.approvalIconArea, holder.approvalNum);
                }
            }
        });

        holder.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onBackClicked(videoItem, position);
                }
            }
        });

        // Tapping the dislike panel outside the icon closes it without reporting anything; the
        // news build resets from the current item so the uploader row is correct again.
        holder.dislikeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPackageUtils.isNewsApp()) {
                    holder.resetViews(getItem(position));
                } else if (AppPackageUtils.isBrowserApp()) {
                    holder.showContent();
                }
            }
        });

        // The host is told about the dislike first, then the page returns to its normal controls
        // the same way as a tap on the panel background.
        holder.dislikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCallback != null) {
                    mCallback.onDislikeClicked(videoItem, position);
                }
                if (AppPackageUtils.isNewsApp()) {
                    holder.resetViews(getItem(position));
                } else if (AppPackageUtils.isBrowserApp()) {
                    holder.showContent();
                }
            }
        });

        // Retry asks the host to play this item again in the holder's video wrapper; the error
        // panel stays until a STARTPLAY payload or a rebind clears it.
        holder.networkErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onVideoPlayRequested(videoItem, position, holder.videoWrapper);
                }
            }
        });

        // 500 ms is the window for telling a double tap from a single tap on the gesture layer.
        holder.gestureLayout.setDoubleClickDelayTime(500);
        holder.gestureLayout.setGestureListener(new GestureMonitorLayout.GestureListener() {
            @Override
            public void onSingleTap(MotionEvent event) {
                // newsNeedFlag is true when the item has no article video item, or when its video
                // type is neither 2 nor 3 according to isVideoViewType.
                boolean newsNeedFlag;
                if (videoItem.articleVideoItem != null) {
                    newsNeedFlag = !(PortraitVideoListAdapter.isVideoViewType(videoItem.articleVideoItem.getVideoType()));
                }else {
                    newsNeedFlag = true;
                }

                if (mCallback != null) {
                    mCallback.onVideoPlayRequestedWithFlag(videoItem, position, holder.videoWrapper, newsNeedFlag);
                }
            }

            @Override
            public void onContinuousTap(MotionEvent event) {
                if (mCallback != null) {
                    mCallback.onVideoGestureAt(videoItem, position, (int)event.getRawX(), (int)event.getRawY());
                }
                if (!holder.approvalIcon.isSelected()) {
                    long count = videoItem.getLikeCounts();
                    videoItem.setLikeCounts(++count);
                    holder.approvalNum.setText(LikeCountFormatter.formatLikeCount(videoItem.getLikeCounts()));
                }
                holder.setLikeState(true);
            }

            @Override
            public void onDoubleTap(MotionEvent event) {

                if (mCallback != null) {
                    mCallback.onVideoGestureAt(videoItem, position, (int)event.getRawX(), (int)event.getRawY());
                }
                if (!holder.approvalIcon.isSelected()) {
                    long count = videoItem.getLikeCounts();
                    videoItem.setLikeCounts(++count);
                    holder.approvalNum.setText(LikeCountFormatter.formatLikeCount(videoItem.getLikeCounts()));
                }
                holder.setLikeState(true);
            }

            @Override
            public void onSwipe() {
                if (mCallback == null || mCallback.getCurrentIndex() != 5 || mCallback.getCurrentIndex() != 9) {
                    holder.showDislike();
                }
            }

            @Override
            public void onGestureEnd() {
                if (mCallback != null) {
                    mCallback.onVideoTapped(videoItem);
                }
            }
        });

        // The first bind of the page the host reports through getPageCount() hands this holder to
        // the host for automatic playback, once per adapter.
        if (mCallback != null && mAutoPlayPending && position == mCallback.getPageCount()) {
            mAutoPlayPending = false;
            mCallback.onAutoPlayPosition(position, holder);
        }
        // Applied on every full bind, so a recycled holder always matches the host's current
        // window mode.
        holder.setMultiWindowPadding(mCallback != null && mCallback.isMultiWindow());
    }

    /**
     * Wires only the back button and the tip of the placeholder page; the browser tip posts
     * FeedsEmptyTipClickEvent, the news tip finishes the hosting Activity when the context is one
     * and then posts HotNewsEmptyTipClickEvent.
     */
    private void bindEmptyHolder(final BaseViewHolder holder, final int position, final TinyVideoItem videoItem) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holder;
        holder.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onBackClicked(videoItem, position);
                }
            }
        });
        emptyViewHolder.emptyWrapper.setVisibility(View.VISIBLE);
        if (AppPackageUtils.isBrowserApp()) {
            emptyViewHolder.feedsEmptyTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new FeedsEmptyTipClickEvent());
                }
            });
        } else if (AppPackageUtils.isNewsApp()) {
            emptyViewHolder.hotNewsEmptyTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                    EventBus.getDefault().post(new HotNewsEmptyTipClickEvent());
                }
            });
        }
    }

    /**
     * Fills the uploader row, title, share and avatar listeners, the overlay presenter and the hot
     * tag of a video page. Callers pass only VideoViewHolder instances, which makes the cast below
     * hold.
     */
    private void bindVideoContent(final BaseViewHolder holder, final int position, final TinyVideoItem videoItem) {
        PortraitVideoDetailUtils.loadImage(videoItem.getAuthorPhoto(), holder.uploaderImage, mDefaultAvatarOptions);

        final VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // Texts and the name listener are cleared first because holders are recycled; without this
        // a page with no nickname would show the previous page's name and keep its click handler.
        videoHolder.uploaderTitle.setText("");
        videoHolder.uploaderName.setText("");
        videoHolder.uploaderName.setOnClickListener(null);
        if (!TextUtils.isEmpty(videoItem.getAuthorNickname())) {

            if (AppPackageUtils.isBrowserApp()) {
                videoHolder.uploaderName.setText(videoItem.getAuthorNickname());
            }else if (AppPackageUtils.isNewsApp()){
                // In the news build a nickname with an up homepage is formatted with the name tag
                // string and opens the author page on tap; without a homepage it is plain text.
                if ((videoItem.mUpInfo != null) && !TextUtils.isEmpty(videoItem.mUpInfo.homePage)) {
                    String nameContent = SkinDrawables.getContext().getString(R.string.portrait_video_detail_name_tag,videoItem.getAuthorNickname());
                    videoHolder.uploaderName.setText(nameContent);
                    videoHolder.uploaderName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCallback != null) {
                                mCallback.onAuthorClicked(videoItem, position);
                            }
                        }
                    });
                } else {
                    videoHolder.uploaderName.setText(videoItem.getAuthorNickname());
                }
            }
        }
        // The uploader row is shown only when up info exists and has a non-empty homePage, the
        // same rule resetViews applies later.
        if (videoItem.mUpInfo != null) {
            setVisibilityIfChanged(videoHolder.uploaderWrapper,
                    TextUtils.isEmpty(videoItem.mUpInfo.homePage) ? View.GONE : View.VISIBLE);
        } else {
            setVisibilityIfChanged(videoHolder.uploaderWrapper, View.GONE);
        }


        videoHolder.uploaderTitle.setText(videoItem.title);
        videoHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShareClicked(videoItem, position);
                }
            }
        });
        holder.uploaderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onAuthorClicked(videoItem, position);
                }
            }
        });
        videoHolder.followPresenter.bindVideo(videoItem);
        videoHolder.hotListTitle = videoItem.getHotListTitle();
        // The mask views exist only in the news build. A tap on the mask dismisses it at once
        // (biClick false) and passes newsNeedFlag true to the host.
        if (videoHolder.hotListMaskLayout != null) {
            videoHolder.hotListMaskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoHolder.onHotListTap(videoHolder.videoWrapper, videoItem.getVideoItem(), false, true, position);

                }
            });
        }
        // The hot tag is shown only when the callback's getCurrentIndex() returns 5 and the item
        // has a hot list title; any other index, or an empty title, hides it.
        if (mCallback != null && mCallback.getCurrentIndex() == 5) {
            if (TextUtils.isEmpty(videoItem.getHotListTitle())) {
                videoHolder.hotTagContainer.setVisibility(View.GONE);
            } else {
                videoHolder.hotTagContainer.setVisibility(View.VISIBLE);
                videoHolder.hotTagText.setText(ResourceUtils.getFormattedString(R.string.portrait_video_hot_tag_content, videoItem.getHotListTitle()));
                // SingleClickListener is used here instead of a plain listener, unlike the other
                // buttons in this adapter.
                videoHolder.hotTagContainer.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (mCallback != null) {
                            mCallback.onHotTagClicked(videoItem, position);
                        }
                    }
                });
            }
        } else {
            videoHolder.hotTagContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Only the first payload is read. Known ListPayLoad types update one aspect of the page:
     * counts, start-of-play state, error, cover, follow result or follow wait. Unknown types and
     * non-ListPayLoad objects fall back to a full bind.
     */
    public void bindWithPayloads(@NonNull BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
        LogUtils.d(TAG, "onbind view holer with payload:" + payloads);
        if (payloads.isEmpty()) {
            // payloads为空时和onBindViewHolder等价，填充整个item的内容
            bindItem(holder, position);
        } else {
            // payloads包含对象时，填充局部的内容。让每个holder实现设置局部的需求即可
            Object item = payloads.get(0);
            if (item instanceof ListPayLoad) {
                switch (((ListPayLoad) item).getType()) {
                    case MUTABLE_INFO:
                        holder.bindCounts(getItem(position), position);
                        break;
                    case STARTPLAY:
                        // The news build resets with item data so the uploader row follows the
                        // item; the browser build uses the data-free reset.
                        if (AppPackageUtils.isNewsApp()) {
                            holder.showDefaultWithData(getItem(position));
                        } else if (AppPackageUtils.isBrowserApp()) {
                            holder.showDefaultState();
                        }
                        break;
                    case NETERROR:
                        holder.showNetworkError();
                        break;
                    case NETWORKCHAGNE:
                        holder.bindCover(getItem(position));
                        break;
                    // Follow payloads only affect video pages; an empty page ignores them.
                    case FOLLOW_RESULT:
                        if (holder instanceof VideoViewHolder) {
                            ((VideoViewHolder) holder).bindFollowResult(getItem(position), position);
                        }
                        break;
                    case FOLLOW_WAITING:
                        if (holder instanceof VideoViewHolder) {
                            ((VideoViewHolder) holder).playFollowAnimation();
                        }
                        break;
                    default:
                        bindItem(holder, position);
                        break;
                }
            } else {
                bindItem(holder, position);
            }
        }
    }

    /**
     * Mirrors the callback's list size with no extra rows, so the empty page has to be an item of
     * that list itself.
     */
    @Override
    public int getItemCount() {
        int videoListSize = 0;
        List<TinyVideoItem> videoList = mCallback == null ? null : mCallback.getVideoList();
        if (videoList != null) {
            videoListSize = videoList.size();
        }
        LogUtils.d(TAG, "get item count:" + videoListSize);
        return videoListSize;
    }

    /**
     * Style 2 maps to type 2; style 12 becomes the empty page type 3 only as the last item, so a
     * style 12 item at position 4 of 10 is shown as an ordinary type 1 video page.
     */
    @Override
    public int getItemViewType(int position) {
        ArticleFeed articleItem = getItem(position);
        if (articleItem != null && articleItem.style == 2) {
            return 2;
        } else if (articleItem != null && articleItem.style == 12 &&
                position == getItemListSize() - 1) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * True for 2 or 3; bindItem applies it to the article video item's own video type when it
     * works out newsNeedFlag.
     */
    public static boolean isVideoViewType(int viewType) {
        return viewType == 2
                || viewType == 3;
    }

    /**
     * Returns null when there is no callback, no list, or the position is at or past the list
     * size; callers treat null as the error state.
     */
    private TinyVideoItem getItem(final int position) {
        LogUtils.d(TAG, "get item:" + position);
        if (mCallback != null) {
            List<TinyVideoItem> videoList = mCallback.getVideoList();
            if (videoList != null && videoList.size() > position) {
                return videoList.get(position);
            }
        }
        return null;
    }

    /**
     * Used by getItemViewType to find the last position; 0 without a callback or list.
     */
    private int getItemListSize() {
        if (mCallback != null) {
            List<TinyVideoItem> videoList = mCallback.getVideoList();
            if (videoList != null) {
                return videoList.size();
            }
        }
        return 0;
    }

    /**
     * Should be set before the RecyclerView creates holders, because VideoViewHolder reads
     * mCallback in its constructor.
     */
    public void setCallback(Callback callback) {
        LogUtils.d(TAG, "set callback:" + callback);
        mCallback = callback;
    }

    /**
     * Runs each time a holder comes on screen. It overrides the auto play flag set at bind time
     * and shows the hot list mask on the neighbour pages at a hot list boundary.
     */
    public void onHolderAttached(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mCallback == null) {
            return;
        }
        LogUtils.i(TAG, "onViewAttachedToWindow, pos : " + holder.mPosition + ", current select pos : " + mCallback.getSelectedPosition());

        holder.mAutoPlay = false;
        final int currentPos = mCallback.getSelectedPosition();

        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            TinyVideoItem articleFeed = getItem(holder.mPosition);
            if (articleFeed == null) {
                return;
            }

            // Only position 0 keeps auto play, and only while the selection is not position 1.
            if (videoHolder.mPosition == 0 && currentPos != 1) {
                holder.mAutoPlay = true;
            }
            // 与当前选中项相邻且处于热榜边界时显示热榜遮罩
            if (videoHolder.mPosition == currentPos - 1) {
                if (articleFeed.isLastHotVideo()) {
                    videoHolder.showHotListMask(false);
                }
            } else if (videoHolder.mPosition == currentPos + 1) {
                if (articleFeed.isFirstHotVideo()) {
                    videoHolder.showHotListMask(true);
                }
            }
        }
    }

    /**
     * Hiding the mask on detach also cancels a pending delayed dismissal, so it cannot fire for a
     * holder that is off screen or about to be reused.
     */
    public void onHolderDetached(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mCallback == null) {
            return;
        }
        LogUtils.i(TAG, "onViewDetachedFromWindow, pos : " + holder.mPosition + ", current select pos : " + mCallback.getSelectedPosition());

        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.hideHotListMask();
        }
    }

    /**
     * Does nothing for a null view or a non-positive duration; the shared animation keeps the
     * duration of its first use.
     */
    private void fadeIn(View view, long duration) {
        if (view == null || duration <= 0) {
            return;
        }
        if (mFadeAnimation == null) {
            mFadeAnimation = new AlphaAnimation(0, 1.0f);
            mFadeAnimation.setDuration(duration);
        }
        view.startAnimation(mFadeAnimation);
    }
}

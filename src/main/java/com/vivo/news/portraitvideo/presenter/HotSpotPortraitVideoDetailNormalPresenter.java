/*
 * Runs a vertically paged portrait-video detail screen opened from a hot-spot list, joining a
 * PortraitDetailView, a HotSpotPortraitVideoDetailModel built from the tapped item, and the shared
 * VideoPlayManager player. The view reports page selection, taps and scrolling through the
 * callback methods. For each, the presenter looks up the page's ArticleFeed in the model, starts
 * or resumes playback through playArticleVideo, and sends statistics. Player status, network
 * changes and EventBus events (share, comment counts, negative feedback, scroll locking) come back
 * in and refresh the current page. createView must run first: it registers the listeners that
 * onDestroy removes and seeds the position fields that later calls read.
 */
package com.vivo.news.portraitvideo.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.AppComponents;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsPortraitVideoReportHelper;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsPortraitVideoReporter;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.wrapper.ModelWrapper;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.hotnews.event.BooleanFlag;
import com.vivo.browser.feeds.hotnews.event.HotNewsPlaceholderB;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoActions;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoStub;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.home.videotab.util.VideoActionReport;
import com.vivo.browser.ui.module.protraitvideo.detail.DetailPresenter;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailCallback;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailApi;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailCallback;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailView;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoListAdapter;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoNormalStyle;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoProgressHolder;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadPlayerManager;
import com.vivo.browser.utils.preload.PreloadVideoCache;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.portraitvideo.PortraitVideoDetailDragBackFragment;
import com.vivo.news.portraitvideo.PortraitVideoHostAdapter;
import com.vivo.news.portraitvideo.model.HotSpotPortraitVideoDetailModel;
import com.vivo.support.browser.ui.state.SelectionIndex;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.turbo.core.WebTurbo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the detail page. Almost every callback first checks isActivityGone, so calls that
 * arrive after onDestroy has cleared the activity do nothing. The value from view.getPageCount()
 * is used throughout as the index of the page currently on screen.
 */
public class HotSpotPortraitVideoDetailNormalPresenter implements DetailPresenter,
        PortraitVideoDetailCallback, PortraitDetailCallback, VideoPlayManager.VideoPlayListener,
        ConnectionStateListener {

    private static final String TAG = "HotSpotPortraitVideoDetailNormalPresenter";
    /**
     * Source of the page items, guide state, approvals and follow actions; the constructor creates
     * it and attaches this presenter as its callback.
     */
    private PortraitVideoDetailApi dataModel;
    private PortraitDetailView view;
    private ProtraitVideoActions actionHelper;
    private Activity activity;
    private Handler handler;

    /**
     * Page index the presenter last treated as selected. It is updated in updateActionState only
     * after playback has been decided, and is used by playback, stop and progress updates to find
     * the view holder.
     */
    private int selectedPosition;
    /**
     * Last video passed to the player on a full start (not on a resume); returned by getArticle.
     */
    private FeedsVideoItem playingVideo;
    private ICallHomePresenterListener homePresenterListener;
    /**
     * Page index captured in createView and never moved afterwards. It is the base of the ad-index
     * arithmetic and the index used for the guide check in isLoading.
     */
    private int currentPosition;
    /**
     * Furthest page index selected so far; updateActionState only ever raises it.
     */
    private int maxPosition;
    /**
     * Added into the ad-index formula in getNextAdIndex; the shown code assigns it nowhere, so it
     * keeps its default of 0.
     */
    private int positionOffset;
    /**
     * Page spacing between ad slots. Ad logic runs only when this is above 1 (see isAdEnabled),
     * which also keeps getNextAdIndex from dividing by it when it is 0.
     */
    private int adInterval;
    /**
     * Page at which the next ad/load-more request fires; onPageChanged compares against it and
     * updateNextAdPos advances it by adInterval.
     */
    private int nextAdRequestPos;
    /**
     * Position most recently reported through onItemChanged; -1 until the first report, so
     * tryInsertAdSlot's maxPosition >= lastAdPos test passes from the start.
     */
    private int lastAdPos;
    /**
     * Set by onNoAdSlot when no ad slot was available; the next onRefreshRequested with state 1
     * retries the insert and clears it.
     */
    private boolean refreshPending;
    /**
     * Set by a double-tap in updateVideoStatus and cleared by onVideoClicked. While it is set,
     * onPositionsChanged ignores scrolls instead of opening the uploader page.
     */
    private boolean guideShown;
    /**
     * Start of the current viewing interval in wall-clock milliseconds; reportStayTime measures
     * from here.
     */
    private long stayStartTime = 0;
    /**
     * Item whose viewing time is being measured; updateActionState reports it and replaces it when
     * another video is selected.
     */
    private ArticleFeed currentFeedItem = null;
    private boolean visible = false;
    /**
     * Set once by onDetach and never cleared, so autoPlayVideo does nothing after detach.
     */
    private boolean stopped = false;
    /**
     * Status and player id from the previous onPlayStateChanged call, kept so the next call can
     * compare against them; onDestroy resets both.
     */
    private int lastVideoStatus = 0;
    private String lastVideoId;
    /**
     * True after onPause2 and false after onFragmentStart; passed to VideoPlayManager.updateLayout
     * when playArticleVideo resumes a video that is already loaded.
     */
    private boolean pageActive;
    private int sourceType;
    /**
     * Channel value passed to stay-time reports. It stays null unless the host activity's simple
     * class name is exactly "MainActivity".
     */
    private String sourceChannel;

    /**
     * Wires model, view and player helper. The view callback and the model callback are both
     * attached here, before createView is called.
     */
    public HotSpotPortraitVideoDetailNormalPresenter(Activity act, @NonNull PortraitDetailView view,
                                                     TinyVideoItem clickedItem,int pSourceType) {
        lastAdPos = -1;
        activity = act;
        this.view = view;
        sourceType = pSourceType;
        // The class-name test uses getSimpleName, so any activity class named MainActivity in any
        // package matches.
        if(activity != null && "MainActivity".equals(activity.getClass().getSimpleName())) {
            sourceChannel = DataUsageManager.getInstance().getUsageTotal(activity);
        }
        dataModel = new HotSpotPortraitVideoDetailModel(clickedItem);
        dataModel.onItemExposed(this.view.getCurrentIndex());
        actionHelper = new PortraitVideoHostAdapter();
        this.view.setCallback(this);
        dataModel.attachCallback(this);
        // Handler on the main looper. Message 1 stops the view; onPlayStateChanged schedules it on
        // status 1 and cancels it on 101 or 102, so a late 101/102 cannot be overridden by a stop
        // that is still pending.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // message 1 is sent shortly after the video reports status 1
                if (message.what == 1) {
                    // Here view is the constructor parameter captured by the callback; it is the
                    // same object stored in the field.
                    if (isActivityGone() || view == null) {
                        return false;
                    }
                    view.onStop();
                    return true;
                }
                return false;
            }
        });
        // With 0, isAdEnabled is false: getNextAdIndex returns -1, and tryInsertAdSlot and
        // updateNextAdPos return at their first check.
        adInterval = 0;
    }

    @Override
    public FeedsVideoItem getArticle() {
        return playingVideo;
    }

    /**
     * Builds the page and starts listening. Call it once per instance, because greenrobot EventBus
     * throws when the same subscriber registers twice. The listeners added here are removed in
     * onDestroy.
     */
    @Override
    public View createView(boolean first) {
        stayStartTime = System.currentTimeMillis();
        // The current page seeds all four position fields, so the ad arithmetic and the
        // furthest-page tracking both start from the page that opened the screen.
        currentPosition = view.getPageCount();
        selectedPosition = currentPosition;
        maxPosition = currentPosition;
        nextAdRequestPos = currentPosition;
        dataModel.getItems();
        currentFeedItem = dataModel.getItem(currentPosition);
        EventBus.getDefault().register(this);
        VideoPlayManager.getInstance().addListener(this);
        NetworkStateManager.getInstance().addListener(this);
        updateNextAdPos(true);
        return view.getRootView();
    }

    /**
     * Restarts the stay timer so time spent away from the page (already reported by onPause2) is
     * not counted again.
     */
    @Override
    public void onResume2() {
        stayStartTime = System.currentTimeMillis();
        view.onHide();
    }

    /**
     * Tries to start the selected page's video when the fragment becomes visible, then clears
     * pageActive so later resumes lay the player out for an active page.
     */
    @Override
    public void onFragmentStart() {
        visible = true;
        autoPlayVideo();
        pageActive = false;
    }

    /**
     * Stops the player only if it is showing this page's video (see stopVideoIfPlaying).
     */
    @Override
    public void onFragmentStop() {
        visible = false;
        stopVideoIfPlaying();
    }

    @Override
    public void onDetach() {
        stopped = true;
    }

    @Override
    public void onAdInserted() {
        if(isActivityGone() || !view.isDetached()) {
            LogUtils2.debug(TAG, "can not insert when request success");
            return;
        }
        tryInsertAdSlot();
    }

    /**
     * Pauses the screen: stops playback, reports viewing time for the current page, and flags
     * pageActive for the next layout update.
     */
    @Override
    public void onPause2() {
        VideoPlayManager.getInstance().stopPlayback();
        int currentIndex = view.getPageCount();
        ArticleFeed item = dataModel.getItem(currentIndex);
        if (item != null) {
            reportStayTime(item);
        }
        pageActive = true;
    }

    /**
     * Short-circuit order: a Back press that closes the comment fragment is consumed here, and any
     * other key goes to the view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleBackKey(keyCode) || view.onKeyEvent(keyCode, event);
    }

    /**
     * Returns true only for KEYCODE_BACK while the comment fragment (found by its tag) is
     * attached; the host must be a FragmentActivity for the cast to succeed.
     */
    private boolean handleBackKey(int keyCode) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            Fragment commentFragment = fm.findFragmentByTag("portrait_video_comment_fragment_tag");
            if (commentFragment != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state has been saved, where a plain commit throws IllegalStateException.
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.dock_bottom_enter, R.anim.dock_bottom_exit)
                        .remove(commentFragment)
                        .commitAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    /**
     * Tears down in reverse of createView. Unregistering first stops player, network and EventBus
     * callbacks from reaching a half-released presenter.
     */
    @Override
    public void onDestroy() {
        NetworkStateManager.getInstance().removeListener(this);
        VideoPlayManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        view.onShow();
        dataModel.release(view.getPageCount());
        // Nulling activity makes isActivityGone true, so every guarded callback that still arrives
        // returns at once.
        activity = null;
        // Drops the pending status-1 stop message and any delayed refresh posted by
        // onUpInfoUpdated.
        handler.removeCallbacksAndMessages(null);
        PreloadPlayerManager.getInstance().release();
        homePresenterListener = null;
        lastVideoStatus = 0;
        lastVideoId = "";
    }

    @Override
    public void onBackPressed() {
        dataModel.dismissGuide();
    }

    /**
     * Passes play=true to playArticleVideo, which always starts the current page's video from the
     * merged cache rather than resuming; progress is not reset.
     */
    @Override
    public void onRefresh() {
        dataModel.updateGuide();
        int index = view.getPageCount();
        ArticleFeed item = dataModel.getItem(index);
        if (item == null) {
            return;
        }
        VideoArticleItem videoBase = item.getVideoBase();
        if (videoBase != null) {
            playArticleVideo(view.getPageContainer(index),
                    videoBase.getVideoItem(), true, false);
        }
    }

    @Override
    public void onResume() {
        int index = view.getPageCount();
        ArticleFeed item = dataModel.getItem(index);
        if (item == null) {
            return;
        }

        VideoArticleItem videoBase = item.getVideoBase();
        if (videoBase != null) {
            playArticleVideo(view.getPageContainer(index),
                    videoBase.getVideoItem(), true, false);
        }
    }

    /**
     * Answers from the model's guide decision for currentPosition, the page captured in
     * createView, not for the page now shown.
     */
    @Override
    public boolean isLoading() {
        if (isActivityGone()) {
            return false;
        }
        return dataModel.shouldShowGuide(currentPosition);
    }

    /**
     * Records the approval. A double-tap also sets guideShown and marks the double-click guide as
     * needed. A single action reports "0" when the final state is true and "1" when it is false.
     */
    @Override
    public void updateVideoStatus(TinyVideoItem video, int pos, boolean doubleTab, boolean finalState) {
        dataModel.approve(video, finalState);
        if (doubleTab) {
            guideShown = true;
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_double_click_need_show");
        } else {
            VideoActionReport.reportStatusChange(finalState ? "0" : "1", "1", video.videoId);
        }
    }

    /**
     * Clears the double-tap flag and reports "0" if the model already holds this docId as
     * approved, otherwise "1".
     */
    @Override
    public void onVideoClicked(TinyVideoItem video) {
        guideShown = false;
        String tag = dataModel.isApproved(video.docId) ? "0" : "1";
        VideoActionReport.reportStatusChange(tag, "2", video.videoId);
    }

    /**
     * Always reports the open. Sharing happens only in the news app build that is not the browser
     * build.
     */
    @Override
    public void onVideoLiked(TinyVideoItem item, int pos) {
        if (isActivityGone()) {
            return;
        }
        VideoActionReport.reportVideoOpen(item.videoId);
        if (!AppPackageUtils.isBrowserApp() && AppPackageUtils.isNewsApp()) {
            Bitmap bitmap = item.articleVideoItem != null ? item.articleVideoItem.getCover() : null;
            // Uses the share URL, or the detail URL when the share URL is empty. The icon comes
            // from the cover bitmap, or from null when there is no article video item.
            ShareManager.getInstance().shareVideo(activity, 0, item.title, item.title,
                    TextUtils.isEmpty(item.getShareUrl()) ? item.getVideoDetailUrl() : item.getShareUrl(), "",
                    FeedUtils.getSquareIcon(bitmap), view.getCurrentIndex() != 5);
        }
    }

    /**
     * Reporting through reportDislike also removes the item from the model (see reportDislike).
     */
    @Override
    public void onVideoExposed(TinyVideoItem video, int pos) {
        reportDislike(video, "1");
    }

    /**
     * Reports the click and opens the comment panel with the comment-button enter source;
     * onVideoFollowed does the same with the comment-bar source.
     */
    @Override
    public void onVideoDetailShown(TinyVideoItem article, int position) {
        if (isActivityGone() || article == null) {
            return;
        }
        VideoActionReport.reportVideoClick(article.videoId);
        openCommentPanel(article, ProtraitCommentBean.CommentEnterSource.COMMENT_BTN);
    }

    @Override
    public void onVideoFollowed(TinyVideoItem article, int source) {
        if(isActivityGone() || article == null) {
            return;
        }
        VideoActionReport.reportSubscribeStatus("1",article.videoId);
        openCommentPanel(article, ProtraitCommentBean.CommentEnterSource.COMMENT_BAR);
    }

    /**
     * Leaves the screen. If the drag-back fragment is attached and not already being removed, it
     * is dismissed with its animation; otherwise the activity is finished. HotNewsPlaceholderB
     * events also land here.
     */
    @Override
    public void onPause() {
        if (isActivityGone()) {
            return;
        }
        if(activity instanceof FragmentActivity){
            Fragment commentFragment = ((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag("HotSpotPortraitVideoDetailNormalDragBackFragment");
            if(commentFragment instanceof PortraitVideoDetailDragBackFragment && !commentFragment.isRemoving()){
                ((PortraitVideoDetailDragBackFragment)commentFragment).dismissWithAnimation();
            }else{
                activity.finish();
            }
        }else{
            activity.finish();
        }
    }

    /**
     * A liked item goes through playArticleVideo with play=false, so an already loaded video of
     * the same title resumes in place. Otherwise the selected page's follow UI is rebound to the
     * item and the player is reset.
     */
    @Override
    public void showVideoMore(TinyVideoItem item, int pos, ViewGroup videoContainer, boolean liked) {
        if (isActivityGone()) {
            return;
        }
        VideoActionReport.reportStatusUpdate(liked ? "0" : "1", item.videoId);
        if (liked) {
            playArticleVideo(videoContainer, item.getVideoItem(), false, false);
        } else {
            // Uses selectedPosition rather than pos, so the holder that is rebound is the selected
            // page's holder.
            int index = selectedPosition;
            PortraitVideoListAdapter.BaseViewHolder viewHolder =
                    view.getViewHolder(index);
            if (viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().bindVideo(item);
            }
            VideoPlayManager.getInstance().reset();
        }
    }

    /**
     * Marks the video playable before a forced start; nothing happens when the item or container
     * is missing.
     */
    @Override
    public void showVideoShare(TinyVideoItem auditItem, int clicked, ViewGroup videoContainer) {
        if (isActivityGone()) {
            return;
        }

        if (auditItem != null && videoContainer != null) {
            if (auditItem.getVideoItem() != null) {
                auditItem.getVideoItem().setPlayable(true);
            }
            playArticleVideo(videoContainer, auditItem.getVideoItem(), true, false);
        }
    }

    /**
     * The view's position is shifted down by one before the comparison. For example, a reported 6
     * matches a nextAdRequestPos of 5, which then advances and triggers a load.
     */
    @Override
    public void onPageChanged(int pos) {
        if (isActivityGone()) {
            return;
        }
        pos = pos - 1;
        if(pos == nextAdRequestPos) {
            updateNextAdPos(true);
            LogUtils2.debug(TAG, "last pos to resuest : " + pos + " ,next is : " + nextAdRequestPos);
        }
    }

    @Override
    public int getCurrentPosition2() {
        return selectedPosition;
    }

    /**
     * Main selection handler, called when a page settles. It measures viewing time, refreshes
     * counts, lets the holder decide on the hot-list mask, then plays or stops. Only after that
     * does it record the new selection and update the ad bookkeeping.
     */
    @Override
    public void updateActionState(int selectedPos, boolean liked, ViewGroup videoContainer, boolean playable) {
        if (isActivityGone()) {
            return;
        }

        if (videoContainer == null) {
            return;
        }

        ArticleFeed item = dataModel.getItem(selectedPos);
        if (item == null) {
            return;
        }
        final VideoArticleItem videoBase = item.getVideoBase();
        // Pages with no video base, or with style 12, stop the player and skip all further work,
        // including selection and ad updates.
        if (videoBase == null || videoBase.style == 12) {
            VideoPlayManager.getInstance().stopVideo();
            return;
        }

        // A different video ends the previous viewing interval: time for the old item is reported
        // and the clock restarts before the new item becomes currentFeedItem.
        if (!videoBase.equals(currentFeedItem)) {
            reportStayTime(currentFeedItem);
            stayStartTime = System.currentTimeMillis();
            VideoActionReport.reportSubscribe("2", selectedPos, videoBase.videoId);
            currentFeedItem = videoBase;
        }
        // The selected video's counts are fetched, as on the feeds' portrait page (removing it here
        // dropped and disliked each video as it was selected).
        dataModel.updateVideoCounts(videoBase);
        // Computed before selectedPosition is updated below. Re-selecting the same page therefore
        // passes play=false and resumes, while a new page forces a fresh start with progress
        // reset.
        final boolean changed = selectedPos != selectedPosition;
        if (videoBase.getVideoItem() != null) {
            videoBase.getVideoItem().setPlayable(playable);
        }
        PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(selectedPos);
        boolean isHideHotListMask = true;
        // The holder's onHotListTap result decides playback; when there is no video holder the
        // mask counts as hidden and the video plays.
        if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
            isHideHotListMask = ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).onHotListTap(videoContainer, videoBase.getVideoItem(), true, changed, selectedPos);
        }
        if (videoBase.getVideoVertical() != null) {
            LogUtils2.debug(TAG, "onUiListItemSelect title:" +
                    videoBase.getVideoVertical().title + " videoId:" +
                    videoBase.getVideoVertical().getVideoId() + " pos:" + selectedPos +
            " hasChanged:" + changed + " isHideHotListMask:" + isHideHotListMask);
        }
        if(isHideHotListMask) {
            FeedsVideoItem feedsVideoItem = videoBase.getVideoItem();
            if (changed && feedsVideoItem != null) {
                feedsVideoItem.setRecommended(false);
            }
            playArticleVideo(videoContainer, feedsVideoItem, changed, true);
        } else {
            VideoPlayManager.getInstance().stopVideo();
        }
        // Only a real page change updates selectedPosition, shows the follow UI, posts the
        // ModelWrapper event and sends the tag-click and action reports.
        if (changed) {
            selectedPosition = selectedPos;
            if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().show();
            }
            EventBus.getDefault().post(new ModelWrapper(videoBase));

            if(item.getVideoVertical() != null){
                TinyVideoItem videoVertical = item.getVideoVertical();
                HotSpotReporter.reportPortraitVideoTagClick(videoVertical.getHotListId(),videoVertical.getHotListTitle(),videoVertical.docId);
                actionHelper.reportAction(videoVertical.getHotListId(), videoVertical.docId);
            }
        } else {
            // On a re-selection where the player is already playing, the holder's cover is hidden
            // so the running video shows.
            if(VideoPlayManager.getInstance().isPlayerPlayingState() && (viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder)) {
                ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).videoCover.setVisibility(View.GONE);
            }
        }
        // Keeps the furthest page reached; for example, selections 3, 5 and then 4 leave
        // maxPosition at 5.
        maxPosition = selectedPosition > maxPosition ? selectedPosition : maxPosition;
        tryInsertAdSlot();
        if(videoBase != null && videoBase.mUpInfo != null){
            UpsFollowedModel.getInstance().clearNewFlag(videoBase.mUpInfo, videoBase.postTime / 1000l);
        }
        PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_slide_up_need_show");
    }

    /**
     * Starting playback here clears the recommended flag and always resets progress to 0; with
     * play=false a same-title video resumes.
     */
    @Override
    public void attachCommentPanel(ViewGroup videoContainer, FeedsVideoItem articleVideoItem, boolean play) {
        if (articleVideoItem != null && play) {
            articleVideoItem.setRecommended(false);
        }
        playArticleVideo(videoContainer, articleVideoItem, play, true);
    }

    /**
     * Removes the vertical item from the model first, then plays the base video, which is still
     * reachable through the item reference, with the recommended flag set.
     */
    @Override
    public void showGuideOverlay(int curPos, ViewGroup videoContainer) {
        if (isActivityGone()) {
            return;
        }

        ArticleFeed item = dataModel.getItem(curPos);
        if (item == null) {
            return;
        }

        dataModel.removeItem(item.getVideoVertical());
        if (item.getVideoBase() != null) {
            FeedsVideoItem articleVideoItem = item.getVideoBase().getVideoItem();
            if (articleVideoItem != null) {
                articleVideoItem.setRecommended(true);
            }
            playArticleVideo(videoContainer, articleVideoItem, true, false);
            EventBus.getDefault().post(new ModelWrapper(item.getVideoBase()));
        }

        if(item.getVideoVertical() != null){
            TinyVideoItem videoVertical = item.getVideoVertical();
            HotSpotReporter.reportPortraitVideoTagClick(videoVertical.getHotListId(),videoVertical.getHotListTitle(),videoVertical.docId);
        }
    }

    /**
     * Same model query as isFullScreen; both return false once the activity is gone.
     */
    @Override
    public boolean isAutoPlay() {
        if (isActivityGone()) {
            return false;
        }

        // The model answers both questions through hasMore, as PortraitVideoDetailPresenter asks it.
        return dataModel.hasMore();
    }

    @Override
    public boolean isFullScreen() {
        if (isActivityGone()) {
            return false;
        }

        return dataModel.hasMore();
    }

    /**
     * Reports the follow-button click and hands the follow request to the model with the page
     * position.
     */
    @Override
    public void onVideoRecommendClick(TinyVideoItem model, int pos) {
        if (isActivityGone()) {
            return;
        }
        LogUtils2.debug(TAG, "uploader add icon click");
        UpsReportUtils.reportFollowBtnClick(6, 1);
        dataModel.follow(model, pos);
    }

    /**
     * Needs uploader info. Reports only when serverType is "1", sending 1 if the uploader is
     * already followed and 0 otherwise, then opens the uploader page.
     */
    @Override
    public void onVideoCommentClick(TinyVideoItem model, int pos) {
        if(isActivityGone() || model == null || model.mUpInfo == null) {
            return;
        }
        if("1".equals(model.mUpInfo.serverType)) {
            HotNewsReporter.reportUpAction(model.mUpInfo.uid, model.mUpInfo.followState == FollowState.FOLLOW_SUC ? 1 : 0, 3, model.videoId);
        }
        actionHelper.openUpPage(activity, model.mUpInfo, 6);
        LogUtils2.debug(TAG, "uploader add icon click");
    }

    @Override
    public boolean checkFlagShown(String videoId) {
        return dataModel.isApproved(videoId);
    }

    @Override
    public List<TinyVideoItem> getVideoList() {
        return dataModel.getItems();
    }

    /**
     * Opens the current page's uploader page on a sideways scroll, except while the model has a
     * guide or a double-tap guide is pending.
     */
    @Override
    public void onPositionsChanged(int[] positions) {
        LogUtils2.debug(TAG, "on scroll left");
        // With no uploader info on the item, the method neither reports nor opens anything.
        if (isActivityGone() || dataModel.hasGuide() || guideShown) {
            return;
        }
        ArticleFeed item = dataModel.getItem(view.getPageCount());
        if (item != null && item.mUpInfo != null) {
            if("1".equals(item.mUpInfo.serverType)){
                HotNewsReporter.reportUpAction(item.mUpInfo.uid, item.mUpInfo.followState == FollowState.FOLLOW_SUC ? 1 : 0, 3, item.getVideoVertical() != null ? item.getVideoVertical().videoId : "");
            }
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_follow_need_show");
            actionHelper.openUpPage(activity, item.mUpInfo, 6);
        }
    }

    /**
     * Returns null when the activity is gone; otherwise the guide types for the current page.
     */
    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes() {
        if (isActivityGone()) {
            return null;
        }
        return dataModel.getGuideTypes(view.getPageCount());
    }

    @Override
    public void onDataAppended() {
        if (isActivityGone()) {
            return;
        }
        view.onDestroyView();
    }

    /**
     * Forwards only real movement: an offset of 0 or a negative position is dropped.
     */
    @Override
    public void onPageScrolled(int pos, int offset) {
        if (isActivityGone()) {
            return;
        }

        if (pos >= 0 && offset > 0) {
            view.onScrollChanged(pos, offset);
        }
    }

    /**
     * Handles a refresh result: shows a network-error toast for state -1 in scene "2", runs ad
     * bookkeeping for state 1, and always passes state and scene to the view label.
     */
    @Override
    public void onRefreshRequested(int state, String scene) {
        if (isActivityGone()) {
            return;
        }

        if ("2".equals(scene) && -1 == state) {
            ToastUtil.showShortToast(R.string.pull_to_refresh_network_error);
        }

        // For state 1 an insert deferred by onNoAdSlot is retried, more data is requested without
        // advancing nextAdRequestPos, and the deferral flag is cleared.
        if (1 == state) {
            if(refreshPending) {
                tryInsertAdSlot();
            }
            updateNextAdPos(false);
            refreshPending = false;
        }

        view.setLabel(state, scene);
    }

    /**
     * Refreshes the page of the updated item; an index below 0 means the model does not hold it,
     * and nothing happens.
     */
    @Override
    public void onItemUpdated(TinyVideoItem item) {
        if (isActivityGone()) {
            return;
        }
        int index = dataModel.indexOfItem((ArticleFeed) item);
        if (index >= 0) {
            view.onPageSettled(index);
        }
    }

    /**
     * Refreshes the current page 100 ms after follow info changes. The runnable checks the
     * activity again because it may have finished in the meantime; onDestroy removes a runnable
     * that has not run yet.
     */
    @Override
    public void onUpInfoUpdated() {
        if(isActivityGone()) {
            return;
        }
        LogUtils2.debug(TAG, "follow state change!");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isActivityGone()) {
                    return;
                }
                view.onPageSettled(view.getPageCount());
            }
        }, 100);
    }

    /**
     * Follow result and follow-in-progress callbacks are forwarded to the view with the item and
     * position; a null item is ignored.
     */
    @Override
    public void onUpdateFollow(TinyVideoItem mModle, int position) {
        if (isActivityGone() || mModle == null) {
            return;
        }
        LogUtils2.debug(TAG, "follow result:" + position + " title:" + mModle.title);
        view.showVideoItem(mModle, position);
    }

    @Override
    public void onFollowing(TinyVideoItem mModle, int position) {
        if (isActivityGone() || mModle == null) {
            return;
        }
        LogUtils2.debug(TAG, "follow wait:" + position + " title:" + mModle.title);
        view.onVideoSelected(mModle, position);
    }

    /**
     * Returns 0 when the activity is gone, otherwise the current page index.
     */
    @Override
    public int getCurrentPosition3() {
        return isActivityGone() ? 0 : view.getPageCount();
    }

    /**
     * Bus selection events: index 1 adds one to the current video's share count, refreshes the
     * page and reports the item; index 3 sets guide enablement from the multi-window state; other
     * indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SelectionIndex index) {
        if (index == null) {
            return;
        }
        switch (index.getIndex()) {
            case 1: {
                ArticleFeed item = dataModel.getItem(view.getPageCount());
                if (item == null) {
                    return;
                }
                TinyVideoItem videoVertical = item.getVideoVertical();
                if(videoVertical != null){
                    videoVertical.setShareCounts(videoVertical.getShareCounts() + 1);
                    view.onPageSettled(view.getPageCount());
                    dataModel.reportItem(videoVertical);
                }
                break;
            }
            case 3: {
                view.setGuideEnabled(WindowUtils.isInMultiWindowMode(activity));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps the current page's comment count in step with the comment panel and redraws the page
     * after each change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCommentEvent(ProtraitVideoCommentEvent event) {
        if (event == null) {
            return;
        }
        LogUtils2.debug(TAG, "comment event:" + event);
        switch (event.getAction()) {
            case DECRESE_COMMENT_COUNT: {
                ArticleFeed item = dataModel.getItem(view.getPageCount());
                if (item == null) {
                    return;
                }
                TinyVideoItem videoVertical = item.getVideoVertical();
                if(videoVertical != null){
                    // Decrement stops at zero: a count of 3 becomes 2, and 0 stays 0.
                    if(videoVertical.commentCount > 0) videoVertical.commentCount = videoVertical.commentCount - 1;
                    view.onPageSettled(view.getPageCount());
                }
                break;
            }
            case INCRESE_COMMENT_COUNT: {
                ArticleFeed item = dataModel.getItem(view.getPageCount());
                if (item == null) {
                    return;
                }
                TinyVideoItem videoVertical = item.getVideoVertical();
                if(videoVertical != null){
                    videoVertical.commentCount = videoVertical.commentCount + 1;
                    view.onPageSettled(view.getPageCount());
                }
                break;
            }
            // Replaces the count with the event's value, and only when that value is an Integer.
            case UPDATE_REPLY_COUNT: {
                ArticleFeed item = dataModel.getItem(view.getPageCount());
                if (item == null) {
                    return;
                }
                TinyVideoItem videoVertical = item.getVideoVertical();
                if(videoVertical != null && event.getData() instanceof Integer) {
                    videoVertical.commentCount = (Integer)event.getData();
                    view.onPageSettled(view.getPageCount());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Negative feedback on the current page is reported as position "2" and removes the item
     * through reportDislike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNegativeFeedbackEvent(ProtraitVideoStub event) {
        if (event == null) {
            return;
        }
        ArticleFeed item = dataModel.getItem(view.getPageCount());
        if (item != null && item.getVideoVertical() != null) {
            reportDislike(item.getVideoVertical(), "2");
        }
    }

    /**
     * Reports time since stayStartTime for the feed's vertical video along with its hot-list data.
     * It is called when the selected video changes and on onPause2; a feed without a vertical
     * video is skipped.
     */
    public void reportStayTime(ArticleFeed feed) {
        long timeInterval = System.currentTimeMillis() - stayStartTime;
        LogUtils2.debug(TAG, "reportRecordStayTime - TIME = " + timeInterval);
        if (feed.getVideoVertical() == null) {
            return;
        }
        // A negative interval, for example after the clock was set back, is not reported.
        if (timeInterval >= 0) {
            TinyVideoItem videoVertical = feed.getVideoVertical();
            long videoDuration = 0L;
            // The duration string is read as seconds and scaled to milliseconds: "15" becomes
            // 15000. A non-numeric value logs a warning and reports 0.
            try {
                videoDuration = (1000 * Long.parseLong(videoVertical.videoDuration));
            } catch (NumberFormatException ex) {
                LogUtils2.warn(TAG, ex.getMessage());
            }
            HotNewsPortraitVideoReportHelper.reportVideoDuration(timeInterval,
                    new HotNewsPortraitVideoReporter(videoVertical.videoId,
                            sourceChannel,
                            videoVertical.getHotListId(),videoVertical.getHotListTitle(),videoVertical.getPosition() + "",
                            videoDuration + "",videoVertical.traceId)) ;
        }
    }

    /**
     * Applies player status changes to the current page's UI, but only when the player's
     * getTitle() value equals that page's video id; status of any other video is ignored.
     */
    @Override
    public void onPlayStateChanged(VideoData article, int status) {
        if (article == null || isActivityGone()) {
            return;
        }
        int index = view.getPageCount();
        ArticleFeed item = dataModel.getItem(index);
        if (item == null) {
            return;
        }
        VideoArticleItem videoBase = item.getVideoBase();
        if (videoBase == null || !TextUtils.equals(article.getTitle(), videoBase.getVideoId())) {
            LogUtils2.debug(TAG, "article is null or video id not same:" + videoBase);
            return;
        }
        LogUtils2.debug(TAG, "video status:" + article.getIndex());

        // Statuses act as follows: 1 schedules a view stop in 100 ms, 3 stops at once, and 101/102
        // cancel that pending stop and start the view.
        int videoStatus = article.getIndex();
        switch (videoStatus) {
            case 1:
                if (videoBase.isAdType() && lastVideoStatus == videoStatus) {
                    TextUtils.equals(lastVideoId, article.getTitle());
                }
                handler.sendEmptyMessageDelayed(1, 100);
                break;
            case 3:
                view.onStop();
                break;
            case 101:
            case 102:
                handler.removeMessages(1);
                view.onStart();
                break;
            default:
                break;
        }

        // In the browser build, status 2 also stops the view.
        if (AppPackageUtils.isBrowserApp() && 2 == videoStatus) {
            view.onStop();
        }
        // Long videos drive the follow UI's loading flag: false outside full screen for status 1
        // or 2, and true in full screen or for status 101, 102, 3 or 4. For example, status 2 in
        // full screen sets it to true.
        if (PortraitVideoProgressHolder.isLongVideo(videoBase.getVideoVertical())) {
            if (!VideoPlayManager.getInstance().isPlayerFullScreen() && (1 == videoStatus || 2 == videoStatus)) {
                PortraitVideoListAdapter.BaseViewHolder viewHolder =
                        view.getViewHolder(selectedPosition);
                if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().setLoading(false);
                }
            } else if (VideoPlayManager.getInstance().isPlayerFullScreen() || 102 == videoStatus
                    || 101 == videoStatus
                    || 3 == videoStatus
                    || 4 == videoStatus) {
                PortraitVideoListAdapter.BaseViewHolder viewHolder =
                        view.getViewHolder(selectedPosition);
                if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().setLoading(true);
                }
            }
        }
        // On the first status 3 for a holder whose mAutoPlay is false, the cover fades out over
        // the video view and mAutoPlay is set, so the fade runs once per holder.
        if (3 == videoStatus && view.getViewHolder(selectedPosition) != null && !view.getViewHolder(selectedPosition).mAutoPlay) {
            if (view.getPageContainer(selectedPosition) != null) {
                VideoUiUtils.fadeOut(view.getPageContainer(selectedPosition).findViewById(R.id.video_cover_view), VideoPlayManager.getInstance().getVideoView());
                view.getViewHolder(selectedPosition).mAutoPlay = true;
            }
        }
        // Recorded last, so the next call compares against this call's status and id.
        lastVideoStatus = videoStatus;
        lastVideoId = article.getTitle();
    }

    /**
     * Passes the player position and the reported position and duration to the selected page's
     * follow UI for its progress display.
     */
    @Override
    public void onProgressChanged(VideoData article, long position, long duration) {
        PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(selectedPosition);
        if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
            ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().updateProgress(VideoPlayManager.getInstance().getCurrentPosition(), position, duration);
        }
    }

    /**
     * When the network UI is showing after a connection change, the view is released.
     */
    @Override
    public void onConnectionChanged(boolean purchased) {
        if (isActivityGone()) {
            return;
        }
        if (NetworkUiFactory.getCurrentUi().isShowing()) {
            view.onRelease();
        }
    }

    /**
     * This callback and the following empty overrides (showActionBar, setUiBridge, onItemRemoved,
     * onItemInserted, onRefreshEnd) take no action on this screen.
     */
    @Override
    public void setPlayingState(int position, boolean play) {

    }

    @Override
    public void showActionBar(int position, boolean video, ViewGroup container) {

    }

    @Override
    public void setUiBridge(UiBridge uiBridge) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemInserted(int position) {

    }

    /**
     * Computes the next page index for an ad, or returns -1. The isAdEnabled check comes first, so
     * adInterval is above 1 before it is used as a divisor.
     */
    @Override
    public int getNextAdIndex() {
        if (!isAdEnabled()) {
            return -1;
        }
        // Counts the ad intervals covered between the start page and the furthest page. With
        // currentPosition 0, maxPosition 4, positionOffset 0 and adInterval 3, integer division
        // gives (4+0-0+1)/3 = 1.
        int expectedAdPosNext = (maxPosition + positionOffset - currentPosition + 1) / adInterval;

        if(expectedAdPosNext >= 0) {
            // Moves to the end of the next interval: 0 + (1+1)*3 - 1 - 0 = 5 in the same example.
            expectedAdPosNext = currentPosition + (expectedAdPosNext + 1) * adInterval - 1 - positionOffset;
            LogUtils2.debug(TAG, "mLastAdPos: " + lastAdPos +
                    ", nextAdPos: " + (expectedAdPosNext));
            // An index equal to the last reported ad position, or to the page being watched, gives
            // -1 instead.
            return (expectedAdPosNext == lastAdPos || expectedAdPosNext == selectedPosition) ? -1
                    : expectedAdPosNext;
        }
        return -1;
    }

    @Override
    public void onRefreshEnd() {

    }

    /**
     * Records the reported position as lastAdPos, including negative values. For an index of 0 or
     * more, it then passes the number of items after it to the view; with 10 items and index 6
     * that is 3.
     */
    @Override
    public void onItemChanged(int index) {
        if (isActivityGone()) {
            return;
        }
        lastAdPos = index;
        if (index >= 0) {
            view.onScrollChanged(index, dataModel.getItemCount() - index - 1);
        }
     }

    /**
     * Defers the ad insert until the next successful refresh (see onRefreshRequested).
     */
    @Override
    public void onNoAdSlot() {
        refreshPending = true;
    }

    /**
     * Central start/resume helper. A null video is ignored.
     */
    private void playArticleVideo(ViewGroup videoContainer, FeedsVideoItem video, boolean play, boolean resetProgress) {
        if (video == null) {
            return;
        }
        VideoData videoData = VideoPlayManager.getInstance().getCurrentVideo();
        boolean videoIdSame = (videoData instanceof FeedsVideoItem) && TextUtils.equals(videoData.getTitle(), video.getTitle());
        LogUtils2.debug(TAG, "play video ,videoIdSame: " + videoIdSame + "cacheVideo is ArticleVideoItem: " + (videoData instanceof FeedsVideoItem)
                + "cacheVideo.getVideoId(): " + (videoData != null ? String.valueOf(videoData.getTitle()) : "null force start: " + play));
        // Resume path: play is false and the player already holds a FeedsVideoItem with the same
        // title. The follow UI is shown and only the layout is updated, so playback is not
        // restarted.
        if (!play && videoIdSame) {
            LogUtils2.debug(TAG, "resumeVideo videoId:" + video.getTitle());
            PortraitVideoListAdapter.BaseViewHolder viewHolder =
                    view.getViewHolder(selectedPosition);
            if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().show();
            }
            VideoPlayManager.getInstance().updateLayout(pageActive);
        } else {
            FeedsStatisticsUtils.reportVideoAction(video.getBehaviorReportUrl(), 0);
            if (resetProgress) {
                video.setPlayProgress(0);
            }
            playingVideo = video;
            LogUtils2.debug(TAG, "playVideo videoId:" + video.getTitle());
            VideoPlayManager.getInstance().playVideoWithType(activity, videoContainer,
                    PreloadVideoCache.mergeCachedVideo(video), 4);
        }
    }

    /**
     * Resets the player only when its current video is the selected page's vertical video, so
     * playback that belongs to another screen is left alone.
     */
    private void stopVideoIfPlaying() {
        ArticleFeed feed = dataModel.getItem(selectedPosition);
        if (feed == null) {
            return;
        }
        TinyVideoItem videoVertical = feed.getVideoVertical();
        if (videoVertical != null && VideoPlayManager.getInstance().
                isCurrentVideo((VideoNetData) videoVertical.getVideoItem())) {
            VideoPlayManager.getInstance().reset();
        }
    }

    /**
     * Starts the selected page's vertical video when nothing is playing and the presenter has not
     * been detached, marking it recommended first.
     */
    private void autoPlayVideo() {
        if (stopped) {
            return;
        }
        ArticleFeed feed = dataModel.getItem(selectedPosition);
        if (feed == null) {
            return;
        }
        TinyVideoItem videoVertical = feed.getVideoVertical();
        if (videoVertical != null && videoVertical.getVideoItem() != null && !VideoPlayManager.getInstance().isPlaying()) {
            videoVertical.getVideoItem().setRecommended(true);
            playArticleVideo(view.getPageContainer(selectedPosition), videoVertical.getVideoItem(), true, false);
        }
    }

    /**
     * True after onDestroy has cleared the activity, or while the activity is finishing.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Asks the model to insert a pending ad once the furthest page reached is at or beyond the
     * last reported ad position; it does nothing while ads are off.
     */
    private void tryInsertAdSlot(){
        if(!isAdEnabled()) {
            return;
        }
        LogUtils2.debug(TAG, "Max Index :" + maxPosition + " ,Last Ad Pos: " + lastAdPos
                + " ,current pos: " + selectedPosition + " ,try insert: " + (maxPosition >= lastAdPos));
        if(maxPosition >= lastAdPos) {
            dataModel.insertPendingAd();
        }
    }

    /**
     * With increase set, moves the trigger page one ad interval further on; it always requests
     * more data while ads are on.
     */
    private void updateNextAdPos(boolean increase){
        if(!isAdEnabled()) {
            return;
        }
        nextAdRequestPos = increase ? (nextAdRequestPos + adInterval) : nextAdRequestPos;
        dataModel.loadMore();
    }

    /**
     * Ads count as on only for an interval of 2 or more pages, so 0 and 1 both turn off all ad
     * bookkeeping.
     */
    private boolean isAdEnabled() {
        return adInterval > 1;
    }

    /**
     * Card style sent with ad dislike reports, read from the page host's open-from value.
     */
    private int getCardStyle() {
        return AppComponents.getInstance().getPageHost().getOpenFrom().getValue();
    }

    /**
     * position is the report position: "1" from exposure and "2" from negative feedback.
     */
    private void reportDislike(TinyVideoItem mModle, String position) {
        if (isActivityGone()) {
            return;
        }
        // Ordinary items send a type-click report. Ad items send the dislike callback URL and an
        // ad dislike report, using an empty ad id when there is no vivo ad item.
        AdBase adBase = mModle.getAdBase();
        if (adBase == null || !adBase.isAdType()) {
            VideoActionReport.reportTypeClick(position, mModle.videoId);
        } else {
            DislikeUtils.reportAdUrl(adBase.dislikeCallbackParams, null);
            DislikeUtils.reportAdDislike(adBase.docId, adBase.docId, 2, null, adBase.vivoAdItem == null ? "" : adBase.vivoAdItem.adId,
                    adBase.positionId, adBase.token, getCardStyle());
        }
        // Runs in both branches, so each call removes the item from the model.
        dataModel.removeItem(mModle);
    }

    /**
     * Bus flag that turns paging on or off in the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BooleanFlag flag) {
        view.setScrollable(flag.enabled);
    }

    /**
     * Treats this bus event like onPause: it closes the drag-back fragment or finishes the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotNewsPlaceholderB placeholderB) {
        onPause();
    }

    /**
     * Builds the comment bean from the video, mapping its fields onto the bean setters as shown.
     * Uploader-based fields are null when there is no uploader info, the comment count is narrowed
     * to int, and the duration comes from parseVideoDuration. The panel opens over the activity's
     * content view.
     */
    private void openCommentPanel(final TinyVideoItem auditItem,
                                  final ProtraitCommentBean.CommentEnterSource commentEnterSource) {
        ProtraitCommentBean commentBean = ProtraitCommentBean.create()
                .setReplyCount((int) auditItem.commentCount)
                .setContent(auditItem.getCommentUrl())
                .setUserId(auditItem.docId)
                .setUserName(auditItem.title)
                .setCommentType(auditItem.source)
                .setCommentId(PortraitVideoDetailUtils.getShareUrl(auditItem))
                .setDocId(auditItem.getVideoId())
                .setParentId(ArticleUtils.getFirstImage((ArticleFeed) auditItem))
                .setEnterSource(commentEnterSource)
                .setRootId(auditItem.mUpInfo != null?auditItem.mUpInfo.uid:null)
                .setPageUrl(auditItem.mUpInfo != null?auditItem.mUpInfo.uname:null)
                .setReplyToName(auditItem.mUpInfo != null?auditItem.mUpInfo.description:null)
                .setScene(auditItem.mUpInfo != null?auditItem.mUpInfo.homePage:null)
                .setTimestamp(parseVideoDuration(auditItem))
                .setExtra(auditItem.getShareUrl())
                .setSendStatus(auditItem.serverNewsType)
                .setChecked(auditItem.isAdType());
        actionHelper.openComment(activity, commentBean, android.R.id.content);
    }

    /**
     * Returns the duration string as a number without scaling it (reportStayTime multiplies by
     * 1000); a non-numeric value prints the stack trace and returns 0.
     */
    private long parseVideoDuration(TinyVideoItem item) {
        try {
            return Long.parseLong(item.getVideoDuration());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only a PortraitVideoNormalStyle view can replay its current video; other view types are left
     * unchanged.
     */
    public void refreshGuide() {
        if (view instanceof PortraitVideoNormalStyle) {
            ((PortraitVideoNormalStyle) view).playCurrentVideo();
        }
    }

    /**
     * Exit is allowed once the view reports it is ready.
     */
    @Override
    public boolean canExit() {
        return view.isReady();
    }

    /**
     * At the end of playback, opens the search page for the video's hot-spot topic. It builds the
     * topic bean, reports and stamps the read, preloads the topic page, navigates, and finally
     * stops the video if it is still this page's.
     */
    @Override
    public void onVideoPlayEnd(TinyVideoItem article, int status) {
        if (isActivityGone() || article == null) {
            return;
        }
        // The topic's rank in the hot-spot list feeds both the bean's topNum and the preloaded
        // URL.
        int rank = HotSpotListModel.getInstance().getPosition(article.getHotListId());
        HotSpotListDataBean tagData = new HotSpotListDataBean();
        tagData.name = article.getHotListTitle();
        tagData.detailUrl = article.getHotListDetailUrl();
        tagData.vivoId = article.getHotListId();
        tagData.topNum = rank;

        HotSpotReporter.reportPortraitVideoTag(tagData.vivoId,tagData.name, article.docId);

        HotNewsDetailReadStamp report = new HotNewsDetailReadStamp();
        // The read stamp carries the topic name wrapped in '#' marks and is flagged as leading to
        // the search result page.
        report.extractParams(2,
                "#" + tagData.name + "#",
                7)
                .setToSearchResultPage(true);
        HotNewsDetailReadReportManager.getInstance().addStamp(report);

        // Appends the rank to the topic's detail URL before WebTurbo preloads it.
        String tagUrl = HotSpotListModel.appendTopNum(tagData.detailUrl, rank);
        WebTurbo.preloadResource(
                tagUrl,
                "https://hotpage.example/newHotDetail/index.html");

        // Tells the search page it was opened from here via search_open_from, and passes the topic
        // bean as a parcelable extra.
        Bundle bundle = new Bundle();
        bundle.putInt("search_open_from", 4);
        ARouter.getInstance().
                build("/home/search_page").
                withBundle("search_page_intent",bundle).
                withParcelable("search_hot_spot_bean", tagData).
                withTransition(com.vivo.news.home.R.anim.global_search_activity_fade_in, 0).
                navigation();
        // Runs after navigation starts, so a video still playing on this page is reset while the
        // search page opens.
        stopVideoIfPlaying();
    }
}

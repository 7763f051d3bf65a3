/*
 * Drives a single portrait-video detail page: it wraps one TinyVideoItem in a
 * PortraitVideoItemModel, feeds its state to a PortraitDetailLayer, and plays it through the
 * shared VideoPlayManager. createView registers the presenter with EventBus, the play manager and
 * the network manager, and onDestroy removes all three, nulls the activity and drains the
 * main-thread handler, after which most callbacks return early through isActivityGone. Player
 * status changes, comment-count events and key presses update the view, while the backKeyPressed
 * and commentPending flags coordinate opening comments against leaving the page. Stay time is
 * measured from visibleStartTime and reported on pause and destroy.
 */
package com.vivo.news.portraitvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.event.BooleanFlag;
import com.vivo.browser.feeds.hotnews.event.ExitPageEvent;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoActions;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.home.videotab.util.VideoActionReport;
import com.vivo.browser.ui.module.protraitvideo.detail.DetailPresenter;
import com.vivo.browser.ui.module.protraitvideo.detail.DetailPresenterHelper;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailDataSource;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailListener;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoItemModel;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailLayer;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailListener;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoProgressHolder;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadVideoCache;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.WindowUtils;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.ui.state.SelectionIndex;
import com.vivo.video.share.ShareManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortraitVideoSinglePresenter implements DetailPresenter, PortraitVideoDetailListener,
        PortraitDetailListener, VideoPlayManager.VideoPlayListener, ConnectionStateListener {

    private static final String TAG = "PVSingleP";
    private Activity activity;
    private PortraitDetailLayer view;
    private PortraitVideoDetailDataSource model;
    /**
     * Wall-clock start of the current visible span, reset in createView and onResume2;
     * reportStayTime subtracts it from the current time.
     */
    private long visibleStartTime = 0;
    /**
     * Set in onPause2 and cleared in onFragmentStart only after showVideoItem(true) has run, so
     * the layout update on return still sees the paused state.
     */
    private boolean paused = false;
    /**
     * Set by a back key or by onHideGuide; the next openCommentFragment call consumes it and opens
     * nothing, so one comment request arriving during an exit is dropped.
     */
    public boolean backKeyPressed = false;
    /**
     * Set before a comment is requested and cleared when the fragment is shown; while it is still
     * set, onHideGuide clears it instead of leaving the page.
     */
    public boolean commentPending = false;
    /**
     * Last FeedsVideoItem handed to the player by showVideoItem; it stays null until the first
     * playback start and is what getArticle returns.
     */
    private FeedsVideoItem videoItem;
    //评论来源路径
    private int commentSource;

    private ProtraitVideoActions commentLauncher;
    /**
     * Main-looper handler that defers the view's resume after player status 1; its messages are
     * cleared on statuses 101 and 102 and in onDestroy.
     */
    private Handler handler;
    private static final int MSG_PLAY = 1;

    /**
     * Registers this presenter as listener on both the view and the model, so the view must be
     * non-null here.
     */
    public PortraitVideoSinglePresenter(Activity activity, @NonNull PortraitDetailLayer view, TinyVideoItem item) {
        this.activity = activity;
        this.view = view;
        this.model = new PortraitVideoItemModel(item);

        commentLauncher = new PortraitVideoHostAdapter();

        this.view.setListener(this);
        this.model.setListener(this);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_PLAY) {
                    // Returning false after destroy leaves the message unhandled rather than
                    // touching a released view.
                    if (isActivityGone() || PortraitVideoSinglePresenter.this.view == null) return false;
                    PortraitVideoSinglePresenter.this.view.onPlayResume();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public FeedsVideoItem getArticle() {
        return videoItem;
    }

    /**
     * 根据不同的key值来进入相对应的评论页面
     */
    public void openCommentForKey(int keyCode, String from) {
        // Recorded before the guards, so it changes even when the activity is gone or there is no
        // current item.
        commentSource = keyCode;
        TinyVideoItem video = model.getCurrentItem();
        if (isActivityGone() || video == null) return;
        // Only key codes 2, 3, 5, 7 and 13 open the comment fragment, all with the COMMENT_BTN
        // source; any other code only updates commentSource.
        switch (keyCode) {
            case 2:
            case 3:
            case 5:
            case 7:
            case 13: {
                openCommentFragment(video, from, ProtraitCommentBean.CommentEnterSource.COMMENT_BTN);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View createView(boolean checkAutorecover) {
        // Starts the stay-time clock for this page.
        visibleStartTime = System.currentTimeMillis();
        TinyVideoItem item = model.getCurrentItem();

        // These three registrations are paired with the removals at the start of onDestroy.
        EventBus.getDefault().register(this);
        VideoPlayManager.getInstance().addListener(this);
        NetworkStateManager.getInstance().addListener(this);

        View v = view.getCoverView(checkAutorecover);
        if (item != null) {
            VideoActionReport.reportSubscribe("1", 0, item.videoId);
        }
        return v;
    }

    @Override
    public void onResume2() {
        // Restarts the stay-time clock so the span reported on the next pause excludes the time
        // spent paused.
        visibleStartTime = System.currentTimeMillis();
        view.onDestroy();
    }

    @Override
    public void onPause2() {
        // Stops the shared player before reporting, then marks the page paused for the next
        // showVideoItem(true).
        VideoPlayManager.getInstance().stopPlayback();
        reportStayTime();
        paused = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyPressed = true;
        }
        // handleBackKey runs first; when it removes an open comment fragment the key is consumed
        // and view.onKeyDown is not called.
        return handleBackKey(keyCode) || view.onKeyDown(keyCode, event) ? true : false;
    }

    /**
     * Closes the tagged comment fragment with the dock-bottom animations. The activity must be a
     * FragmentActivity or the cast throws; when no fragment has the tag, the back case falls out
     * of the switch to return false.
     */
    private boolean handleBackKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();

                Fragment commentFragment = fm.findFragmentByTag("portrait_video_comment_fragment_tag");
                if (commentFragment != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.dock_bottom_enter, R.anim.dock_bottom_exit)
                            .remove(commentFragment).commitAllowingStateLoss();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the view releases the player and the final stay time is
        // reported; activity is nulled afterwards, which turns later callbacks into no-ops.
        NetworkStateManager.getInstance().removeListener(this);
        VideoPlayManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        view.onPlayRelease();
        reportStayTime();
        model.load();
        activity = null;
        // Drops any pending MSG_PLAY so a delayed resume cannot reach the view after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFragmentStart() {
        LogUtils2.debug(TAG, "onVisible");
        // Forced update: if the player already holds this video, only its layout is refreshed
        // instead of restarting playback.
        showVideoItem(true);
        paused = false;
    }

    @Override
    public void onFragmentStop() {
        LogUtils2.debug(TAG, "on invisible");
    }

    @Override
    public void onDetach() {
        view.setInteractive(false);
    }

    @Override
    public void onPageShow() {
        model.pause();
    }

    @Override
    public void onPageHide() {
        model.resume();
        showVideoItem(false);
    }

    @Override
    public void onResume() {
        // Non-forced, so whenever the guards in showVideoItem pass, playback of the current item
        // is started again.
        showVideoItem(false);
    }

    @Override
    public boolean isCurrentVideo() {
        return model.isEnabled();
    }

    @Override
    public void setFlags(boolean fromDoubleClick, boolean isDoubleTap) {
        TinyVideoItem item = model.getCurrentItem();
        //避免空指针
        if (item == null) {
            return;
        }
        // Stores the double-tap flag as the item's approval state; a double click also flags the
        // double-click guide, while any other source reports 0 for a double tap and 1 otherwise.
        model.setItemApproved(item, isDoubleTap);
        if (fromDoubleClick) {
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_double_click_need_show");
        } else {
            VideoActionReport.reportStatusChange(isDoubleTap ? "0" : "1", "1", item.videoId);
        }
    }

    @Override
    public void onRefresh() {
        TinyVideoItem item = model.getCurrentItem();
        if (item == null) {
            return;
        }
        // Reports 0 when the current docId is already approved and 1 when it is not, with 2 as the
        // second argument.
        VideoActionReport.reportStatusChange(model.isApprovedId(item.docId) ? "0" : "1", "2", item.videoId);
    }

    @Override
    public void onLoadMore() {
        TinyVideoItem item = model.getCurrentItem();
        if (isActivityGone() || item == null) {
            return;
        }
        // The cover stays null when the item has no article video item, and
        // FeedUtils.getSquareIcon receives that null.
        Bitmap bm = null;
        if (item.articleVideoItem != null) {
            bm = item.articleVideoItem.getCover();
        }
        ShareManager.getInstance().share(activity, 101,
                item.title, item.title, PortraitVideoDetailUtils.getShareUrl(item), null, FeedUtils.getSquareIcon(bm), false);

    }

    @Override
    public void onRetry() {
        // Set before the guards, so it stays true if the activity is gone or no item exists, and
        // the next onHideGuide then clears it instead of exiting.
        commentPending = true;
        TinyVideoItem item = model.getCurrentItem();
        if (isActivityGone() || item == null) {
            return;
        }
        VideoActionReport.reportVideoClick(item.videoId);
        openCommentFragment(item, null, ProtraitCommentBean.CommentEnterSource.COMMENT_BTN);
    }

    /**
     * Builds a ProtraitCommentBean from the item and shows the comment fragment in the activity's
     * content view. The four uploader fields become null when mUpInfo is absent, and commentCount
     * is narrowed to int.
     */
    private void openCommentFragment(TinyVideoItem item, String from, ProtraitCommentBean.CommentEnterSource enterSource) {
        // A pending back press cancels only this one request and is reset, so the next request
        // opens normally.
        if (backKeyPressed) {
            backKeyPressed = false;
            return;
        }
        commentPending = false;
        PortraitVideoCommentFragment.show(activity, ProtraitCommentBean.create()
                .setReplyCount((int) item.commentCount)
                .setContent(item.getCommentUrl())
                .setUserId(item.docId)
                .setUserName(item.title)
                .setCommentType(item.source)
                .setDocId(item.getVideoId())
                .setCommentId(PortraitVideoDetailUtils.getShareUrl(item))
                .setParentId(ArticleUtils.getFirstImage(item))
                .setEnterSource(enterSource)
                .setRootId(item.mUpInfo != null ? item.mUpInfo.uid : null)
                .setPageUrl(item.mUpInfo != null ? item.mUpInfo.uname : null)
                .setReplyToName(item.mUpInfo != null ? item.mUpInfo.avatarUrl : null)
                .setScene(item.mUpInfo != null ? item.mUpInfo.homePage : null)
                .setTimestamp(parseVideoDuration(item))
                .setExtra(item.getShareUrl())
                .setSendStatus(item.serverNewsType)
                .setSource(from), android.R.id.content);
    }

    /**
     * Returns the duration as a long, or 0 when the string is not a plain integer: "125" gives
     * 125, while "1:05" or null make Long.parseLong throw NumberFormatException, which is logged.
     */
    private long parseVideoDuration(TinyVideoItem item) {
        long duration = 0;
        try {
            duration = Long.parseLong(item.getVideoDuration());
        } catch (NumberFormatException e) {
            LogUtils2.error(TAG, e.toString());
        }
        return duration;
    }

    @Override
    public void onShowGuide() {
        TinyVideoItem item = model.getCurrentItem();

        if (isActivityGone() || item == null) {
            return;
        }
        VideoActionReport.reportSubscribeStatus("1", item.videoId);

        // Users without a usable token are sent to login and no comment opens; otherwise the
        // comment opens with the COMMENT_BAR source.
        if (needsLogin()) {
            AccountManager.getInstance().login(activity);
        } else {
            commentPending = true;
            openCommentFragment(item, null, ProtraitCommentBean.CommentEnterSource.COMMENT_BAR);
        }

    }

    /**
     * True when signed out, or when the token is empty and still empty right after
     * refreshAccountInfo; a null account info counts as not needing login.
     */
    private boolean needsLogin() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(accountInfo.vivoToken)) {
            AccountManager.getInstance().refreshAccountInfo();
            if (TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().vivoToken)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onHideGuide() {
        // Checks isFinishing as well, so an activity that is already finishing is also skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Marks the exit so a comment request arriving after this point is swallowed by
        // openCommentFragment.
        backKeyPressed = true;
        // A pending comment, or a plugin whose isCommentEnabled returns true, cancels this exit
        // once and clears the pending flag.
        if (commentPending || isBackInterceptedByPlugin()) {
            commentPending = false;
            return;
        }
        // Prefers the drag-back activity's animated exit, then the animated exit of the tagged
        // drag-back fragment when it is not already being removed, and otherwise finishes the
        // activity.
        if (activity instanceof PortraitVideoDetailSingleDragBackActivity) {
            ((PortraitVideoDetailSingleDragBackActivity) activity).exitWithAnimation();
        } else if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("PortraitVideoDetailSingleDragBackFragment");
            if (f instanceof PortraitVideoDragBackFragment && !f.isRemoving()) {
                ((PortraitVideoDragBackFragment) f).exitWithAnimation();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    private boolean isBackInterceptedByPlugin() {
        // Without a registered portrait-video callback nothing intercepts, so the exit proceeds.
        if (AppComponents.getInstance().getPortraitVideoCallback() != null) {
            return AppComponents.getInstance().getPortraitVideoCallback().isCommentEnabled(activity);
        }
        return false;
    }

    @Override
    public void bindContainerState(ViewGroup container, boolean remind) {
        if (isActivityGone()) return;
        TinyVideoItem item = model.getCurrentItem();
        if (item == null) {
            return;
        }
        // Reports 0 when remind is set and 1 otherwise, before choosing the branch.
        VideoActionReport.reportStatusUpdate(remind ? "0" : "1", item.videoId);
        if (remind) {// 更新竖屏播放的元素
            showVideoItem(true);
        } else {
            // Without remind, the author is bound to the progress view and the shared player is
            // reset instead of replayed.
            view.getProgressView().bindAuthor(item);
            VideoPlayManager.getInstance().reset();
        }
    }

    @Override
    public void bindContainer(ViewGroup container) {
        //播放视频
        showVideoItem(false);
    }

    @Override
    public void onVideoChanged() {
        if (isActivityGone()) return;
        LogUtils2.debug(TAG, "uploader follow icon click");
        UpsReportUtils.reportFollowBtnClick(6, 1);

        // Reports a follow-button click with arguments 6 and 1, then refreshes the model.
        model.refresh();
    }

    @Override
    public void onVideoEnd() {
        if (isActivityGone()) return;

        TinyVideoItem item = model.getCurrentItem();
        // Navigation needs an uploader with a non-empty homePage; otherwise nothing happens.
        if (item == null || item.mUpInfo == null || TextUtils.isEmpty(item.mUpInfo.homePage)) {
            return;
        }

        // Opens the author page through ARouter with source value 6, passing the uploader as a
        // Parcelable.
        ARouter.getInstance().build("/home/authorDetailPage")
                .withParcelable("authorDetailPage_upinfo", item.mUpInfo).withInt("authorDetailPage_src", 6)
                .navigation();
        LogUtils2.debug(TAG, "uploader img icon click");
    }

    @Override
    public boolean checkFlagShown(String id) {
        return model.isApprovedId(id);
    }

    @Override
    public TinyVideoItem getCurrentVideo() {
        return model.getCurrentItem();
    }

    @Override
    public void onPositionsChanged(int[] positions) {
        LogUtils2.debug(TAG, "onscrollleft");
        if (isActivityGone()) return;

        TinyVideoItem item = model.getCurrentItem();
        if (item == null || item.mUpInfo == null || TextUtils.isEmpty(item.mUpInfo.homePage)) {
            return;
        }
        // Flags the follow guide before opening the author page with source value 7, unlike
        // onVideoEnd, which uses 6 and sets no guide.
        PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_follow_need_show");
        ARouter.getInstance().build("/home/authorDetailPage")
                .withParcelable("authorDetailPage_upinfo", item.mUpInfo)
                .withInt("authorDetailPage_src", 7).navigation();
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes() {
        // Returns null once the activity is released, so callers must handle null.
        return isActivityGone() ? null : model.getGuideTypes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SelectionIndex event) {
        if (event == null) {
            return;
        }

        // Index 1 counts one more share on the current item, refreshes the view and passes the
        // item to the model; index 3 enables playback in the view only while the activity is in
        // multi-window mode. Other indexes are ignored.
        switch (event.getIndex()) {
            case 1: {
                TinyVideoItem item = model.getCurrentItem();
                if (item != null) {
                    item.setShareCounts(item.getShareCounts() + 1);
                    view.onPlayStart();
                    model.addItem(item);
                }
                break;
            }
            case 3: {
                view.setPlaybackEnabled(WindowUtils.isInMultiWindow(activity));
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCommentEvent(ProtraitVideoCommentEvent event) {
        if (event == null) {
            return;
        }
        LogUtils2.debug(TAG, "comment event:" + event);
        switch (event.getAction()) {
            // The decrement applies only while the count is positive and subtracts the event's
            // Integer payload: a count of 3 and a payload of 2 give 1.
            case DECRESE_COMMENT_COUNT: {
                TinyVideoItem video = model.getCurrentItem();
                if (video != null && event.getData() instanceof Integer) {
                    if (video.commentCount > 0) {
                        video.commentCount -= (int) event.getData();
                    }
                    view.onPlayStart();
                }
                break;
            }
            // Adds exactly one, without reading any payload.
            case INCRESE_COMMENT_COUNT: {
                TinyVideoItem video = model.getCurrentItem();
                if (video != null) {
                    video.commentCount++;
                    view.onPlayStart();
                }
                break;
            }
            // Replaces the count with the Integer payload instead of adjusting it.
            case UPDATE_REPLY_COUNT: {
                TinyVideoItem video = model.getCurrentItem();
                if (video != null && event.getData() instanceof Integer) {
                    video.commentCount = (int) event.getData();
                    view.onPlayStart();
                }
                break;
            }
           default: {
                break;
            }
        }
    }

    /**
     * Reports the milliseconds since visibleStartTime for the current item; nothing is sent
     * without an item or when the clock reads earlier than the start and the span would be
     * negative.
     */
    public void reportStayTime() {
        TinyVideoItem item = model.getCurrentItem();
        long durationTime = System.currentTimeMillis() - visibleStartTime;
        LogUtils2.debug(TAG, "reportRecordStayTime - TIME = " + durationTime);
        if (item == null || durationTime < 0) {
            return;
        }
        VideoActionReport.reportWatchDuration(durationTime, item.videoId);
    }

    @Override
    public void onPlayStateChanged(VideoData video, int mode) {
        if (video == null) {
            return;
        }

        TinyVideoItem item = model.getCurrentItem();
        // Status updates for other videos are ignored: the player's getTitle value must equal the
        // current item's getVideoId.
        if (item == null || !TextUtils.equals(video.getTitle(), item.getVideoId())) {
            LogUtils2.debug(TAG, "article is null or video id not same:" + item);
            return;
        }
        LogUtils2.debug(TAG, "video status:" + video.getIndex());
        int status = video.getIndex();
        switch (status) {
            // Status 1 delays the resume by 100 ms through MSG_PLAY, while 2 and 3 resume at once;
            // 101 and 102 cancel any pending delayed resume before pausing, so 1 quickly followed
            // by 101 never resumes.
            case 1: {
                handler.sendEmptyMessageDelayed(MSG_PLAY, 100);
                break;
            }
            case 2:
            case 3: {
                view.onPlayResume();
                break;
            }
            case 101:
            case 102: {
                handler.removeMessages(MSG_PLAY);
                view.onPlayPause();
                break;
            }
            default: {
                break;
            }
        }

        // For long videos the loading flag is recomputed after the switch: status 1 or 2 outside
        // fullscreen clears it; fullscreen, or status 3, 4, 101 or 102, sets it. For example
        // status 3 outside fullscreen sets it, status 1 in fullscreen sets it too, and any other
        // status outside fullscreen leaves it unchanged.
        if (PortraitVideoProgressHolder.isLongVideo(item.getVideoVertical())) {
            if (!VideoPlayManager.getInstance().isPlayerFullScreen() && (1 == status || 2 == status)) {
                view.getProgressView().setLoading(false);
            } else if (VideoPlayManager.getInstance().isPlayerFullScreen() || 102 == status || 101 == status || 3 == status || 4 == status) {
                view.getProgressView().setLoading(true);
            }
        }
    }

    @Override
    public void onProgressChanged(VideoData video, long position, long duration) {
        // Passes the manager's current position alongside the callback's own position and
        // duration.
        view.getProgressView().updateProgress(VideoPlayManager.getInstance().getCurrentPosition(), position, duration);
    }

    /**
     * Plays the current item in the view's player container, returning early when the activity,
     * the item, its FeedsVideoItem or the container is missing.
     */
    private void showVideoItem(boolean forceUpdate) {
        if (isActivityGone()) return;
        TinyVideoItem video = model.getCurrentItem();
        if (video == null) return;
        FeedsVideoItem item = video.getVideoItem();
        if (item == null) return;
        ViewGroup videoGroup = view.getPlayerContainer();
        if (videoGroup == null) return;
        VideoData currVideo = VideoPlayManager.getInstance().getCurrentVideo();
        // the same video is already loaded: only refresh the layout
        if (forceUpdate && currVideo instanceof FeedsVideoItem && TextUtils.equals(currVideo.getTitle(), item.getTitle()) && currVideo.getVideoType() == item.getVideoType()) {
            view.getProgressView().show();
            // paused tells the player whether the page is coming back from onPause2.
            VideoPlayManager.getInstance().updateLayout(paused);
        } else {
            // Any non-forced or non-matching call reports the action, remembers the item for
            // getArticle and starts playback with type 4, with preloaded cache data merged in.
            FeedsStatisticsUtils.reportVideoAction(item.getBehaviorReportUrl(), 0);
            videoItem = item;
            VideoPlayManager.getInstance().playVideoWithType(activity, videoGroup, PreloadVideoCache.mergeCachedVideo(item), 4);
        }
    }

    private boolean isActivityGone() {
        return activity == null;
    }

    @Override
    public void setUiBridge(UiBridge uiBridge) {
    }

    @Override
    public boolean canExit() {
        // Delegates to DetailPresenterHelper.isPlayingVideo with this presenter.
        return DetailPresenterHelper.isPlayingVideo(this);
    }

    @Override
    public void onVisible() {
        view.onPlayStart();
    }

    @Override
    public void onConnectionChanged(boolean isFree) {
        if (isActivityGone()) return;
        // The isFree argument is not read; the view is reset whenever the current network UI asks
        // to be shown.
        if (NetworkUiFactory.getCurrentUi().needShowNetworkUi()) {
            view.onPlayReset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BooleanFlag flag) {
        // Enables or disables swiping from the event's flag.
        view.setSwipeEnabled(flag.enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ExitPageEvent e) {
        // An exit event takes the same path as onHideGuide, including its pending-comment and
        // plugin checks.
        onHideGuide();
    }

    @Override
    public void onHidden() {
        if (isActivityGone()) return;
        LogUtils2.debug(TAG, "follow state change");
        view.onPlayStart();
    }

    @Override
    public void onFirstFrame() {
        if (isActivityGone()) return;
        view.onPlayEnd();
    }

    @Override
    public void onError() {
        if (isActivityGone()) return;
        view.onPlayError();
    }
}

/*
 * Drives a vertically paged short-video detail screen. It ties a PortraitDetailView to a
 * PortraitVideoDetailApi model, plays the settled page's video through the shared
 * VideoPlayManager, and reports stays, approvals, shares and dislikes. The view calls back when
 * pages settle, scroll, are removed or inserted; the model calls back when items, follows or ads
 * change; the player, the network manager and EventBus push further state in. createView must run
 * before the other callbacks, since it seeds the position counters and registers the listeners
 * that onDestroy removes. Page handling, deletion and ad-slot arithmetic share the position
 * counters, and once onDestroy clears the activity most callbacks return at once.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import android.app.Activity;
import android.graphics.Bitmap;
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

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsPortraitVideoReportHelper;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsPortraitVideoReporter;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.wrapper.ModelWrapper;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.hotnews.event.BooleanFlag;
import com.vivo.browser.feeds.hotnews.event.CloseDetailEvent;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoStub;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.svdata.FeedListener;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.ui.module.control.author.AuthorPageHelper;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.home.videotab.util.VideoActionReport;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailApi;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailCallback;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailModel;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailModel2;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailCallback;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailView;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoListAdapter;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoNormalStyle;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoProgressHolder;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadPlayerManager;
import com.vivo.browser.utils.preload.PreloadVideoCache;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.ui.state.SelectionIndex;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortraitVideoDetailPresenter implements DetailPresenter , PortraitVideoDetailCallback ,
        PortraitDetailCallback,VideoPlayManager.VideoPlayListener,ConnectionStateListener{

    private static final String TAG = "PortraitVideoDetailNormalPresenter";
    /**
     * The only message the handler acts on. It is posted 100 ms after player state 1 and removed
     * on states 101 or 102, so view.onStop runs only if neither state arrives within that delay.
     */
    private static final int MSG_RETRY_PLAY = 1;

    /**
     * Start of the current stay window. createView, onResume2 and a change of settled video reset
     * it, and reportStayTime subtracts it from the current time.
     */
    private long lastPlayTime = 0; //上次播放时间
    /**
     * When the current ad stay span began; set on fragment start while an ad state is active and
     * when an ad page is reached.
     */
    private long adStartTime;
    /**
     * Milliseconds an ad page has stayed on screen, summed over fragment stops. onFragmentStart
     * subtracts it from the limit; for example, 3000 ms already stayed leaves a 2000 ms delay
     * against the 5000 ms short limit.
     */
    private long adStayTime;
    /**
     * startTimer replaces this field and cancelTimer sets it to null, so cancelTimer must check
     * for null first.
     */
    private Timer timer = new Timer();
    private static final long TIME_SHORT_AD = 5000L; // 透传广告展示时间
    /**
     * Limit used for ad state 1, and only when isAdStayEnough holds.
     */
    private static final long TIME_LONG_AD = 10000L;

    /**
     * Position last reported through onItemChanged, -1 until then. getNextAdIndex gives -1 when
     * its computed slot equals this, and insertAdIfNeeded requires maxIndex to be at least this.
     */
    private int lastAdPos = -1;
    private int currentPos; //当前播放的Pos
    private int startPos; //起始Pos
    private int maxIndex;   // 历史最大id
    /**
     * Player state from the previous onPlayStateChanged; onDestroy resets it to 0.
     */
    private int lastVideoStatus;
    private String lastVideoId;
    /**
     * Set by a double-click approve and cleared by a video click. While set, the left swipe to the
     * uploader page is ignored.
     */
    private boolean guideShown;

    /**
     * Main-looper handler for the retry message and for the delayed replays after a removal or a
     * follow change; onDestroy drops every message it holds.
     */
    private Handler handler;

    /**
     * Feed last settled on. showActionBar compares it with the new page's video to tell a new
     * video from the same one.
     */
    private ArticleFeed currentItem = null;
    private PortraitDetailView view;

    /**
     * The first constructor takes the shared singleton; the other two wrap the caller's data model
     * in a model chosen by app package.
     */
    private PortraitVideoDetailApi model;

    private Activity activity;
    private UiBridge uiBridge;
    /**
     * -1 means no ad state. onVideoChanged sets 0 for an ad item. onFragmentStart applies the 5000
     * ms limit to state 0 and the 10000 ms limit to state 1.
     */
    private int adState = -1;
    /**
     * Page position whose following page triggers requestNextPage in onPageChanged. Each
     * incrementing request advances it by adInterval, and each deletion with ads enabled lowers it
     * by one.
     */
    private int nextRequestPos;
    private int adInterval; // 广告位置间隔
    private boolean needInsertAd; // 是否需要增加广告位
    /**
     * True from onPause2 until onFragmentStart finishes. It is passed to updateLayout when the
     * same video is laid out again, including the resume done inside onFragmentStart.
     */
    private boolean resumeFlag;
    private boolean isResumed; // 是否显示
    /**
     * Set by onDetach; from then on resumeVideoIfNeeded does nothing.
     */
    private boolean isStopped;
    private int deletedCount; // 用户不停删除，记录下数量，给广告位计算修正用

    private ICallHomePresenterListener listener;

    private ChannelItem channel;
    /**
     * Together with reportSourceId, filled only when the activity's simple class name is
     * PortraitVideoDetailNormalActivity, and passed to the hot-news duration reporter; otherwise
     * it stays null.
     */
    private String reportSource;
    private String reportSourceId;
    /**
     * False for the singleton-model constructor, true for the two constructors that take a data
     * model.
     */
    private boolean isFeedMode = false;

    /**
     * Builds the presenter over the shared singleton model. The view's current index is marked
     * exposed, the view and the model get this presenter as their callback, and the main-thread
     * handler is created.
     */
    public PortraitVideoDetailPresenter(Activity activity, @NonNull PortraitDetailView view,
                                        ICallHomePresenterListener listener, ChannelItem channel) {
        isFeedMode= false;
        this.activity = activity;
        this.view = view;
        this.model = PortraitVideoDetailModel2.getInstance();
        this.model.onItemExposed(this.view.getCurrentIndex());
        this.view.setCallback(this);
        model.attachCallback(this);
        // Returning false from a Handler.Callback lets Handler fall through to its own empty
        // handleMessage. So a retry message that arrives after the activity is gone does nothing.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_RETRY_PLAY) {
                    if (!isActivityGone() && PortraitVideoDetailPresenter.this.view != null) {
                        PortraitVideoDetailPresenter.this.view.onStop();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        // With adInterval at 0, isAdEnabled is false, and ad slots, page requests and delete
        // corrections all stay off.
        adInterval = 0;
        this.listener = listener;
        this.channel = channel;
    }

    /**
     * Feed-mode constructor. The browser app's model casts dataModel to FeedListener and is
     * started at once; the news app's model casts it to HotNewsSVDataModel and is not started
     * here.
     */
    public PortraitVideoDetailPresenter(Activity activity, @NonNull PortraitDetailView view,
                                        ICallHomePresenterListener listener, ChannelItem channel, BaseSVDataModel dataModel) {
        isFeedMode = true;
        this.activity = activity;
        this.view = view;
        if (this.activity != null) {
            // Only this activity class gets the usage figures used as report source fields in stay
            // reports.
            String name = this.activity.getClass().getSimpleName();
            if ("PortraitVideoDetailNormalActivity".equals(name)) {
                reportSource = DataUsageManager.getInstance().getUsageToday(this.activity);
                reportSourceId = DataUsageManager.getInstance().getUsageMonth(this.activity);
            }
        }
        if (AppPackageUtils.isBrowserApp()) {
            this.model = new PortraitVideoDetailModel((FeedListener) dataModel, channel);
            this.model.start();
        } else if (AppPackageUtils.isNewsApp()){
            this.model = new com.vivo.browser.feeds.hotnews.protraitvideo.PortraitVideoDetailModel((HotNewsSVDataModel) dataModel);
        }
        this.model.onItemExposed(this.view.getCurrentIndex());
        this.view.setCallback(this);
        model.attachCallback(this);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_RETRY_PLAY) {
                    if (!isActivityGone() && PortraitVideoDetailPresenter.this.view != null) {
                        PortraitVideoDetailPresenter.this.view.onStop();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        adInterval = 0;
        this.listener = listener;
        this.channel = channel;
    }

    /**
     * Same as the feed-mode constructor, except that moreData is given to the model as a loaded
     * list when the view's current index is 9.
     */
    public PortraitVideoDetailPresenter(Activity activity, @NonNull PortraitDetailView view,
                                        ICallHomePresenterListener listener, ChannelItem channel,
                                        BaseSVDataModel dataModel, List<TinyVideoItem> moreData) {
        isFeedMode = true;
        this.activity = activity;
        this.view = view;
        if (this.activity != null) {
            String name = this.activity.getClass().getSimpleName();
            if ("PortraitVideoDetailNormalActivity".equals(name)) {
                reportSource = DataUsageManager.getInstance().getUsageToday(this.activity);
                reportSourceId = DataUsageManager.getInstance().getUsageMonth(this.activity);
            }
        }
        if (AppPackageUtils.isBrowserApp()) {
            this.model = new PortraitVideoDetailModel((FeedListener) dataModel, channel);
            this.model.start();
        } else if (AppPackageUtils.isNewsApp()){
            this.model = new com.vivo.browser.feeds.hotnews.protraitvideo.PortraitVideoDetailModel((HotNewsSVDataModel) dataModel);
        }
        this.model.onItemExposed(this.view.getCurrentIndex());
        // The list is loaded before the callbacks are attached, so the model has its items before
        // the view calls back.
        if (this.view.getCurrentIndex() == 9) {
            model.onListLoaded(moreData);
        }
        this.view.setCallback(this);
        model.attachCallback(this);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_RETRY_PLAY) {
                    if (!isActivityGone() && PortraitVideoDetailPresenter.this.view != null) {
                        PortraitVideoDetailPresenter.this.view.onStop();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        adInterval = 0;
        this.listener = listener;
        this.channel = channel;
    }

    /**
     * Seeds currentPos, maxIndex and nextRequestPos with the view's page count, so the opening
     * page is the base for ad arithmetic. EventBus throws if the same subscriber is registered
     * twice, so this must not run again before onDestroy unregisters it. The final requestNextPage
     * loads only when ads are enabled.
     */
    @Override
    public View createView(boolean firstTime) {
        lastPlayTime = System.currentTimeMillis();
        startPos = view.getPageCount();
        currentPos = startPos;
        maxIndex = startPos;
        nextRequestPos = startPos;
        model.getItems();
        // currentItem starts as the opening feed; a later showActionBar on the same feed therefore
        // reports no stay.
        currentItem = model.getItem(startPos);
        EventBus.getDefault().register(this);
        VideoPlayManager.getInstance().addListener(this);
        NetworkStateManager.getInstance().addListener(this);
        requestNextPage(true);
        return view.getRootView();
    }

    /**
     * The video of the item on screen, or null before one is shown or when it has no video.
     */
    @Override
    public FeedsVideoItem getArticle() {
        if (currentItem == null || currentItem.getVideoBase() == null) {
            return null;
        }
        return currentItem.getVideoBase().getVideoItem();
    }

    @Override
    public void setUiBridge(UiBridge uiBridge) {
        this.uiBridge = uiBridge;
    }

    @Override
    public void onResume2() {
        // A stay window restarts when the page returns, so time spent away is not reported as
        // watching.
        lastPlayTime = System.currentTimeMillis();
        view.onEnterPage();
    }

    @Override
    public void onFragmentStart() {
        isResumed = true;
        // A new stay span starts only while an ad state is active; adStayTime already holds the
        // earlier spans.
        if (adState != -1) {
            adStartTime = System.currentTimeMillis();
        }
        switch (adState) {
            case 0:
                // Remaining short-ad time, floored at 0. For example, 3200 ms stayed gives 5000 -
                // 3200 = 1800 ms; 6000 ms stayed gives 0.
                startTimer(adStayTime < TIME_SHORT_AD ? TIME_SHORT_AD - adStayTime : 0);
                LogUtils2.debug(TAG, "on resume state = AD_TRANSPARENT_STATE, AD stay time : " + adStayTime);
                break;
            case 1:
                if (isAdStayEnough()) {
                    startTimer(adStayTime < TIME_LONG_AD ? TIME_LONG_AD - adStayTime : 0);
                    LogUtils2.debug(TAG, "on resume state = AD_COLOR_STATE, AD stay time : " + adStayTime);
                }
                break;
            default:
                break;
        }
        // Playback resumes before resumeFlag is cleared, so a re-layout of the same video still
        // sees the resume flag as true.
        resumeVideoIfNeeded();
        resumeFlag = false;
    }

    @Override
    public void onFragmentStop() {
        isResumed = false;
        if (adState != -1) {
            // The span since adStartTime is added before the timer is cancelled, so the next
            // onFragmentStart subtracts the full stay.
            adStayTime = adStayTime + (System.currentTimeMillis() - adStartTime);
            LogUtils2.debug(TAG, "ad stay time : " + adStayTime);
            cancelTimer();
        }
        // The player is reset only when it holds this page's video, leaving other players alone.
        stopVideoIfPlaying();
    }

    @Override
    public void onDetach() {
        isStopped = true;
    }

    @Override
    public void onAdInserted() {
        // An ad is inserted only while the activity is live and view.isDetached() returns true;
        // otherwise the event is only logged.
        if (!isActivityGone() && view.isDetached()) {
            insertAdIfNeeded();
        } else {
            LogUtils2.debug(TAG, "can not insert when request success");
        }
    }

    @Override
    public void onPause2() {
        VideoPlayManager.getInstance().stopPlayback();
        // view.getPageCount() is used throughout as the index of the page on screen; its feed gets
        // the stay report.
        int index = view.getPageCount();
        ArticleFeed item = model.getItem(index);
        if (item != null) {
            reportStayTime(item);
        }
        // Marks that the next same-video layout comes from a resume.
        resumeFlag = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return view.onKeyEvent(keyCode, event);
    }

    /**
     * Listeners are removed before the activity is cleared, so no player, network or bus callback
     * arrives midway. Clearing the activity makes isActivityGone true, which stops every later
     * callback and any handler runnable that is still pending. The handler is then emptied and the
     * player and preload caches are released.
     */
    @Override
    public void onDestroy() {
        cancelTimer();
        NetworkStateManager.getInstance().removeListener(this);
        VideoPlayManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        view.onShow();
        model.release(view.getPageCount());
        activity = null;
        handler.removeCallbacksAndMessages(null);
        VideoPlayManager.getInstance().stopVideo();
        PreloadPlayerManager.getInstance().release();
        listener = null;
        lastVideoStatus = 0;
        lastVideoId = "";
    }

    @Override
    public void onBackPressed() {
        model.dismissGuide();
    }

    @Override
    public void onRefresh() {
        // Replays the page on screen without forcing a restart; if the player already holds that
        // video, it is only laid out again.
        model.updateGuide();
        int index = view.getPageCount();
        ArticleFeed item = model.getItem(index);
        if (item == null) return;
        VideoArticleItem videoItem = item.getVideoBase();
        if (videoItem != null) {
            playVideo(view.getPageContainer(index), videoItem.getVideoItem(), false, false);
        }
    }

    /**
     * The drag-back page may close once the list view is ready (as in the news twin).
     */
    @Override
    public boolean canExit() {
        return view.isReady();
    }

    @Override
    public boolean isLoading() {
        // In the browser app, a true result keeps playVideo from playing and blocks the left swipe
        // to the uploader page.
        if(isActivityGone()) {
            return false;
        }
        return model.shouldShowGuide(startPos);
    }

    /**
     * 顶操作
     * @param item
     */
    @Override
    public void updateVideoStatus(TinyVideoItem item, int position, boolean fromDoubleClick, boolean approved) {
        // The approval is always recorded in the model. A double click only marks the guide and
        // the news app's flag, and returns without a status report.
        model.approve(item, approved);
        if(fromDoubleClick) {
            guideShown = true;
            if(AppPackageUtils.isNewsApp()) {
                PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_double_click_need_show");
            }
            return;
        }
        // Reports "0" when the item becomes approved and "1" otherwise, with "1" as the source of
        // this action.
        VideoActionReport.reportStatusChange(approved ? "0" : "1", "1", item.videoId);
    }


    @Override
    public void onVideoClicked(TinyVideoItem item) {
        // A click re-enables the left swipe that a double-click approve had blocked, and reports
        // the current approval with source "2".
        guideShown = false;
        VideoActionReport.reportStatusChange(model.isApproved(item.docId) ? "0" : "1", "2", item.videoId);
    }

    /**
     * Reports the open. Only the news app shares, using the item's share URL, or its detail URL
     * when that is empty, and a square icon from the cover or from null. The last share flag is
     * false when the view's current index is 9.
     */
    @Override
    public void onVideoLiked(TinyVideoItem item, int id) {
        if (isActivityGone()) return;
        VideoActionReport.reportVideoOpen(item.videoId);
        if (!AppPackageUtils.isBrowserApp()) {
            if (AppPackageUtils.isNewsApp()) {
                Bitmap coverBmp = (item.articleVideoItem == null) ?
                        null : item.articleVideoItem.getCover();
                String shareUrl = TextUtils.isEmpty(item.getShareUrl()) ? item.getVideoDetailUrl() : item.getShareUrl();
                ShareManager.getInstance().shareVideo(activity, 0, item.title,
                        item.title, shareUrl, "", FeedUtils.getSquareIcon(coverBmp),
                        view.getCurrentIndex() != 9);
            }
        }
    }

    /**
     * Handled as a dislike of type "1": reported, then removed from the model. The news app also
     * flags its long-press guide.
     */
    @Override
    public void onVideoExposed(TinyVideoItem item, int position) {
        if (AppPackageUtils.isNewsApp()) {
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_long_press_need_show");
        }
        onDislikeClick(item,"1");
    }

    /**
     * Reports a click and opens the comment page as if entered from the comment button.
     */
    @Override
    public void onVideoDetailShown(TinyVideoItem item, int position) {
        if (!isActivityGone()
                && item != null) {
            VideoActionReport.reportVideoClick(item.videoId);
            openComment(item, ProtraitCommentBean.CommentEnterSource.COMMENT_BTN);
        }
    }

    /**
     * Reports subscribe "1" and opens the comment page as if entered from the comment bar.
     */
    @Override
    public void onVideoFollowed(TinyVideoItem item, int position) {
        if (!isActivityGone()
                && item != null) {
            VideoActionReport.reportSubscribeStatus("1", item.videoId);
            openComment(item, ProtraitCommentBean.CommentEnterSource.COMMENT_BAR);
        }
    }

    /**
     * Leaves the detail page. The browser app leaves full screen through uiBridge. The news app
     * exits the drag-back fragment with its animation when that fragment is present and not
     * already being removed, and otherwise finishes the activity.
     */
    @Override
    public void onPause() {
        if(isActivityGone()) {
            return;
        }
        if (AppPackageUtils.isBrowserApp()) {
            if ( uiBridge != null) {
                uiBridge.setFullScreen(false);
            }
        } else if (AppPackageUtils.isNewsApp()){
            if (activity instanceof FragmentActivity) {
                FragmentManager frgmMgr = ((FragmentActivity) activity).getSupportFragmentManager();
                Fragment protVideoFrgm = frgmMgr.findFragmentByTag("PortraitVideoDetailNormalDragBackFragment");
                if (protVideoFrgm != null && (protVideoFrgm instanceof PortraitVideoDetailDragBackFragment)
                        && protVideoFrgm.isRemoving() == false) {
                    ((PortraitVideoDetailDragBackFragment) protVideoFrgm).exitWithAnimation();
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void showVideoMore(TinyVideoItem item, int position, ViewGroup container, boolean fullscreen) {
        if(isActivityGone()) {
            return;
        }
        // Reports "0" for full screen and "1" otherwise.
        VideoActionReport.reportStatusUpdate(fullscreen ? "0" : "1", item.videoId);
        // Full screen plays without forcing a restart. Otherwise the author is bound on the
        // current page's holder and the player is reset.
        if (fullscreen) {
            playVideo(container, item.getVideoItem(), false, false);
        } else {
            PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
            if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                ((PortraitVideoListAdapter.VideoViewHolder)viewHolder).getFollowPresenter().bindAuthor(item);
            }
            VideoPlayManager.getInstance().reset();
        }

    }

    @Override
    public void showVideoShare(TinyVideoItem item, int position, ViewGroup container) {
        if(isActivityGone()) {
            return;
        }
        if(item == null || container == null) {
            return;
        }
        // A share replay always forces a new start, even for the video already in the player.
        playVideo(container, item.getVideoItem(), true, false);
    }

    @Override
    public void onPageChanged(int pos) {
        if(isActivityGone()) {
            return;
        }
        // Loads when the page before pos equals nextRequestPos. For example, with nextRequestPos 4
        // and adInterval 5, settling on page 5 requests and moves nextRequestPos to 9; the log
        // then shows the advanced value.
        if(pos - 1 == nextRequestPos) {
            requestNextPage(true);
            LogUtils2.debug(TAG, "last pos to resuest : " + (pos - 1) + " ,next is : " + nextRequestPos);
        }
    }

    /**
     * Main handler for a settled page. A page with no video, or with style 12, stops playback. A
     * new video closes the previous stay, restarts the window and becomes currentItem. The counts
     * are updated, the video is played, ad state and position are updated on a page change, and a
     * pending ad is tried.
     */
    @Override
    public void showActionBar(int position, boolean add, ViewGroup parent) {
        if(isActivityGone()) {
            return;
        }
        ArticleFeed article = model.getItem(position);
        if(article == null) {
            return;
        }
        VideoArticleItem videoItem = article.getVideoBase();
        if (videoItem == null || videoItem.style == 12) {
            VideoPlayManager.getInstance().stopVideo();
            return;
        }
        if (parent == null) {
            return;
        }
        // Comparing against currentItem keeps a repeated settle on the same video from reporting a
        // stay twice.
        if (!videoItem.equals(currentItem)) {
            if (currentItem != null) {
                reportStayTime(currentItem);
            }
            lastPlayTime = System.currentTimeMillis();
            VideoActionReport.reportSubscribe("2", position, videoItem.videoId);
            currentItem = videoItem;
        }
        model.updateVideoCounts(videoItem);
        // A page change forces a fresh start and clears the recommended flag. For example,
        // currentPos 3 and position 4 give true; a re-settle on page 3 gives false and keeps the
        // current playback.
        boolean scrollStartPlay = position != currentPos;
        FeedsVideoItem feedsVideoItem4action = videoItem.getVideoItem();
        if (scrollStartPlay && feedsVideoItem4action != null) {
            feedsVideoItem4action.setRecommended(false);
        }
        playVideo(parent, videoItem.getVideoItem(), scrollStartPlay, true);

        PortraitVideoListAdapter.BaseViewHolder holder = view.getViewHolder(position);

        // 换页才算播放下一条
        if(scrollStartPlay) {
            // currentPos must change before onVideoChanged, whose log and ad reset refer to the
            // new page.
            currentPos = position;
            onVideoChanged(videoItem);
            if (holder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                ((PortraitVideoListAdapter.VideoViewHolder)holder).getFollowPresenter().hide();
            }
            if (AppPackageUtils.isNewsApp()) {
                EventBus.getDefault().post(new ModelWrapper(videoItem));
            }
        } else { // 同一条播放的情况
            // On the same page, the cover is hidden only while the player is actually playing.
            if (VideoPlayManager.getInstance().isPlayerPlayingState()) {
                if (holder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder)holder).videoCover.setVisibility(View.GONE);
                }
            }
        }
        // maxIndex holds the furthest page reached, which ad insertion and getNextAdIndex rely on.
        maxIndex = currentPos > maxIndex ? currentPos : maxIndex;
        insertAdIfNeeded();

        if (videoItem.mUpInfo != null) {
            // The uploader's new flag is cleared with postTime divided by 1000.
            UpsFollowedModel.getInstance().clearNewFlag(videoItem.mUpInfo, videoItem.postTime / 1000);
        }
        if (AppPackageUtils.isNewsApp()) {
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_slide_up_need_show");
        }
    }

    @Override
    public void showGuideOverlay(int position, ViewGroup parent) {
        if(isActivityGone()) {
            return;
        }
        ArticleFeed article = model.getItem(position);
        if(article == null) {
            return;
        }
        // The guide page plays without forcing a restart and is marked recommended. playVideo
        // returns at once when the item is null.
        model.updateVideoCounts(article);
        if(article.getVideoBase() != null) {
            FeedsVideoItem item = article.getVideoBase().getVideoItem();
            if (item != null) {
                item.setRecommended(true);
            }
            playVideo(parent, item, false, false);
            if (AppPackageUtils.isNewsApp()) {
                EventBus.getDefault().post(new ModelWrapper(article.getVideoBase()));
            }
        }
    }

    @Override
    public boolean isAutoPlay() {
        if(isActivityGone()) {
            return false;
        }
        // Both auto play and full screen follow the model's hasMore answer while the activity is
        // live.
        return model.hasMore();
    }

    @Override
    public boolean isFullScreen() {
        if(isActivityGone()) {
            return false;
        }
        return model.hasMore();
    }

    @Override
    public int getCurrentPosition2() {
        return currentPos;
    }

    /**
     * Plays the page on screen again, from the start, as the news twin does on resume.
     */
    @Override
    public void onResume() {
        if (isActivityGone()) {
            return;
        }
        int index = view.getPageCount();
        ArticleFeed item = model.getItem(index);
        if (item == null) {
            return;
        }
        VideoArticleItem videoItem = item.getVideoBase();
        if (videoItem != null) {
            playVideo(view.getPageContainer(index), videoItem.getVideoItem(), true, false);
        }
    }

    /**
     * Scroll-state selection needs nothing here: the page is played once it settles, through
     * showActionBar or updateActionState.
     */
    @Override
    public void setPlayingState(int pos, boolean selected) {
    }

    /**
     * The settled-page callback that also says whether the video may play: the flag goes on the
     * video item, then the page is handled as in showActionBar.
     */
    @Override
    public void updateActionState(int pos, boolean selected, ViewGroup container, boolean playingState) {
        if (isActivityGone()) {
            return;
        }
        ArticleFeed article = model.getItem(pos);
        if (article != null && article.getVideoBase() != null
                && article.getVideoBase().getVideoItem() != null) {
            article.getVideoBase().getVideoItem().setPlayable(playingState);
        }
        showActionBar(pos, selected, container);
    }

    /**
     * The hot-list mask was dismissed over a page: its video plays in the container, counted as
     * not recommended when it starts.
     */
    @Override
    public void attachCommentPanel(ViewGroup container, FeedsVideoItem videoInfo, boolean isShareMore) {
        if (isActivityGone()) {
            return;
        }
        if (videoInfo != null && isShareMore) {
            videoInfo.setRecommended(false);
        }
        playVideo(container, videoInfo, isShareMore, true);
    }

    /**
     * The hot-list tag belongs to the news app's page, whose presenter opens the hot-spot search
     * page; the browser page offers no such page, so a tap changes nothing here.
     */
    @Override
    public void onVideoPlayEnd(TinyVideoItem videoInfo, int position) {
    }

    /**
     * Reports a follow-button click with the arguments 6 and 1, then asks the model to follow the
     * item's uploader at this position.
     */
    @Override
    public void onVideoRecommendClick(TinyVideoItem item, int position) {
        if(isActivityGone()) {
            return;
        }
        LogUtils2.debug(TAG, "uploader add icon click");
        UpsReportUtils.reportFollowBtnClick(6, 1);
        model.follow(item, position);
    }

    @Override
    public void onVideoCommentClick(TinyVideoItem item, int notify) {
        if (isActivityGone()) return;

        // In the news app, uploaders with server type "1" are reported with follow state 1 when
        // followed and 0 otherwise. The page then opens through the app-wide callback, or through
        // AuthorPageHelper when only uiBridge exists; with neither, nothing opens.
        if (item != null && item.mUpInfo != null) {
            if (AppPackageUtils.isNewsApp() && "1".equals(item.mUpInfo.serverType)) {
                boolean isUpFollow = (FollowState.FOLLOW_SUC == item.mUpInfo.followState);
                HotNewsReporter.reportUpAction(item.mUpInfo.uid, isUpFollow ? 1 : 0, 1, item.videoId);
            }

            // 打开UP主页面
            if (AppComponents.getInstance().getPortraitVideoCallback() != null) {
                AppComponents.getInstance().getPortraitVideoCallback().openUpPage(activity, item
                        .mUpInfo, 6);
            } else {
                if (uiBridge != null) {
                    AuthorPageHelper.openAuthorPage(uiBridge, item.mUpInfo, 6);
                }
            }
            LogUtils2.debug(TAG, "uploader add icon click");
        }
    }

    @Override
    public boolean checkFlagShown(String docId) {
        return model.isApproved(docId);
    }

    @Override
    public List<TinyVideoItem> getVideoList() {
        return model.getItems();
    }

    /**
     * 向左滑，打开up主页
     */
    @Override
    public void onPositionsChanged(int[] positions) {
        LogUtils2.debug(TAG, "on scroll left");
        if (isActivityGone()) return;
        // The swipe is ignored while a guide is pending (isLoading in the browser app,
        // model.hasGuide in the news app) or after a double-click approve.
        if ((AppPackageUtils.isBrowserApp() && isLoading())
                || (AppPackageUtils.isNewsApp() && model.hasGuide())
                || (guideShown)) {
            return;
        }

        ArticleFeed articleFeed = model.getItem(view.getPageCount());
        if (null == articleFeed || null == articleFeed.mUpInfo) {
            return;
        }
        if (AppPackageUtils.isNewsApp() && "1".equals(articleFeed.mUpInfo.serverType)) {
            boolean isUpFollow = (FollowState.FOLLOW_SUC == articleFeed.mUpInfo.followState);
            // The reported video id is empty when the feed has no vertical video.
            String id = null == articleFeed.getVideoVertical()
                    ? "" : articleFeed.getVideoVertical().videoId;
            HotNewsReporter.reportUpAction(articleFeed.mUpInfo.uid, isUpFollow ? 1 : 0, 1, id);
        }

        // 打开UP主页面
        if (AppComponents.getInstance().getPortraitVideoCallback() != null) {
            // The follow guide flag is set only on the app-wide callback path.
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_follow_need_show");
            AppComponents.getInstance().getPortraitVideoCallback().openUpPage(activity, articleFeed.mUpInfo, 6);
        } else {
            if (uiBridge != null) {
                AuthorPageHelper.openAuthorPage(uiBridge, articleFeed.mUpInfo, 6);
            }
        }
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes() {
        // Gives null instead of guide types once the activity is gone.
        return isActivityGone() ? null : model.getGuideTypes(view.getPageCount());
    }

    @Override
    public void onDataAppended() {
        if(isActivityGone()) {
            return;
        }
        view.onDestroyView();
    }

    @Override
    public void onPageScrolled(int offsetPx, int netOffsetPx) {
        if(isActivityGone()) {
            return;
        }
        // Only a non-negative offset with a positive net offset is forwarded to the view.
        if (offsetPx < 0 || netOffsetPx <= 0) {
            return;
        }
        view.onScrollChanged(offsetPx, netOffsetPx);
    }

    /**
     * 在删除了item需要更新一些数据.
     * @param position
     */
    @Override
    public void onItemRemoved(int position) {
        if(isActivityGone()) {
            return;
        }
        // Removing the page on screen ends its ad timing, so the next page starts with no ad
        // state.
        if(position == currentPos) {
            if (adState != -1) {
                cancelTimer();
                resetAdState();
            }
        }

        view.onPageScroll(position);
        // Auto refresh stays off after the removal; it is turned back on here only when the list
        // becomes empty.
        model.setAutoRefresh(false);
        // With nothing left, the page is left at once: the browser app leaves full screen and the
        // news app finishes.
        if (model.getItemCount() == 0) {
            LogUtils2.debug(TAG, "delete list is empty ,return!");
            model.setAutoRefresh(true);
            // 在删除的时候，如果list刚好只剩下这一个，则立即返回竖屏
            if (AppPackageUtils.isBrowserApp()) {
                if ( uiBridge != null) {
                    uiBridge.setFullScreen(false);
                }
            } else if (AppPackageUtils.isNewsApp()){
                activity.finish();
            }
            return;
        }
        adjustOnDelete(position);
        if (position == model.getItemCount()){
            model.hasMore();
        }
        // Earlier pending messages, including a retry, are dropped so that only one delayed replay
        // follows this removal.
        handler.removeCallbacksAndMessages(null);
        // After 500 ms the view's page count is read again, so the page that slid into place is
        // played with a forced start and a cleared duration, and its ad state is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                currentPos = view.getPageCount();
                ArticleFeed item = model.getItem(currentPos);
                VideoArticleItem videoItem = item != null ? item.getVideoBase() : null;

                if (videoItem == null || videoItem.style == 12) {
                    VideoPlayManager.getInstance().stopVideo();
                    return;
                }
                if (videoItem != null) {
                    LogUtils2.debug(TAG, "delete start play:" + currentPos);
                    ViewGroup videoContainer = view.getPageContainer(currentPos);
                    playVideo(videoContainer, videoItem.getVideoItem(), true, true);
                    onVideoChanged(videoItem);
                }
            }
        }, 500);
        // The ad counters were corrected by adjustOnDelete above, so the pending ad goes in
        // against the shifted positions.
        insertAdIfNeeded();
    }

    @Override
    public void onItemInserted(int position) {
        if(isActivityGone()) {
            return;
        }
        // The position works as a result code. 2 shows the no-more toast and stops. -1 shows the
        // error toast but still reaches the view. 1 inserts an ad if onNoAdSlot asked for one and
        // requests the next page without advancing nextRequestPos.
        if (2 == position) {
            ToastUtil.showShortToast(R.string.no_more_small_videos);
            return;
        }
        if (-1 == position) {
            ToastUtil.showShortToast(R.string.protrait_video_detail_next_error_toast);
        }
        if (1 == position) {
            if (needInsertAd) {
                insertAdIfNeeded();
            }
            // 请求下一页
            requestNextPage(false);
            needInsertAd = false;
        }
        view.onTabChanged(position);
    }

    /**
     * The model's answer to a refresh in a scene, as on the news twin: a failed pull refresh
     * (scene "2", state -1) shows the network toast, and the view's label follows the state.
     */
    @Override
    public void onRefreshRequested(int feedRefreshType, String channelId) {
        if (isActivityGone()) {
            return;
        }
        if ("2".equals(channelId) && -1 == feedRefreshType) {
            ToastUtil.showShortToast(R.string.pull_to_refresh_network_error);
        }
        view.setLabel(feedRefreshType, channelId);
    }

    @Override
    public void onRefreshEnd() {
        view.onResumeView();
    }

    /**
     * 加载完视频信息之后，需要更新UI
     *
     * @param item
     */
    @Override
    public void onItemUpdated(TinyVideoItem item) {
        if (isActivityGone()) return;
        // The item is looked up as a feed; when it is not in the list, the view is left as it is.
        int updateItemPos = model.indexOfItem((ArticleFeed) item);
        if (updateItemPos >= 0) {
            view.onPageSettled(updateItemPos);
        }
    }

    /**
     * 关注状态有改变
     */
    @Override
    public void onUpInfoUpdated() {
        if (isActivityGone()) return;
        LogUtils2.debug(TAG, "follow state change!");
        // The page on screen is settled again 100 ms later. The activity is checked again inside,
        // because it may finish in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone()) return;
                view.onPageSettled(view.getPageCount());
            }
        }, 100);
    }

    @Override
    public void onUpdateFollow(TinyVideoItem item, int pos) {
        // A null item or a finished activity skips the view update.
        if (isActivityGone() || item == null) {
            return;
        }
        LogUtils2.debug(TAG, "follow result:" + pos + " title:" + item.title);
        view.showVideoItem(item, pos);
    }

    @Override
    public void onFollowing(TinyVideoItem item, int pos) {
        if (isActivityGone() || item == null) {
            return;
        }
        LogUtils2.debug(TAG, "follow wait:" + pos + " title:" + item.title);
        view.onVideoSelected(item, pos);
    }

    @Override
    public int getCurrentPosition3() {
        // Gives 0 instead of the view's page once the activity is gone.
        return isActivityGone() ? 0 : view.getPageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SelectionIndex selection) {
        if (selection == null) {
            return;
        }
        // Index 1 adds one share to the current video, refreshes its page and reports the item.
        // Index 3 enables the guide only in multi-window mode. Other indices are ignored.
        int id = selection.getIndex();
        switch (id) {
            // 分享
            case 1: {
                ArticleFeed articleFeed = model.getItem(view.getPageCount());
                if (articleFeed == null) {
                    return;
                }
                TinyVideoItem videoItem = articleFeed.getVideoVertical();
                if (videoItem != null) {
                    videoItem.setShareCounts(videoItem.getShareCounts() + 1L);
                    view.onPageSettled(view.getPageCount());
                    model.reportItem(videoItem);
                }
                break;
            }
            case 3:
                view.setGuideEnabled(WindowUtils.isInMultiWindowMode(activity));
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
            // The amount comes from the event data and is subtracted only while the count is above
            // zero; at zero the count stays as it is.
            case DECRESE_COMMENT_COUNT: {
                ArticleFeed articleFeed = model.getItem(view.getPageCount());
                if (articleFeed == null) {
                    return;
                }
                TinyVideoItem videoItem = articleFeed.getVideoVertical();
                if (videoItem != null && event.getData() instanceof Integer) {
                    if (videoItem.commentCount > 0) {
                        videoItem.commentCount -= (Integer) event.getData();
                    }
                    view.onPageSettled(view.getPageCount());
                }
                break;
            }

            case INCRESE_COMMENT_COUNT: {
                ArticleFeed articleFeed = model.getItem(view.getPageCount());
                if (articleFeed == null) {
                    return;
                }
                TinyVideoItem videoItem = articleFeed.getVideoVertical();
                if (videoItem != null) {
                    // Each increase event adds exactly one, whatever data it carries.
                    videoItem.commentCount += 1;
                    view.onPageSettled(view.getPageCount());
                }
                break;
            }
            case UPDATE_REPLY_COUNT: {
                ArticleFeed articleFeed = model.getItem(view.getPageCount());
                if (articleFeed == null) {
                    return;
                }
                TinyVideoItem videoItem = articleFeed.getVideoVertical();
                if (videoItem != null && event.getData() instanceof Integer) {
                    // A reply-count update replaces the count with the event's integer.
                    videoItem.commentCount = (Integer) event.getData();
                    view.onPageSettled(view.getPageCount());
                }
                break;
            }
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNegativeFeedbackEvent(ProtraitVideoStub event) {
        if (event == null) {
            return;
        }
        // A negative-feedback event dislikes the page on screen with type "2".
        ArticleFeed articleFeed = model.getItem(view.getPageCount());
        if (articleFeed != null && articleFeed.getVideoVertical() != null) {
            onDislikeClick(articleFeed.getVideoVertical(), "2");
        }
    }

    /**
     * 手动获取当前时间和上一次开始播放时间的差，上报播放时长
     */
    public void reportStayTime(ArticleFeed article) {
        long playTime = System.currentTimeMillis() - lastPlayTime;
        LogUtils2.debug(TAG, "reportRecordStayTime - TIME = " + playTime);
        VideoArticleItem videoItem = article.getVideoBase();
        // A negative stay, as after a clock change, is not reported.
        if(videoItem != null && playTime >= 0) {
            // View indices 5, 7 and 8 go to the hot-news reporter with the video duration times
            // 1000; for example, "15" becomes 15000. An unparsable duration is sent as 0 after a
            // warning. Other indices use the generic watch-duration report.
            if (view.getCurrentIndex() == 5 || view.getCurrentIndex() == 7
                 || view.getCurrentIndex() == 8) {
                long videoDuration = 0L;
                 try {
                    videoDuration = videoDuration + Long.parseLong(videoItem.videoDuration) * 1000;
                } catch (NumberFormatException ex) {
                    LogUtils2.warn(TAG, ex.getMessage());
                }
                HotNewsPortraitVideoReportHelper.reportVideoDuration(playTime, new HotNewsPortraitVideoReporter(videoItem.videoId, reportSourceId, reportSource, String.valueOf(videoDuration), videoItem.traceId));
            } else {
                VideoActionReport.reportWatchDuration(playTime, videoItem.videoId);
            }
        }
    }

    @Override
    public void onPlayStateChanged(VideoData data, int state) {
        if (data == null || isActivityGone()) {
            return;
        }
        int index = view.getPageCount();
        ArticleFeed article = model.getItem(index);
        if (article == null) {
            return;
        }
        VideoArticleItem item = article.getVideoBase();
        // Events are acted on only when the player's video title equals the current page's video
        // id, so events from another video are ignored.
        if (item == null || !TextUtils.equals(data.getTitle(), item.getVideoId())) {
            LogUtils2.debug(TAG, "article is null or video id not same:" + item);
            return;
        }
        LogUtils2.debug(TAG, "video status:" + data.getIndex());
        int playState = data.getIndex();
        switch (playState) {
            // State 3 stops the view's playing look. State 1 schedules the retry message, and
            // states 101 and 102 cancel it and start the view.
            case 3:
                view.onStop();
                break;

            case 1: {
                if (item.isAdType() && lastVideoStatus == playState) {
                    TextUtils.equals(lastVideoId, data.getTitle());
                }
                handler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 100);
            }
            break;
            case 101:
            case 102: {
                handler.removeMessages(MSG_RETRY_PLAY);
                view.onStart();
            }
            break;

            default:
                break;
        }

        // In the browser app, state 2 also stops the view.
        if (AppPackageUtils.isBrowserApp() && 2 == playState){
            view.onStop();
        }
        // For long videos outside full screen, states 1 and 2 clear the holder's loading flag.
        // Full screen, or states 101, 102, 3 or 4, set it.
        if (PortraitVideoProgressHolder.isLongVideo(item.getVideoVertical())) {
            if (!VideoPlayManager.getInstance().isPlayerFullScreen() && (playState == 1 || playState == 2)) {
                PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
                if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().setLoading(false);
                }
            } else if ((VideoPlayManager.getInstance().isPlayerFullScreen()) ||
                    (102 == playState) ||
                    (101 == playState) ||
                    (3 == playState) ||
                    (4 == playState)
                    ) {
                PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
                if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().setLoading(true);
                }
            }
        }

        // Stored after handling, so the next event compares against this one.
        lastVideoStatus = playState;
        lastVideoId = data.getTitle();
    }

    @Override
    public void onProgressChanged(VideoData data, long duration, long total) {
        // Passes the player's current position, with duration and total, to the current page's
        // holder.
        PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
        if (viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
            ((PortraitVideoListAdapter.VideoViewHolder) viewHolder).getFollowPresenter().updateProgress(
                    VideoPlayManager.getInstance().getCurrentPosition4(), duration, total);
        }
    }

    @Override
    public int getNextAdIndex() {
        if (!isAdEnabled()) {
            return -1;
        }
        // isAdEnabled guarantees adInterval is above 1, so the division is safe. With startPos 0,
        // adInterval 5, maxIndex 7 and deletedCount 0, adNum is 8 / 5 = 1, and nextAdPos is 0 + 2
        // * 5 - 1 - 0 = 9. After one deletion (maxIndex 6, deletedCount 1), adNum is 1 and
        // nextAdPos is 8.
        int adNum = (maxIndex + deletedCount - startPos + 1) / adInterval;
        if (adNum >=0) {
            int nextAdPos = startPos + (adNum + 1) * adInterval - 1 - deletedCount;
            LogUtils2.debug(TAG, "mLastAdPos: " + lastAdPos + ", nextAdPos: " + nextAdPos);
            // A slot already used, or the page on screen, gives -1 rather than a repeated or
            // visible insert.
            if (nextAdPos == lastAdPos) {
                return -1;
            }
            if (nextAdPos == currentPos) {
                return -1;
            }
            return nextAdPos;
        } else {
            return -1;
        }
    }

    @Override
    public void onItemChanged(int position) {
        if(isActivityGone()) {
            return;
        }

        // The value is stored even when negative. For a non-negative position, the view gets that
        // position and the count after it; for example, 10 items and position 3 give 6.
        lastAdPos = position;
        if (position >= 0) {
            view.onScrollChanged(position, model.getItemCount() - position - 1);
        }
    }

    @Override
    public void onNoAdSlot() {
        // Remembers to insert the ad when the next page of items arrives in onItemInserted.
        needInsertAd = true;
    }

    /**
     * In the browser app, a pending guide keeps the video from playing and sets the holder's mute
     * to false; otherwise the mute is set to true and play continues. The same video means the
     * player holds a FeedsVideoItem with an equal title. If it is the same video and the start is
     * not forced, it is only shown and laid out again. Otherwise the action is reported, the same
     * video is stopped first, the duration is cleared when asked, and the preloaded data is merged
     * before playing with type 4.
     */
    private void playVideo(ViewGroup videoContainer, FeedsVideoItem videoItem, boolean startPlay, boolean clearCache) {
        if(AppPackageUtils.isBrowserApp()) {
            if (isLoading()) {
                LogUtils2.debug(TAG, "guide need show,return");
                PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
                if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder)viewHolder).getFollowPresenter().setMuted(false);
                }
                return;
            } else {
                PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
                if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    ((PortraitVideoListAdapter.VideoViewHolder)viewHolder).getFollowPresenter().setMuted(true);
                }
            }
        }
        if (videoItem == null) {
            return;
        }
        VideoData cacheVideo = VideoPlayManager.getInstance().getCurrentVideo();
        boolean isFeedsVideo = cacheVideo instanceof FeedsVideoItem;
        // 是否是同一条视频，返回true则表示同一条
        boolean videoIdSame = isFeedsVideo && TextUtils.equals(cacheVideo.getTitle(), videoItem.getTitle());
        LogUtils2.debug(TAG, "play video ," +
                "videoIdSame: " + videoIdSame + "cacheVideo is ArticleVideoItem: " + isFeedsVideo + "cacheVideo.getVideoId(): " +
                (cacheVideo != null ? String.valueOf(cacheVideo.getTitle()) : "null force start: " + startPlay));
        if (!startPlay && videoIdSame) {
            PortraitVideoListAdapter.BaseViewHolder viewHolder = view.getViewHolder(currentPos);
            if(viewHolder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                ((PortraitVideoListAdapter.VideoViewHolder)viewHolder).getFollowPresenter().show();
            }
            VideoPlayManager.getInstance().updateLayout(resumeFlag);
        } else {
            FeedsStatisticsUtils.reportVideoAction(videoItem.getBehaviorReportUrl(), 0);
            // Stopping first makes a forced start replay the same video from scratch, rather than
            // join the running playback.
            if (videoIdSame) {
                VideoPlayManager.getInstance().stopVideo();
            }
            if (clearCache) {
                // Clearing the duration makes the player take the duration from the new playback
                // rather than the item's cached value.
                videoItem.setDuration(0L);
            }
            VideoData videoData = PreloadVideoCache.mergeCachedVideo(videoItem);
            VideoPlayManager.getInstance().playVideoWithType(activity, videoContainer, videoData, 4);
        }
    }

    private void stopVideoIfPlaying() {
        ArticleFeed articleFeed = model.getItem(currentPos);
        if (articleFeed == null) {
            return;
        }
        TinyVideoItem videoItem = articleFeed.getVideoVertical();
        if (videoItem == null) {
            return;
        }
        // The player is reset only when its video is this page's; other pages' playback is left
        // alone.
        if (VideoPlayManager.getInstance().isCurrentVideo((VideoNetData) videoItem.getVideoItem())) {
            VideoPlayManager.getInstance().reset();
        }
    }

    private void resumeVideoIfNeeded() {
        if (isStopped) {
            return;
        }
        ArticleFeed articleFeed = model.getItem(currentPos);
        if (articleFeed == null) {
            return;
        }
        TinyVideoItem videoItem = articleFeed.getVideoVertical();
        if (videoItem == null) {
            return;
        }
        VideoPlayManager playManager = VideoPlayManager.getInstance();
        // Plays without a forced start, and only when the player is idle, so a running video is
        // not restarted.
        if (!playManager.isPlaying()) {
            playVideo(view.getPageContainer(currentPos), videoItem.getVideoItem(), false, false);
        }
    }

    private boolean isActivityGone() {
        return activity == null
                || activity.isFinishing();
    }

    /**
     * 在滑动和删除的时候需要插广告试图
     */
    private void insertAdIfNeeded() {
        if (!isAdEnabled()) {
            return;
        }

        LogUtils2.debug(TAG, "Max Index :" + maxIndex + " ,Last Ad Pos: " + lastAdPos + " "
                + ",current pos: " + currentPos + " ,try insert: " + (maxIndex >= lastAdPos));
        // Max index >= 最后一个广告的位置才可以插广告
        if (maxIndex >= lastAdPos) {
            model.insertPendingAd();
        }
    }

    private void requestNextPage(boolean incrementNeeded) {
        if (!isAdEnabled()) {
            return;
        }

        // For example, nextRequestPos 4 with adInterval 5 becomes 9; false keeps 4. The model
        // loads only when ads are enabled.
        nextRequestPos = incrementNeeded ? nextRequestPos + adInterval : nextRequestPos; // 递增
        model.loadMore();
    }

    private boolean isAdEnabled() {
        // This also keeps getNextAdIndex from dividing by zero.
        return adInterval > 1;
    }

    /**
     * 删除后修正广告位置的计数
     * @param index
     */
    private void adjustOnDelete(int index) {
        if(!isAdEnabled()) {
            return;
        }

        deletedCount++;
        nextRequestPos--;
        // maxIndex 7 stays 7 when page 7 is deleted, and becomes 6 when page 3 is deleted.
        // lastAdPos 9 stays 9 when page 9 or later is deleted, and becomes 8 when page 4 is
        // deleted.
        maxIndex = (index == maxIndex)
                ? index : maxIndex - 1;
        lastAdPos = (index >= lastAdPos)
                ? lastAdPos : (lastAdPos - 1);
    }

    private void onVideoChanged(VideoArticleItem videoArticleItem) {
        if (videoArticleItem == null) {
            return;
        }
        // Every new video cancels the timer and clears the ad state. An ad item then starts state
        // 0 with its span starting now and the short limit.
        cancelTimer();
        // 只要有新的视频，就需要重置广告
        resetAdState();
        boolean isAd = videoArticleItem.isAdType();
        if (isAd) {
            adState = 0;
            adStartTime = System.currentTimeMillis();
            startTimer(TIME_SHORT_AD);
        }
        LogUtils2.debug(TAG, "onVideoChanged, pos : " + currentPos + ", is ad : " + isAd);
    }

    private void startTimer(long delay) {
        // A cancelled Timer cannot schedule again, so a fresh one goes in the field for
        // cancelTimer to cancel; the delay is written to the log.
        timer = new Timer();
        LogUtils2.debug(TAG, "start timer, delay: " + delay);
    }

    private void cancelTimer() {
        if (timer == null) {
            return;
        }
        // purge drops cancelled tasks from the queue, and the field is set to null so that
        // repeated cancels return early.
        timer.cancel();
        timer.purge();
        timer = null;
        LogUtils2.debug(TAG, "cancel timer");
    }

    private void resetAdState() {
        // Zero time and state -1 make onFragmentStop and onFragmentStart skip ad timing until
        // another ad page comes.
        adStartTime = 0;
        adStayTime = 0;
        adState = -1;
        LogUtils2.debug(TAG, "reset state");
    }

    private boolean isAdStayEnough() {
        ArticleFeed articleFeed = model.getItem(currentPos);
        if (articleFeed == null) {
            return false;
        }
        AdBase adBase = articleFeed.getAdBase();
        // Holds only when an ad state is active, the feed has an AdBase, its video duration cast
        // to int is at least 10, and it is a download ad; a missing videoInfo counts as 0.
        int pauseTime = (adBase != null && adBase.videoInfo != null) ? (int) adBase.videoInfo.duration : 0;
        return (adState != -1)
                && adBase != null
                && (pauseTime >= 10)
                && adBase.isDownloadAd();
    }

    private int getDislikeScene() {
        // The dislike report uses the page host's current mode value as its scene.
        return AppComponents.getInstance().getPageHost().getMode().getValue();
    }

    @Override
    public void onConnectionChanged(boolean isFree) {
        if (isActivityGone()) {
            return;
        }
        // The view is released only when the current network UI reports free mode.
        if (NetworkUiFactory.getCurrentUi().isFreeMode()) {
            view.onRelease();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BooleanFlag event) {
        // A bus flag switches paging on or off.
        view.setScrollable(event.enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CloseDetailEvent event) {
        // Closing the detail from the bus takes the same exit path as onPause.
        onPause();
    }

    private void onDislikeClick(TinyVideoItem item, String type) {
        if(isActivityGone()) return;
        AdBase adBase = item.getAdBase();
        // Ad items report the dislike callback URL and the ad dislike, with the docId sent twice
        // and an empty ad id when vivoAdItem is absent. Other items report a type click. The item
        // is removed either way.
        if (null != adBase && adBase.isAdType()) {
            DislikeUtils.reportAdUrl(adBase.dislikeCallbackParams, null);
            DislikeUtils.reportAdDislike(adBase.docId, adBase.docId, 2, null,
                    adBase.vivoAdItem == null ? "" : adBase.vivoAdItem.adId, adBase.positionId,
                    adBase.token, this.getDislikeScene());
        } else {
            VideoActionReport.reportTypeClick(type, item.videoId);
        }
        model.removeItem(item);
    }

    private void openComment(TinyVideoItem item, ProtraitCommentBean.CommentEnterSource enterSource) {
        // Without the app-wide portrait video callback, no comment page opens.
        if (AppComponents.getInstance().getPortraitVideoCallback() != null) {
            // commentCount is narrowed to int for the comment page. Uploader fields are passed as
            // null when mUpInfo is absent.
            // The bean's fields as the news app's detail presenter fills them.
            AppComponents.getInstance().getPortraitVideoCallback().openComment(activity, ProtraitCommentBean.create()
                    .setReplyCount((int)item.commentCount)
                    .setContent(item.getCommentUrl())
                    .setUserId(item.docId)
                    .setUserName(item.title)
                    .setCommentType(item.source)
                    .setCommentId(PortraitVideoDetailUtils.getShareUrl(item))
                    .setDocId(item.getVideoId())
                    .setParentId(ArticleUtils.getFirstImage((ArticleFeed) item))
                    .setEnterSource(enterSource)
                    .setRootId(item.mUpInfo != null ? item.mUpInfo.uid : null)
                    .setPageUrl(item.mUpInfo != null ? item.mUpInfo.uname : null)
                    .setReplyToName(item.mUpInfo != null ? item.mUpInfo.description : null)
                    .setScene(item.mUpInfo != null ? item.mUpInfo.homePage : null)
                    .setTimestamp(parseDuration(item))
                    .setExtra(item.getShareUrl())
                    .setSendStatus(item.serverNewsType)
                    .setChecked(item.isAdType()), android.R.id.content);
        }
    }

    /**
     * Gives 0 when the duration string cannot be parsed, and Long.parseLong also throws
     * NumberFormatException on null.
     */
    private long parseDuration(TinyVideoItem item) {
        long duration = 0;
        try {
            duration = Long.parseLong(item.getVideoDuration());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public void onPageReady() {
        // Only PortraitVideoNormalStyle views play on page ready; any other view is left
        // unchanged.
        if(view instanceof PortraitVideoNormalStyle) {
            ((PortraitVideoNormalStyle) view).playCurrentVideo();
        }
    }

    public void onPageSelected(int position, boolean selected) {
    }

}

/*
 * Bridges the detail page's WebView script and the native app. The page calls the
 * @JavascriptInterface methods on WebView's background bridge thread, and most of them post their
 * UI work to a main-thread Handler. syncData and syncCommentData store the page's comment
 * parameters and counts. Later calls for likes, deletions, dialogs and the comment-reading timer
 * read that stored state. Native answers go back to the page through onResult or
 * CommentScriptBridge as javascript: URLs. An EventBus subscription, made in the constructor and
 * ended by unregister, relays detail-page events to the page only while setVisible(true) is in
 * effect, and reset clears per-article state between pages.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.ad.AdObject;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentHelper;
import com.vivo.browser.comment.CommentScriptBridge;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.comment.json.JsonHolder;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.comment.utils.CommentReportUtils;
import com.vivo.browser.comment.utils.ReplyLikeCache;
import com.vivo.browser.dislike.DislikeCallback;
import com.vivo.browser.dislike.DislikeReason;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.event.LinkInfo;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.communication.HotNewsCommunicationSpUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonParserUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.detailpage.comment.model.CommentHighlight;
import com.vivo.news.detailpage.comment.ui.CommentDetailFragment;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.collection.PromoteCommentHelper;
import com.vivo.news.detailpage.utils.TabBundleHelper;
import com.vivo.news.home.R;
import com.vivo.support.browser.report.EventReporter;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;
import com.vivo.video.sdk.download.DownloadPathUtils;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.a.SilentInstaller;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentJavaScript extends BrowserInfoBridge implements NewsCommentParams.CommentCallback {
    private static final String TAG = "CommentJavaScript";
    /**
     * Supplies the activity, WebView, feed item and UI actions; every method here depends on it,
     * and a missing feed item makes several calls throw.
     */
    private Host host;
    /**
     * Bound to the main looper, because JavascriptInterface calls arrive on a non-UI thread; every
     * view, fragment or dialog step is posted through it.
     */
    private Handler handler;
    /**
     * Captured once in the constructor, so it does not follow a later change of the host's
     * activity.
     */
    private Activity activity;
    /**
     * Set after the first showDislikeGuide call that passes its checks, making later calls return
     * early until reset.
     */
    private boolean dislikeGuideShown;
    /**
     * Makes the comment-click report in syncData run at most once between resets, even though the
     * page may call syncData several times.
     */
    private boolean adDataSent;
    /**
     * False until the first syncData call; the ready events are posted again after that only while
     * VideoPlayManager's config flag is set.
     */
    private boolean commentDataReady = false;
    /**
     * A one-shot flag taken from the host at construction and cleared by the first
     * onCommentListReady; reset does not restore it.
     */
    private boolean listReadyPending = false;
    /**
     * Built by syncData from the page's JSON; null until then, and many bridge calls skip their
     * work or return false while it is null.
     */
    private NewsCommentParams comment;
    private boolean readingCommentArea = false;
    /**
     * Filled by syncCommentData: position holds the page's comment_sum and highlighted holds
     * has_comment_with_current_user.
     */
    private CommentHighlight commentSummary;
    /**
     * Delay for readingTimerTask, from PromoteCommentHelper's config; the default -1 keeps
     * scheduleReadingTimer from ever posting, which is what small videos get since syncCommentData
     * skips the lookup for them.
     */
    private long readDelayMillis = -1;
    /**
     * Once stopReadingTracking sets this, neither the timer nor hasReadEnoughContent can report
     * reading complete until reset clears it.
     */
    private boolean readingStopped = false;
    private String pendingText = "";
    private String extraText = "";
    /**
     * Starts false, so event handlers drop everything until the owner calls setVisible(true).
     */
    private boolean visible;
    /**
     * A single shared instance, so removeCallbacks can cancel exactly the pending timer posted by
     * scheduleReadingTimer.
     */
    private Runnable readingTimerTask = new Runnable() {
        @Override
        public void run() {
            host.onReadingComplete();
        }
    };

    /**
     * Callbacks from this bridge into the screen that hosts the WebView; the bridge calls them
     * from the main thread through the handler, except for a few getters read directly on the
     * bridge thread.
     */
    public interface Host {
        Activity getActivity();
        TabNewsItem getFeedItem();
        TabNewsItem getAdData();
        MarkCommitInput getHotPostInfo();
        void showLikeAnimation(int x, int y);
        void refreshComments();
        boolean supportsComment();
        void closeDetail();
        WebView getWebView();
        View getContentView();
        void openCommentDialog();
        void setCommentBarVisible(boolean visible);
        void setTitleBarVisible(boolean visible);
        int getDeleteSuccessMsg();
        int getDeleteFailMsg();
        String getStickyCommentId();
        boolean isHotPost();
        boolean isSmallVideo();
        boolean isHotPostAreaClick();
        boolean shouldNotifyListReady();
        String getLastCommentId();
        void onReadingComplete();

        /**
         * Read only inside runnables posted to the main handler (showDislikeDialog,
         * gotoCommentDetail), matching this annotation.
         */
        @MainThread
        int getToolbarOffset();
    }

    /**
     * Registers with EventBus right away, so the owner must call unregister when the page is torn
     * down or this instance stays reachable from the bus.
     */
    public CommentJavaScript(@NonNull Host host) {
        this.host = host;
        this.activity = host.getActivity();
        this.handler = new Handler(Looper.getMainLooper());
        // The guard keeps a second construction path or repeated registration from throwing, since
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Read once here; later changes in the host's answer are not seen.
        this.listReadyPending = host.shouldNotifyListReady();
    }

    // 重置状态
    public void reset() {
        adDataSent = false;
        commentDataReady = false;
        dislikeGuideShown = false;
        comment = null;
        readingCommentArea = false;
        commentSummary = null;
        readDelayMillis = -1;
        readingStopped = false;
    }

    public NewsCommentParams getComment() {
        return comment;
    }

    /**
     * Counterpart of the constructor's registration; safe to call more than once because of the
     * isRegistered check.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; drops events with no Bundle or while hidden, and otherwise
     * passes the current comment and the ids from the Bundle to the matching CommentScriptBridge
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DetailEvent event) {
        if (event == null || event.getBundle() == null || !this.visible) {
            return;
        }

        Bundle msg = event.getBundle();
        switch (event.getType()) {
            // Comment deletion passes an empty reply id, while DELETE_RELY_BY_DETAIL below passes
            // the Bundle's replyId through the same call.
            case DELETE_COMMENT_BY_DETAIL:
                CommentScriptBridge.invokeWithArgs(comment, msg.getString("commentId"), "");
                break;
            case DETAIL_COMMENT_LIKED:
                CommentScriptBridge.invokeFunction(comment, msg.getString("commentId"));
                break;
            case DETAIL_COMMENT_CANCEL_LIKED:
                CommentScriptBridge.invokeOtherFunction(comment, msg.getString("commentId"));
                break;
            case DELETE_RELY_BY_DETAIL:
                CommentScriptBridge.invokeWithArgs(comment, msg.getString("commentId"), msg.getString("replyId"));
                break;
        }
    }

    /**
     * Forwards a JSON payload from another screen to the page's comment-reply update, only while
     * visible and after syncData has produced a comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveExitEvent(JsonHolder event) {
        if (event == null || event.getJson() == null || !this.visible) {
            LogUtils2.error(TAG, "receiveExitEvent event null!!!");
            return;
        }

        if (comment != null) {
            CommentScriptBridge.invokeUpdateCommentReply(comment, event.getJson().toString());
        }
    }

    ///////////////////////////////////////////////////////
    //////////////// JS interface methods
    ///////////////////////////////////////////////////////

    @JavascriptInterface
    public String decodeAdData(String url) {
        // dummy
        return null;
    }

    @JavascriptInterface
    public String getAdRequestUrl(String url) {
        // dummy
        return "";
    }

    @JavascriptInterface
    public String getAdRequestUrl(String url, int type) {
        // dummy
        return "";
    }

    /**
     * The page's ad was tapped: its landing page opens in the article page, marked as an ad. An ad
     * that does not match its checksum is ignored.
     */
    @JavascriptInterface
    public void openAd(String json) {
        final AdObject ad = AdObject.parse(json);
        if (ad == null || TextUtils.isEmpty(ad.linkUrl) || !ad.isChecksumValid()) {
            return;
        }
        // Navigation must run on the main thread, so the route call is posted; extras mark the
        // target page as an ad and carry the ad's position id.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                extras.putBoolean("isAd", true);
                extras.putString("positionId", ad.positionId);
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", ad.linkUrl)
                        .withBundle("hot_news_extras", extras)
                        .navigation();
            }
        });
    }

    @JavascriptInterface
    public void reportAdEvent(String url, int eventType, String packageName) {
        // dummy
    }

    @JavascriptInterface
    public void reportAdEventNewPlatform(String url, int eventType, int flags, String params) {
        // dummy
    }

    /**
     * The page's ad hands over its app: an installed app is opened; otherwise the app's download
     * manager downloads it, unless a download of it is already under way or done. An ad whose app
     * does not match its checksum is ignored.
     */
    @JavascriptInterface
    public void downloadApp(String json) {
        final AdObject ad = AdObject.parse(json);
        if (ad == null || ad.appInfo == null || TextUtils.isEmpty(ad.appInfo.appPackage) || !ad.isChecksumValid()) {
            return;
        }
        // Posted to the main thread; an installed app is launched and nothing is downloaded.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SilentInstaller.isPackageInstalled(activity, ad.appInfo.appPackage)) {
                    SilentInstaller.launchApp(activity, ad.appInfo.appPackage);
                    return;
                }
                // The task is keyed by the package name, which is also the key queryPackageStatus
                // later uses with findLiveData.
                DownloadTask task = new DownloadTask();
                task.name = ad.appInfo.appName;
                task.downloadUrl = ad.appInfo.downloadUrl;
                task.key = ad.appInfo.appPackage;
                task.packageName = ad.appInfo.appPackage;
                // The ad's size is scaled by 1024; for example 2048 becomes 2097152.
                task.size = ad.appInfo.appSize * 1024L;
                task.iconUrl = ad.appInfo.appIconUrl;
                task.channelTicket = ad.appInfo.channelTicket;
                task.type = "installable_ad";
                task.taskType = 3;
                task.savePath = DownloadPathUtils.getDownloadDir(activity) + "/installable_ad/";
                DownloadLiveData2 download = DownloadLiveDataManager.obtainLiveData(task);
                int status = download.getState().status;
                // The download is started only for status 0, 6 or 7; any other current status
                // leaves the existing task as it is.
                if (status == 0 || status == 6 || status == 7) {
                    download.startDownload(null);
                }
            }
        });
    }

    @JavascriptInterface
    public void updateDownloadProgress(String pkg, String jsonStatus) {
        // dummy
    }

    @Override
    @JavascriptInterface
    public int getBrowserVersionCode() {
        // dummy
        return 24000;
    }

    /**
     * Answers the page's function named by jsonStatus with the package's state as JSON: whether
     * it is installed, and the status of its download (0 when there is none).
     */
    @JavascriptInterface
    public void queryPackageStatus(final String pkg, final String jsonStatus) {
        // Work is posted to the main thread, and the answer goes back through onResult as a call
        // to the page function whose name the page passed in jsonStatus.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject status = new JSONObject();
                try {
                    status.put("packageName", pkg);
                    status.put("installed", SilentInstaller.isPackageInstalled(activity, pkg));
                    status.put("status", DownloadLiveDataManager.findLiveData(pkg).getState().status);
                } catch (org.json.JSONException e) {
                    return;
                }
                // JSONObject.quote turns the JSON into a quoted string literal, so with jsonStatus
                // "cb" the page runs cb("{\"packageName\":...}"); and must parse the string
                // itself.
                onResult(jsonStatus + "(" + JSONObject.quote(status.toString()) + ");");
            }
        });
    }

    @JavascriptInterface
    public int getPackageVersion(String pkg) {
        // dummy
        return 0;
    }

    @JavascriptInterface
    public void enterPicMode(String url) {
        // dummy
    }

    /**
     * Returns a JSON object with the device id and login state, plus user_info with user_id (empty
     * when openId is empty) and token when account info exists; any exception leaves the keys
     * added so far.
     */
    @JavascriptInterface
    public String getUserInfo() {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("imei", DeviceInfo.getInstance().getImei());
            userInfo.put("is_logged_in", AccountManager.getInstance().isLoggedIn());
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null) {
                String openId = "";
                if (!TextUtils.isEmpty(credentials.openId)) {
                    openId = credentials.openId;
                }
                JSONObject subuserInfo = new JSONObject();
                subuserInfo.put("user_id", openId);
                subuserInfo.put("token", credentials.vivoToken);
                userInfo.put("user_info", subuserInfo);
            }
        } catch (Exception e) {
            // ignore;
        }
        return userInfo.toString();
    }

    /**
     * Comment support comes from the host; reply and ad support are always reported as false.
     */
    @JavascriptInterface
    public String getClientAbility() {
        JSONObject ability = new JSONObject();
        try {
            ability.put("supports_comment", host.supportsComment());
            ability.put("supports_reply", false);
            ability.put("supports_ad", false);
        } catch (Exception e) {
            // ignore
        }
        return ability.toString();
    }

    /**
     * Returns "{}" unless the page is a hot post or small video and the host has a non-empty
     * sticky comment id; then all four keys are filled.
     */
    @JavascriptInterface
    public String getStickyComment() {
        JSONObject stickyComment = new JSONObject();
        try {
            if ((host.isHotPost() || host.isSmallVideo()) && !TextUtils.isEmpty(host.getStickyCommentId())) {
                stickyComment.put("commentId", host.getStickyCommentId());
                stickyComment.put("hotPost", host.isHotPost());
                stickyComment.put("smallVideo", host.isSmallVideo());
                stickyComment.put("isHotPostAreaClick", host.isHotPostAreaClick());
            }
        } catch (Exception e) {
            // ignore;
        }
        return stickyComment.toString();
    }

    /**
     * A non-numeric channelId is logged and leaves the channel as -1, so "abc" with doc "d1"
     * builds the id from -1 and "d1".
     */
    @JavascriptInterface
    public String getDocId(String channelId, String docId) {
        int id = -1;
        try {
            id = Integer.parseInt(channelId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return CommentHelper.buildCommentId(id, docId);
    }

    /**
     * Empty or null text shows nothing; the flag only picks long or short duration.
     */
    @JavascriptInterface
    public void showToast(String message, boolean longToast) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (longToast) {
            ToastUtil.showLongToast(message);
        } else {
            ToastUtil.showShortToast(message);
        }
    }

    /**
     * True only when the skin context's current locale language is exactly "zh", whatever the
     * region.
     */
    @JavascriptInterface
    public boolean isZhLanguage() {
        if ("zh".equals(SkinDrawables.getContext().getResources().getConfiguration().locale.getLanguage())) {
            return true;
        }
        return false;
    }

    /**
     * Gets the read-timer delay and the comment summary that scheduleReadingTimer and
     * hasReadEnoughContent need; call order against syncData does not matter, but both must have
     * run before the timer can start.
     */
    @JavascriptInterface
    public void syncCommentData(String js) {
        if (!host.isSmallVideo()) {
            // The config lookup key is "1" for a video feed item and "0" otherwise, together with
            // the item's source (-1 when absent).
            String source = host.getFeedItem() != null && host.getFeedItem().isVideo() ? "1" : "0";
            readDelayMillis = PromoteCommentHelper.getInstance().getIntConfig(source,
                    TabBundleHelper.getInt(host.getFeedItem(), "source", -1));
        }
        try {
            // Assigned before parsing, so if the JSON is bad or comment_data is missing the
            // summary stays non-null with position 0 and highlighted false, which lets
            // hasReadEnoughContent report completion.
            commentSummary = new CommentHighlight();
            JSONObject json = new JSONObject(js);
            JSONObject commentData = json.optJSONObject("comment_data");
            commentSummary.position = commentData.optInt("comment_sum");
            commentSummary.highlighted = commentData.optBoolean("has_comment_with_current_user");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Same daily check that makes scheduleReadingTimer skip scheduling.
     */
    @JavascriptInterface
    public boolean hasPromoteCommentToday() {
        return HotNewsCommunicationSpUtils.isPromoteCommentShownToday(GlobalContext.get());
    }

    /**
     * Called by the page, possibly many times, with its comment parameters; each call replaces
     * comment and registers this bridge as its callback so onResult delivers scripts to this
     * WebView.
     */
    @JavascriptInterface
    public void syncData(String jsonStr) {
        LogUtils2.info(TAG, "syncData :" +jsonStr);
        TabNewsItem feedItem = host.getFeedItem();
        comment = NewsCommentParams.fromJson(activity, jsonStr, feedItem == null ? null : feedItem.getArticle());
        if (comment != null) {
            comment.setCallback(this);

            // The comment-click report runs only for feed items whose category allows reporting,
            // once between resets, and only when the host has ad data.
            if (feedItem != null && feedItem.getCommentCategory().getAllowReport() && !adDataSent) {
                adDataSent = true;

                if (host.getAdData() != null) {
                    NewsReportUtil.reportCommentClick(comment, host.getAdData());
                }
            }
            // webItem 没有附加信息时, 从 comment 中取 docId 和 source 补上
            if (feedItem != null && feedItem.getExtra() == null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", comment.getDocId());
                bundle.putInt("source", comment.getChannelId());
                feedItem.setExtra(bundle);
            }
            // 如果有这条热点的话, 检查一下 docId 有没有, 没有的话补一下
            if (host.getHotPostInfo() != null && TextUtils.isEmpty(host.getHotPostInfo().docId)) {
                host.getHotPostInfo().docId = comment.getDocId();
            }
        }

        // Posting through the handler moves the EventBus delivery to the main thread and after
        // this bridge call returns.
        if (!commentDataReady || VideoPlayManager.getInstance().isConfigFlagSet()) {
            commentDataReady = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.COMMENT_DATA_READY));
                    // 发给竖屏视频
                    EventBus.getDefault().post(new ProtraitVideoCommentEvent(
                            ProtraitVideoCommentEvent.Action.ON_COMMENT_DATA_READY, null));
                }
            });
        }
    }

    /**
     * The portrait-video event is sent on every call from the bridge thread; the page callback
     * below runs only on the first call after construction, and only if the host asked for it.
     */
    @JavascriptInterface
    public void onCommentListReady() {
        EventBus.getDefault().post(new ProtraitVideoCommentEvent(
                ProtraitVideoCommentEvent.Action.ON_COMMENT_LIST_READY, null));

        if (listReadyPending) {
            listReadyPending = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CommentScriptBridge.invokeNoArgFunction(comment);
                }
            });
        }
    }

    /**
     * Returns early when the feed item's extra is a Bundle whose source should not hide comments,
     * when already run since reset, or when the page host disables the guide; otherwise it records
     * the guide as shown in memory and in preferences.
     */
    @JavascriptInterface
    public void showDislikeGuide() {
        LogUtils2.info(TAG, "show dislike guide");
        // Assumes the host has a feed item; a null one throws here on the bridge thread.
        Object webItem = host.getFeedItem().getExtra();
        int source = 0;
        if (webItem != null && webItem instanceof Bundle) {
            source = ((Bundle) webItem).getInt("source");
            if(!FeedConfigManager.getInstance().shouldHideComment(source)){
                return;
            }
        }
        if (dislikeGuideShown) {
            LogUtils2.info(TAG, "show dislike guide has show");
            return;
        }
        if(AppComponents.getInstance().getPageHost().isDislikeGuideDisabled()){
            return;
        }

        dislikeGuideShown = true;

        // 若已经显示过则不提示
        BrowserPrefsHolder prefsHolder = BrowserPrefsHolder.getInstance();
        // The preference is written only on the first run, so later runs leave it unchanged.
        boolean hasShown = prefsHolder.getBoolean("com.vivo.browser.show_comment_dislike_tips", false);
        if (!hasShown) {
            prefsHolder.putBoolean("com.vivo.browser.show_comment_dislike_tips", true);
        }
    }

    /**
     * The page sends CSS-pixel coordinates; they are scaled by display density, so x 100 at
     * density 3 becomes 300 screen pixels.
     */
    @JavascriptInterface
    public void showDislikeDialog(String json, int x, int y) {
        final AdObject ad = AdObject.parse(json);
        final int xPos = (int) (x * activity.getResources().getDisplayMetrics().density);
        int yPos = (int) (y * activity.getResources().getDisplayMetrics().density);
        // The toolbar height is added because the page's y is measured from inside the content
        // below the toolbar.
        yPos += activity.getResources().getDimensionPixelSize(R.dimen.news_mode_toolbar_height);

        // 按条件加上状态栏高度
        if (!BrowserUtils.isFeatureEnabled()
                || ScreenUtils.isPortraitMode(BrowserUtils.getActivity((Context) activity))) {
            yPos += StatusBarUtils.getStatusBarHeight();
        }
        // Coordinates are computed before this check, but nothing is shown or reported for a null
        // or checksum-failing ad.
        if (ad == null || !ad.isChecksumValid()) {
            return;
        }
        final int finalYPos = yPos;
        handler.post(new Runnable() {
            @Override
            public void run() {
                int offsetY = finalYPos;
                // 视频详情页需要再加上 toolbar 的偏移
                if (host.getFeedItem().isVideo()) {
                    offsetY = finalYPos + host.getToolbarOffset()
                            - activity.getResources().getDimensionPixelSize(R.dimen.news_mode_toolbar_height);
                }
                DislikeUtils.showDislikePopupAt(host.getContentView(),
                        true,
                        new DislikeCallback() {
                            @Override
                            public void onDislikeSelected(List<DislikeReason> selectedDislikes) {
                                // After the user picks reasons, the ad's dislike URL and the
                                // dislike report are both sent, then a toast confirms.
                                DislikeUtils.reportAdUrl(ad.dislikeUrl, selectedDislikes);

                                String reportOrigin = "";
                                if (ad.materials != null && !TextUtils.isEmpty(ad.materials.uuid)) {
                                    reportOrigin = ad.materials.uuid;
                                }
                                DislikeUtils.reportAdDislike(ad.adUuid, ad.docid, 2, selectedDislikes,
                                        reportOrigin, ad.positionId, ad.token, getThemeMode());

                                ToastUtil.showShortToast(R.string.news_dislike_done_tips);

                                // With a comment the page is told through the bridge; without one
                                // the same closeAd call is written directly as script.
                                if (comment != null) {
                                    CommentScriptBridge.invokeCloseAd(comment, ad.toJson().toString());
                                } else {
                                    onResult("window.vivoComment.closeAd("+ad.toJson().toString()+");");
                                }
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onCancel() {

                            }

                        }, DislikeUtils.parseDislikeTypes(ad.dislikes), new int[]{xPos, offsetY},
                        false, false
                );
            }
        });

        // Runs on the bridge thread as soon as the popup is posted, whether or not the user later
        // picks a reason.
        DislikeUtils.reportSourceHidden(ad.docid, ad.dspId, 0, false);
    }

    /**
     * Feeds the page host's open-from value into the dislike report.
     */
    private int getThemeMode() {
        return AppComponents.getInstance().getPageHost().getOpenFrom().getValue();
    }

    /**
     * The comment parameter is the page's JSON for one comment and shadows the field, so the
     * runnable reaches the stored parameters through CommentJavaScript.this.comment.
     */
    @JavascriptInterface
    public void gotoCommentDetail(final String comment, final String docId, final int replyCount, final int hideTop) {
        LogUtils2.info(TAG, "gotoCommentDetail dataObject:" + comment);

        CommentReportUtils.reportCommentDetailPv(hideTop, docId);

        handler.post(new Runnable() {
            @Override
            public void run() {
                CommentDetailFragment fragment = new CommentDetailFragment();
                ProtraitCommentInfo info = null;
                // Portrait comment info comes from the stored parameters first, then falls back to
                // converting the host's hot-post info with two values from the feed item's bundle.
                if (CommentJavaScript.this.comment != null) {
                    info = CommentJavaScript.this.comment.getHotNewsItem();
                }
                if (info == null && host.getHotPostInfo() != null) {
                    info = MarkCommitInput.transform(null, host.getHotPostInfo(),
                            TabBundleHelper.getString(host.getFeedItem(), "hot_post_label"),
                            TabBundleHelper.getString(host.getFeedItem(), "host_post_channelId"));
                }

                TabNewsItem feedItem = host.getFeedItem();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_Video", feedItem.isVideo());
                fragment.setArguments(bundle);
                // The fragment's top offset is the host's toolbar offset on video pages and the
                // status bar height elsewhere.
                if (feedItem.isVideo()) {
                    fragment.setData(docId, comment, replyCount, host.getToolbarOffset(), false, info);
                } else {
                    fragment.setData(docId, comment, replyCount, StatusBarUtils.getStatusBarHeight(), false, info);
                }
                // Assumes the activity is a FragmentActivity; any other activity makes this cast
                // throw.
                FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
                FragmentTransaction ts = fm.beginTransaction();
                ts.setCustomAnimations(R.anim.fade_in_alpha_anim, R.anim.fade_out_alpha_anim);
                // Added over the whole content area with a tag, so other code can find the detail
                // fragment by that name.
                ts.add(android.R.id.content, fragment, "news_comment_detail_fragment");
                // commitAllowingStateLoss avoids the exception a normal commit throws after the
                // activity has saved its state.
                ts.commitAllowingStateLoss();
                // 详情页评论列表打开的事件通知
                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.GOTO_COMMENT_DETAIL));
            }
        });
    }

    /**
     * Trims each id and drops blanks, so ["a", " ", "b "] queries a and b; the returned JSON array
     * lists the ids CommentHelper returns, or "[]" on null or any error.
     */
    @JavascriptInterface
    public String batchGetCommentIsLiked(String json) {
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        String userId = "";
        // The user id is the account's openId only when logged in and non-empty; otherwise an
        // empty string is passed along with the login flag.
        if (isLoggedIn) {
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null && !TextUtils.isEmpty(credentials.openId)) {
                userId = credentials.openId;
            }
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> commentIds = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                String id = array.optString(i, "").trim();
                if (!TextUtils.isEmpty(id)) {
                    commentIds.add(id);
                }
            }

            Set<String> hotCommentIds = CommentHelper.queryCommentCounts(
                    activity, commentIds.toArray(new String[0]), isLoggedIn, userId);

            if (hotCommentIds != null) {
                JSONArray result = new JSONArray(hotCommentIds);
                return result.toString();
            }
        } catch (Exception e) {
            // ignore
        }
        return "[]";
    }

    /**
     * Answers from CommentHelper's local cache with the same logged-in user id rule as
     * batchGetCommentIsLiked.
     */
    @JavascriptInterface
    public boolean getCommentIsLiked(String commentId) {
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        String userId = "";
        if (isLoggedIn) {
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null && !TextUtils.isEmpty(credentials.openId)) {
                userId = credentials.openId;
            }
        }
        return CommentHelper.isCommentCached(activity, commentId, isLoggedIn, userId);
    }

    @JavascriptInterface
    public void setCommentIsLiked(String docId, final String commentId) {
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        String userId = "";
        if (isLoggedIn) {
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null && !TextUtils.isEmpty(credentials.openId)) {
                userId = credentials.openId;
            }
        }
        // The local cache is updated before the network call, so the page's state changes even
        // when no comment is set and no request is sent.
        CommentHelper.removeComment(commentId, isLoggedIn, userId);

        if (comment != null) {
            CommentApi.replyToComment(comment, docId, commentId, "",
                    new ReplyCallback() {
                        @Override
                        public void onReply(long errorCode, String message, final Object data) {
                            if (activity == null) {
                                return;
                            }

                            // The callback may arrive after the page closes; a finishing activity
                            // skips the page updates and toast.
                            if (activity.isFinishing()) {
                                return;
                            }

                            // Only error 21005 is handled: one bridge call runs at once, a second
                            // one passing "0" runs 3 seconds later, a toast appears, and a delete
                            // event is posted.
                            if (errorCode == 21005) {
                                CommentScriptBridge.invokeOtherFunction(comment, commentId);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommentScriptBridge.invokeWithArgs(comment, commentId, "0");
                                    }
                                }, 3000);
                                ToastUtil.showShortToast(
                                        activity.getResources().getString(R.string.news_comment_detail_deleted));
                                // This local shadows the docId parameter and holds the host's last
                                // comment id; without one, no delete event is posted.
                                String docId = host.getLastCommentId();
                                if (TextUtils.isEmpty(docId)) {
                                    return;
                                }
                                postCommentDeleteEvent(docId, commentId);
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors setCommentIsLiked with the opposite cache and API calls; its callback checks
     * isDestroyed instead of isFinishing.
     */
    @JavascriptInterface
    public void setCommentCancelLiked(String docId, final String commentId) {
        CommentHelper.uploadComment(commentId);

        if (comment != null) {
            CommentApi.reportComment(comment, docId, commentId, new ReplyCallback() {
                @Override
                public void onReply(long errorCode, String message, Object data) {
                    if (activity == null) {
                        return;
                    }

                    if (activity.isDestroyed()) {
                        return;
                    }

                    // Same 21005 handling as in setCommentIsLiked, but the immediate bridge call
                    // is invokeFunction instead of invokeOtherFunction.
                    if (errorCode == 21005) {
                        CommentScriptBridge.invokeFunction(comment, commentId);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommentScriptBridge.invokeWithArgs(comment, commentId, "0");
                            }
                        }, 3000);
                        ToastUtil.showShortToast(
                                activity.getResources().getString(R.string.news_comment_detail_deleted));
                        String docId = host.getLastCommentId();
                        if (TextUtils.isEmpty(docId)) {
                            return;
                        }
                        postCommentDeleteEvent(docId, commentId);
                    }
                }
            });
        }
    }

    /**
     * Returns false before syncData has produced a comment; otherwise the host opens its dialog on
     * the main thread and the page gets true at once.
     */
    @JavascriptInterface
    public boolean showCommentDialog() {
        if (comment == null) {
            return false;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                host.openCommentDialog();
            }
        });
        return true;
    }

    /**
     * Returns false in every case; the confirmation dialog is posted only when the JSON parses.
     */
    @JavascriptInterface
    public boolean deleteComment(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        try {
            JSONObject reqJson = new JSONObject(json);
            final String commentId = JsonParserUtils.getJsonString("commentId", reqJson);
            final String content = JsonParserUtils.getJsonString("content", reqJson);
            final int count = JsonParserUtils.getJsonInt("replyCount", reqJson);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The posted count is replyCount plus one, so a comment with 4 replies reports
                    // count 5 in the DELETE_COMMENT Bundle.
                    showDeleteReplyDialog(commentId, content, count + 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Pulls the comment id, reply id and content from the page's JSON and opens the confirmation
     * dialog on the main thread; empty or unparsable JSON does nothing.
     */
    @JavascriptInterface
    public void deleteReply(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject reqJson = new JSONObject(json);
            final String commentId = JsonParserUtils.getJsonString("commentId", reqJson);
            final String replyId = JsonParserUtils.getJsonString("replyId", reqJson);
            final String content = JsonParserUtils.getJsonString("content", reqJson);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showDeleteCommentDialog(commentId, replyId, content);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void reportEvent(String event, String key, String data) {
        LogUtils2.debug(TAG, "reportEvent " + event + " " + key + " " + data);
        EventReporter.reportEvent(event, key, data);
    }

    @JavascriptInterface
    public String updateMonitorData() {
        LogUtils2.info(TAG, "updateMonitorData ");
        return "";
    }

    /**
     * Both docId and commentId must be non-empty for postCommentDeleteEvent to post; parse errors
     * are swallowed.
     */
    @JavascriptInterface
    public void syncCommentDelete(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String docId = JsonUtils.getString("docId", jsonObject);
            String commentId = JsonUtils.getString("commentId", jsonObject);
            postCommentDeleteEvent(docId, commentId);
        } catch (Exception e) {

        }
    }

    /**
     * Fires onReadingComplete right away only when the page reported zero comments, for non-video
     * pages, after both sync calls and before stopReadingTracking.
     */
    @JavascriptInterface
    public void hasReadEnoughContent() {
        if (commentSummary == null || comment == null) {
            return;
        }
        if (host == null || host.getFeedItem() == null) {
            return;
        }
        if (host.getFeedItem().isVideo()) {
            return; // 视频详情页不需要
        }
        if (readingStopped) {
            return;
        }
        if (commentSummary.position == 0 && host != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    host.onReadingComplete();
                }
            });
        }
    }

    /**
     * Only the first call after an end starts the timer, so repeated start calls from the page do
     * not stack delayed tasks.
     */
    @JavascriptInterface
    public void startReadingCommentArea() {
        if (readingCommentArea) {
            return;
        }
        readingCommentArea = true;
        scheduleReadingTimer();
    }

    /**
     * Posts readingTimerTask after readDelayMillis only when not yet shown today, both sync calls
     * are done, a delay is configured, tracking is not stopped, and the page has comments of which
     * none is the current user's.
     */
    private void scheduleReadingTimer() {
        if (HotNewsCommunicationSpUtils.isPromoteCommentShownToday(GlobalContext.get())) {
            return; // 今天已经赋过高亮了, 就不需要再计算了
        }
        if (commentSummary == null || comment == null) {
            return;
        }
        if (readDelayMillis < 0) {
            return;
        }
        if (readingStopped) {
            return;
        }
        // For example, comment_sum 12 with no own comment and a delay of 5000 fires
        // onReadingComplete after 5 seconds unless endReadingCommentArea, setVisible(false) or
        // stopReadingTracking cancels it first.
        if (commentSummary.position > 0 && !commentSummary.highlighted) {
            handler.postDelayed(readingTimerTask, readDelayMillis);
        }
    }

    // 停止计时, 之后不再触发
    public void stopReadingTracking() {
        readingStopped = true;
        handler.removeCallbacks(readingTimerTask);
    }

    /**
     * Cancels a pending timer; a later start begins the full delay again rather than resuming.
     */
    @JavascriptInterface
    public void endReadingCommentArea() {
        if (!readingCommentArea) {
            return;
        }
        readingCommentArea = false;
        handler.removeCallbacks(readingTimerTask);
    }

    /**
     * Returns the app's own versionCode from the package manager, or 0 if the lookup fails.
     */
    @JavascriptInterface
    public int getVersionCode() {
        try {
            PackageInfo packageInfo = GlobalContext.get().getPackageManager().getPackageInfo(GlobalContext.get().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Packs the ids into a LinkInfo, with the doc id in url and the comment id in title, so
     * subscribers must read those fields that way; either id empty means nothing is posted.
     */
    private void postCommentDeleteEvent(String docId, String commentId){
        if (!TextUtils.isEmpty(docId) && !TextUtils.isEmpty(commentId)) {
            LinkInfo info = new LinkInfo();
            info.url = docId;
            info.title = commentId;
            EventBus.getDefault().post(info);
        }
    }

    /**
     * Reached from deleteReply; on confirm it deletes by reply id and reports a count of 1 through
     * DetailEvent and the portrait-video event.
     */
    private void showDeleteCommentDialog(final String commentId, final String replyId, final String content) {
        if (activity == null) {
            return;
        }
        final HotNewsDialog dialog = HotNewsDialog.newInstance();
        dialog.setShowTitle(false);
        dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
        dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
        dialog.setContent(activity.getResources().getString(R.string.del_comment_title));
        dialog.setBoldContent(true);
        dialog.setListener(new HotNewsDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                // With no network the dialog closes after a toast and no request is made.
                if (!NetworkUtilities.isNetworkAvailable(activity)) {
                    ToastUtil.showShortToast(R.string.del_news_neterror_fail);
                    dialog.dismissAllowingStateLoss();
                    return;
                }

                // A null comment leaves the dialog open, since dismissal happens only in onCancel
                // or the request callback.
                if (comment != null) {
                    CommentApi.deleteReply(comment.getDocId(), replyId, new ReplyCallback() {
                        @Override
                        public void onReply(long errorCode, String message, Object data) {
                            LogUtils2.debug(TAG, "deleteComment code=" + errorCode + ",message=" + message);
                            Bundle msg = new Bundle();
                            if (errorCode == 0) {
                                // 删除成功后通知comment更新
                                if (comment != null) {
                                    CommentScriptBridge.invokeWithArgs(comment, commentId, replyId);
                                }
                                msg.putInt("count", 1);
                                msg.putBoolean("isSuccess", true);
                                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, msg));
                                EventBus.getDefault().post(new ProtraitVideoCommentEvent
                                        (ProtraitVideoCommentEvent.Action.DEL_COMMENT_SUC, msg));
                            } else {
                                msg.putBoolean("isSuccess", false);
                                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, msg));
                            }
                            // The toast text comes from the host, so each screen can word success
                            // and failure itself.
                            int msgId = (errorCode == 0) ? host.getDeleteSuccessMsg() : host.getDeleteFailMsg();
                            if (activity != null) {
                                ToastUtil.showShortToast(msgId);
                            }
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                dialog.dismissAllowingStateLoss();
            }
        });
        // The dialog is only shown for a FragmentActivity; the tag string is shared with
        // showDeleteReplyDialog.
        if (activity != null && activity instanceof FragmentActivity) {
            dialog.showAllowingStateLoss(((FragmentActivity)activity).getSupportFragmentManager(), "CLEAN_CACHE_DIALOG");
        }
    }

    /**
     * Reached from deleteComment; on confirm it calls CommentApi.updateComment with the comment id
     * and content, then reports the given count.
     */
    private void showDeleteReplyDialog(final String commentId, final String content, final int count) {
        if (activity == null) {
            return;
        }
        final HotNewsDialog dialog = HotNewsDialog.newInstance();
        dialog.setShowTitle(false);
        dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
        dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
        dialog.setContent(activity.getResources().getString(R.string.del_comment_title));
        dialog.setBoldContent(true);
        dialog.setListener(new HotNewsDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                if (!NetworkUtilities.isNetworkAvailable(activity)) {
                    ToastUtil.showShortToast(R.string.del_news_neterror_fail);
                    dialog.dismissAllowingStateLoss();
                    return;
                }

                if (comment != null) {
                    CommentApi.updateComment(comment.getDocId(), commentId, content, new ReplyCallback() {
                        @Override
                        public void onReply(long errorCode, String message, Object data) {
                            LogUtils2.debug(TAG, "deleteComment code=" + errorCode + ",message=" + message);
                            Bundle msg = new Bundle();
                            if (errorCode == 0) {
                                // 删除评论成功回调通知comment更新
                                if (comment != null) {
                                    // "0" as the reply id makes the page remove the whole comment
                                    // rather than one reply.
                                    CommentScriptBridge.invokeWithArgs(comment, commentId, "0");
                                }
                                msg.putInt("count", count);
                                msg.putBoolean("isSuccess", true);
                                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, msg));
                                EventBus.getDefault().post(new ProtraitVideoCommentEvent
                                        (ProtraitVideoCommentEvent.Action.DEL_COMMENT_SUC, msg));
                            } else {
                                msg.putBoolean("isSuccess", false);
                                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, msg));
                            }
                            int msgId = (errorCode == 0) ? host.getDeleteSuccessMsg() : host.getDeleteFailMsg();
                            if (activity != null) {
                                ToastUtil.showShortToast(msgId);
                            }
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                dialog.dismissAllowingStateLoss();
            }
        });
        if (activity != null && activity instanceof FragmentActivity) {
            dialog.showAllowingStateLoss(((FragmentActivity)activity).getSupportFragmentManager(), "CLEAN_CACHE_DIALOG");
        }
    }

    /**
     * Runs script in the host's WebView: directly on the main thread, otherwise posted there,
     * since WebView calls must be made on the UI thread.
     */
    @Override
    public void onResult(final String script) {
        WebView webView = host.getWebView();
        if (webView == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl("javascript:" + script);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The WebView is fetched again when the post runs, because the host may have
                    // dropped it in the meantime.
                    if (host.getWebView() != null) {
                        host.getWebView().loadUrl("javascript:" + script);
                    }
                }
            });
        }
    }

    /**
     * Showing restarts the read timer only if the page is inside the comment area; hiding cancels
     * it but keeps readingCommentArea, so reshowing starts a fresh full delay.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            if (readingCommentArea) {
                scheduleReadingTimer();
            }
        } else {
            handler.removeCallbacks(readingTimerTask);
        }
    }

    /**
     * 回复评论.
     */
    @JavascriptInterface
    public void replyComment(String json) {
        EventBus.getDefault().post(new ProtraitVideoCommentEvent(
                ProtraitVideoCommentEvent.Action.REPLY_COMMENT, json)); // 发给竖屏视频
    }

    /**
     * 回复哪条回复.
     */
    @JavascriptInterface
    public void replyReply(String json) {
        EventBus.getDefault().post(new ProtraitVideoCommentEvent(
                ProtraitVideoCommentEvent.Action.REPLY_REPLY, json)); // 发给竖屏视频
    }

    /** 回复点赞 */
    @JavascriptInterface
    public void approveReply(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String commentId = JsonUtils.getString("commentId", jsonObject);
            String replyId = JsonUtils.getString("replyId", jsonObject);
            String replyUserId = JsonUtils.getString("replyUserId", jsonObject);
            ReplyLikeCache.addApprovedReply(replyId);
            CommentApi.replyToReply(
                    NewsCommentParams.createFromId(activity, comment.getDocId(), comment.getChannelId()),
                    commentId, replyId, replyUserId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 取消回复点赞 */
    @JavascriptInterface
    public void cancelApproveReply(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String commentId = JsonUtils.getString("commentId", jsonObject);
            String replyId = JsonUtils.getString("replyId", jsonObject);
            String replyUserId = JsonUtils.getString("replyUserId", jsonObject);
            ReplyLikeCache.removeApprovedReply(replyId);
            CommentApi.replyInFeed(
                    NewsCommentParams.createFromId(activity, comment.getDocId(), comment.getChannelId()),
                    commentId, replyId, replyUserId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 判断是否已点赞过回复 */
    @JavascriptInterface
    public boolean replyApproved(String replyId) {
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        String userId = "";
        if (isLoggedIn) {
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null && !TextUtils.isEmpty(credentials.openId)) {
                userId = credentials.openId;
            }
        }
        return ReplyLikeCache.isReplyApproved(activity, replyId, isLoggedIn, userId);
    }


    // 入参是一个数组jsonArray，包含多个uploaderId
    @JavascriptInterface
    public String getSubscribeUploaderId(String uploaderIds) {
        try {
            JSONArray jsonArray = new JSONArray(uploaderIds);
            JSONArray retArray = new JSONArray();
            for (int index = 0; index < jsonArray.length(); index++) {
                String uploaderId = jsonArray.getString(index);
                boolean isSubscribe = UpsFollowedModel.getInstance().isFollowed(uploaderId);
                JSONObject isSubcribedObject = new JSONObject();
                isSubcribedObject.put("aId", uploaderId);
                isSubcribedObject.put("isSub", isSubscribe);
                retArray.put(index, isSubcribedObject);
            }
            return retArray.toString();
        } catch (Exception e) {
            LogUtils2.exception(TAG, "getSubscribeUploaderId error!", e);
        }
        return "";
    }

    /**
     * Page coordinates are scaled by density on the main thread before the host plays the
     * animation, so (20, 40) at density 2 becomes (40, 80).
     */
    @JavascriptInterface
    public void startLikeAnimation(final int x, final int y) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (host != null) {
                    int likeX = (int) (x * activity.getResources().getDisplayMetrics().density);
                    int likeY = (int) (y * activity.getResources().getDisplayMetrics().density);
                    host.showLikeAnimation(likeX, likeY);
                }
            }
        });
    }
}

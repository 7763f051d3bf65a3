/*
 * Bridges JavaScript running in the author page's WebView to native code: the page pushes author
 * details, asks for follow state, reports item exposures and taps, and taps avatars, and each call
 * is handled here. syncInfo copies page-supplied author fields into the host's UpInfo and into the
 * authorId, authorName, cooperator and authorHomePage fields, which the jump, subscribe and event
 * handlers read later, so it should run before them. Navigation is routed through ARouter on the
 * main thread, while exposure reports run on a worker. Follow results come back as NewsPageJsEvent
 * posts on EventBus, which handleEvent turns into a syncSubscribeResponse call into the page. The
 * constructor registers with EventBus, and destroy must be called to unregister and drop the host.
 */
package com.vivo.news.follow.author;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.comment.jsinterface.follow.APInfoBean;
import com.vivo.browser.comment.jsinterface.follow.FollowArticleData;
import com.vivo.browser.comment.jsinterface.follow.FollowVideoData;
import com.vivo.browser.comment.jsinterface.follow.FollowVideoHideData;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.event.NewsPageJsEvent;
import com.vivo.browser.event.UpPageJsEvent;
import com.vivo.browser.feeds.article.ArticleItem;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.utils.ClickUtils;
import com.vivo.content.base.utils.UrlUtils;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.picturemode.PictureModeLoader;
import com.vivo.content.common.picturemode.widget.PictureModeSaveToast;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.picturemode.HotNewsPictureModeItem;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.picturemode.PictureModeUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AuthorPageJs extends BrowserInfoBridge {

    private static final String TAG = "VivoNewsAuthorPageJs";
    /**
     * Minimum gap in milliseconds between two avatar taps that onClickAvatar acts on, measured
     * with SystemClock.elapsedRealtime.
     */
    private static final long CLICK_GAP = 800;

    /**
     * Author fields cached by syncInfo; they stay empty strings and -1 until the page syncs, and
     * submitSubscribe, handleEvent and the jump handlers read them.
     */
    private String authorId = "";
    private String authorName = "";
    private int cooperator = -1;
    private String authorHomePage = "";

    /**
     * Set to null by destroy; posted tasks and callbacks check it before touching the host.
     */
    private AuthorPageHost mHost;
    /**
     * Created on the first save-toast change and reused for every later one.
     */
    private PictureModeSaveToast pictureModeDialog;
    /**
     * Main-looper handler, needed because WebView calls JavaScript interface methods on a
     * background thread, not the UI thread.
     */
    private Handler mainHandler;
    /**
     * Elapsed time of the last accepted avatar tap; -1 lets the first tap through because the gap
     * from -1 to the current elapsed time is normally far above CLICK_GAP.
     */
    private long lastAvatarClickTime = -1;

    /**
     * Registers on the default EventBus at once, so handleEvent can fire from construction until
     * destroy.
     */
    public AuthorPageJs(AuthorPageHost host) {
        mHost = host;
        mainHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing if the host has no UpInfo or the JSON does not parse. Each string field
     * overwrites the UpInfo only when non-empty, so a partial payload such as {"authorName":"A"}
     * keeps the old uid, homePage and avatarUrl. cooperator is always overwritten, and becomes 0
     * when the key is missing because Gson leaves the int at its default.
     */
    @JavascriptInterface
    public void syncInfo(String jsonData) {
        LogUtils.i(TAG, "syncInfo jsonData:" + jsonData);
        UpInfo info = mHost.getUpInfo();
        if (info == null) {
            return;
        }
        AuthorInfoBean infoBean = AuthorInfoBean.fromJson(jsonData);
        if (infoBean == null) {
            return;
        }

        LogUtils.i(TAG, "syncInfo info bean:" + infoBean);
        info.cpSource = infoBean.cooperator;
        // null safe
        info.uid = TextUtils.isEmpty(infoBean.authorId) ? info.uid : infoBean.authorId;
        info.uname = TextUtils.isEmpty(infoBean.authorName) ? info.uname : infoBean.authorName;
        info.homePage = TextUtils.isEmpty(infoBean.authorHomePage) ? info.homePage : infoBean.authorHomePage;
        info.avatarUrl = TextUtils.isEmpty(infoBean.avatarUrl) ? info.avatarUrl : infoBean.avatarUrl;
        cooperator = infoBean.cooperator;
        // The cache takes the merged UpInfo values rather than the payload, so blanks sent by the
        // page fall back to earlier data.
        authorId = info.uid;
        authorName = info.uname;
        authorHomePage = info.homePage;
        // Posted last, after both the UpInfo and the cached fields hold the new values.
        EventBus.getDefault().post(new UpPageJsEvent().setType(1));
    }

    /**
     * Parses the item description on the bridge thread, then posts the navigation to the main
     * thread. Types 1 and 2 open the detail page, type 3 opens the portrait video page; other
     * types and unparsable input do nothing. Each task checks mHost because destroy may have run
     * before it executes.
     */
    @JavascriptInterface
    public void jumpArticle(String jsonStr) {
        // Repeated taps inside the ClickUtils window are dropped before any parsing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        LogUtils.d(TAG, "jump article:" + jsonStr);
        APInfoBean apInfo = APInfoBean.parse(jsonStr);
        if (apInfo != null) {
            // A final copy so the anonymous runnables can capture it.
            final APInfoBean finalApInfo = apInfo;
            // The type decides the payload class. Type 1 must carry FollowArticleData, 2
            // FollowVideoHideData and 3 FollowVideoData, or the cast inside the task throws.
            switch (apInfo.getType()) {
                case 1:
                    ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                        @Override
                        public void run() {
                            if (mHost == null) {
                                return;
                            }
                            FollowArticleData data = (FollowArticleData) finalApInfo.getData();
                            // Combines the raw doc id and source into the id used for the click
                            // report, the read stamp and the extras bundle.
                            String docId = ArticleItem.buildVivoDocId(data.getDocId(), data.getSource());
                            UpsReportUtils.reportUpPageNewsClick(docId, data.getUrl(), data.getSource(),
                                    finalApInfo.getType(), finalApInfo.getPos(), finalApInfo.getAuthorId());
                            // The extras bundle mostly carries fixed defaults; only id, source,
                            // position and the author fields vary per item, and the home page
                            // comes from the syncInfo cache rather than the payload.
                            Bundle bundle = new Bundle();
                            bundle.putString("id", docId);
                            bundle.putString("channel", "");
                            bundle.putInt("source", data.getSource());
                            bundle.putBoolean("isAd", false);
                            bundle.putInt("position", finalApInfo.getPos());
                            bundle.putString("corner", "");
                            bundle.putBoolean("isTopNews", false);
                            bundle.putBoolean("isFromNewsFeeds", false);
                            bundle.putString("accuse_page_url", "");
                            bundle.putBoolean("isRelativeNews", false);
                            bundle.putBoolean("isVideo", false);
                            bundle.putInt("displayStyle", IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE.ordinal());
                            bundle.putString("cooperatorTunnel", "");
                            bundle.putString("images", "");
                            bundle.putString("author_name", finalApInfo.getAuthorName());
                            bundle.putString("author_id", finalApInfo.getAuthorId());
                            bundle.putString("author_home_page", authorHomePage);
                            bundle.putString("author_avatar_url", finalApInfo.getAvatar());
                            // Follow state is read from UpsFollowedModel at tap time, not taken
                            // from the page.
                            bundle.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(finalApInfo.getAuthorId()));
                            // For this branch mapNewsType(1) yields 0.
                            bundle.putInt("newsType", mapNewsType(finalApInfo.getType()));

                            String url = CommentUrlHelper.appendCommentData(data.getUrl(), null, data.getSource());
                            // The read stamp is registered before navigating, keyed by docId and
                            // source; its fifth argument is false here and true in the
                            // hidden-video branch.
                            HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                            stamp.extractParams(stamp.buildBundleParams(docId, data.getSource(), false, null, false));
                            HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                            // The detail item is built from a null FeedsVideoItem, so the page
                            // gets the article through hot_news_url and the extras bundle.
                            ARouter.getInstance()
                                    .build("/home/detailpage")
                                    .withString("hot_news_url", url)
                                    .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle(
                                            (FeedsVideoItem) null, false, 8)
                                    ).withBundle("hot_news_extras", bundle)
                                    .navigation();
                        }
                    }));
                    break;
                case 2:
                    ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                        @Override
                        public void run() {
                            if (mHost == null) {
                                return;
                            }
                            FollowVideoHideData data = (FollowVideoHideData) finalApInfo.getData();
                            String docId = ArticleItem.buildVivoDocId(data.getDocId(), data.getSource());
                            UpsReportUtils.reportUpPageNewsClick(docId, data.getVideoHideUrl(), data.getSource(),
                                    finalApInfo.getType(), finalApInfo.getPos(), finalApInfo.getAuthorId());
                            // When conversion returns null the click has already been reported,
                            // but nothing opens.
                            VideoArticleItem item = FollowVideoHideData.toVideoItem(data);
                            if (item != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", docId);
                                bundle.putString("channel", "");
                                bundle.putInt("source", data.getSource());
                                bundle.putBoolean("isAd", false);
                                bundle.putInt("position", finalApInfo.getPos());
                                bundle.putString("corner", "");
                                bundle.putBoolean("isTopNews", false);
                                bundle.putBoolean("isFromNewsFeeds", false);
                                bundle.putString("accuse_page_url", "");
                                bundle.putBoolean("isRelativeNews", false);
                                bundle.putBoolean("isVideo", false);
                                bundle.putInt("displayStyle", IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE.ordinal());
                                bundle.putString("cooperatorTunnel", "");
                                // Unlike type 1, the cover URL goes into images, and
                                // mapNewsType(2) yields 1.
                                bundle.putString("images", data.getCoverUrl());
                                bundle.putString("author_name", finalApInfo.getAuthorName());
                                bundle.putString("author_id", finalApInfo.getAuthorId());
                                bundle.putString("author_home_page", authorHomePage);
                                bundle.putString("author_avatar_url", finalApInfo.getAvatar());
                                bundle.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(finalApInfo.getAuthorId()));
                                bundle.putInt("newsType", mapNewsType(finalApInfo.getType()));

                                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                                stamp.extractParams(stamp.buildBundleParams(docId, data.getSource(), false, null, true));
                                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                                // Navigation uses the converted item's detail URL, while the click
                                // report above used data.getVideoHideUrl().
                                ARouter.getInstance()
                                        .build("/home/detailpage")
                                        .withString("hot_news_url", item.getVideoDetailUrl())
                                        .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle(
                                                item.getVideoItem(), false, 8)
                                        ).withBundle("hot_news_extras", bundle)
                                        .navigation();
                            }
                        }
                    }));
                    break;
                case 3:
                    ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                        @Override
                        public void run() {
                            // Here the host check comes after conversion; a null item or a
                            // destroyed host skips both the report and the navigation.
                            FollowVideoData data = (FollowVideoData) finalApInfo.getData();
                            // Author id, name and avatar come from the payload, while the home
                            // page comes from the synced cache.
                            TinyVideoItem item = FollowVideoData.toNewsItem(data, finalApInfo.getAvatar(),
                                    finalApInfo.getAuthorId(), finalApInfo.getAuthorName(), authorHomePage);
                            if (item != null && mHost != null) {
                                UpsReportUtils.reportUpPageNewsClick(item.docId, item.url, item.source,
                                        finalApInfo.getType(), finalApInfo.getPos(), finalApInfo.getAuthorId());
                                // Portrait videos go to their own route carrying only the
                                // converted item, with no extras bundle or read stamp.
                                ARouter.getInstance()
                                        .build("/home/PortraitVideoDetailPage")
                                        .withParcelable("hot_news_detail",
                                                HotNewsPortraitItem.fromNews(item, 8)
                                        ).navigation();
                            }
                        }
                    }));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports that a list item was shown. Parsing and reporting both run on a worker thread and
     * touch neither the UI nor the host; unknown types and unparsable input are ignored. Unlike
     * jumpArticle, type 2 reports data1.getUrl() rather than the hidden-video URL, and there is no
     * fast-click guard, so repeated exposures are each reported.
     */
    @JavascriptInterface
    public void exposureArticle(String jsonStr) {
        LogUtils.d(TAG, "report pv:" + jsonStr);
        ThreadUtils.postToWorker(ThreadUtils.newTask(TAG, new Runnable() {
            @Override
            public void run() {
                APInfoBean apInfo = APInfoBean.parse(jsonStr);
                if (apInfo != null) {
                    switch (apInfo.getType()) {
                        case 1:
                            FollowArticleData data = (FollowArticleData) apInfo.getData();
                            String docId = ArticleItem.buildVivoDocId(data.getDocId(), data.getSource());
                            UpsReportUtils.reportUpPageNewsClickAlt(docId, data.getUrl(), data.getSource(),
                                    apInfo.getType(), apInfo.getPos(), apInfo.getAuthorId());
                            break;
                        case 2:
                            FollowVideoHideData data1 = (FollowVideoHideData) apInfo.getData();
                            String docId1 = ArticleItem.buildVivoDocId(data1.getDocId(), data1.getSource());
                            UpsReportUtils.reportUpPageNewsClickAlt(docId1, data1.getUrl(), data1.getSource(),
                                    apInfo.getType(), apInfo.getPos(), apInfo.getAuthorId());
                            break;
                        case 3:
                            FollowVideoData data2 = (FollowVideoData) apInfo.getData();
                            String docId2 = ArticleItem.buildVivoDocId(data2.getDocId(), data2.getSource());
                            UpsReportUtils.reportUpPageNewsClickAlt(docId2, data2.getUrl(), data2.getSource(),
                                    apInfo.getType(), apInfo.getPos(), apInfo.getAuthorId());
                            break;
                        default:
                            break;
                    }
                }

            }
        }));
    }

    /**
     * isSubscribed is the page's state before the tap, so false leads to a follow and true to an
     * unfollow. The status report is sent even when authorId is missing or empty; the follow calls
     * themselves use the authorId and authorName cached by syncInfo. Each result is posted as
     * NewsPageJsEvent type 3 whose enabled flag is the resulting followed state. Malformed JSON is
     * logged and the call is dropped.
     */
    @JavascriptInterface
    public void submitSubscribe(String jsonStr) {
        LogUtils.d(TAG, "submit sub:" + jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String subAuthorId = JsonUtils.getString("authorId", jsonObject);
            boolean isSubscribed = JsonUtils.getBoolean("isSubscribed", jsonObject);
            HotNewsReporter.reportUpStatus(TextUtils.isEmpty(subAuthorId) ? "" : subAuthorId, isSubscribed ? 1 : 0, 8, "");
            if (!TextUtils.isEmpty(subAuthorId)) {
                if (!isSubscribed) {
                    LogUtils.d(TAG, "follow up");
                    UpsReportUtils.reportFollowBtnClick(7, 1);
                    UpsFollowedModel.getInstance().follow(authorId, authorName, 4, cooperator, new UpsFollowedModel.FollowResultCallback() {
                        @Override
                        public void onFollowResult(FollowState followState, UpInfo upInfo) {
                            // Only the final success and failure states post an event; any other
                            // state passed to the callback is ignored.
                            if (FollowState.FOLLOW_SUC == followState) {
                                EventBus.getDefault().post(new NewsPageJsEvent()
                                        .setType(3)
                                        .setData(new NewsPageJsEvent.Params(true, authorId)));
                            } else if (FollowState.FOLLOW_FAIL == followState) {
                                EventBus.getDefault().post(new NewsPageJsEvent()
                                        .setType(3)
                                        .setData(new NewsPageJsEvent.Params(false, authorId)));
                            }
                        }
                    });
                } else {
                    LogUtils.d(TAG, "cancel follow up");
                    UpsReportUtils.reportCancelFollowBtnClick(1);
                    UpsFollowedModel.getInstance().cancelFollow(authorId, authorName, 4, cooperator, new UpsFollowedModel.FollowResultCallback() {
                        @Override
                        public void onFollowResult(FollowState followState, UpInfo upInfo) {
                            // A failed cancel leaves the author followed, so it posts true; a
                            // successful cancel posts false.
                            if (FollowState.CANCELLING_FOLLOW_FAIL == followState) {
                                EventBus.getDefault().post(new NewsPageJsEvent()
                                        .setType(3)
                                        .setData(new NewsPageJsEvent.Params(true, authorId)));
                            } else if (FollowState.CANCELLING_FOLLOW_SUC == followState) {
                                EventBus.getDefault().post(new NewsPageJsEvent()
                                        .setType(3)
                                        .setData(new NewsPageJsEvent.Params(false, authorId)));
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "submit sub error!", e);
        }
    }

    /**
     * Answers from the local followed cache and, as a side effect, records the answer on the
     * host's UpInfo as FOLLOW_SUC or INIT.
     */
    @JavascriptInterface
    public boolean isSubscribed(String id) {
        boolean isSub = UpsFollowedModel.getInstance().isFollowed(id);
        LogUtils.d(TAG, "is subscrbed:" + id + " sub:" + isSub);
        if (mHost != null && mHost.getUpInfo() != null) {
            mHost.getUpInfo().followState = isSub ? FollowState.FOLLOW_SUC : FollowState.INIT;
        }
        return isSub;
    }

    @JavascriptInterface
    public boolean needShowSubscribe() {
        // Reads a stored preference, defaulting to false when the key was never written.
        boolean show = UpOwnerPrefs.prefs.getBoolean("sp_key_my_channel_show", false);
        LogUtils.d(TAG, "need show subscribe ret:" + show);
        return show;
    }

    @JavascriptInterface
    public int getThemeType() {
        return 1;
    }


    /**
     * Converts 76 dp to pixels for the current display; at a density of 3.0 that is about 228 px.
     */
    @JavascriptInterface
    public int onTitleOverlay() {
        int titleHeight = BrowserUtils.dipToPx(GlobalContext.get(), 76f);
        LogUtils.d(TAG, "title height:" + titleHeight);
        return titleHeight;
    }

    /**
     * EventBus delivers this on the main thread, which WebView.loadUrl requires. Only type 3
     * events whose Params.message equals the cached authorId are handled. The followed flag
     * updates UpInfo.followState and is then sent to the page as status 0 for followed and 1 for
     * not followed, e.g. {"status":0,"aId":"123"}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(NewsPageJsEvent event) {
        if (event == null || mHost == null) {
            return;
        }
        final WebView webView = mHost.getWebView();
        final UpInfo info = mHost.getUpInfo();
        if (webView == null || info == null) {
            return;
        }
        if (event.getType() == 3) {
            Object obj = event.getData();
            if (obj instanceof NewsPageJsEvent.Params
                    && TextUtils.equals(((NewsPageJsEvent.Params) obj).message, authorId)) {
                EventBus.getDefault().post(new UpPageJsEvent().setType(1));
                JSONObject json = new JSONObject();
                try {
                    boolean followed = ((NewsPageJsEvent.Params) obj).enabled;
                    info.followState = followed ? FollowState.FOLLOW_SUC : FollowState.INIT;
                    json.put("status", followed ? 0 : 1);
                    json.put("aId", authorId);
                    String data = json.toString();

                    LogUtils.d(TAG, "update h5 follow state:" + data);
                    // escape for the single-quoted JS string literal
                    String escaped = data.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:syncSubscribeResponse('" + escaped + "')");
                } catch (Exception e) {
                    LogUtils.e(TAG, "put info error！ ", e);
                }
            }

        }
    }

    /**
     * Unregisters from EventBus and drops the host, so tasks that run later see a null host and
     * return. Call it once the page is gone, since the EventBus registration otherwise keeps this
     * object reachable.
     */
    public void destroy() {
        LogUtils.d(TAG, "destroy");
        EventBus.getDefault().unregister(this);
        mHost = null;
    }

    /**
     * Ignores empty URLs and taps within CLICK_GAP of the last accepted tap: taps at 1000 and 1500
     * ms leave a gap of 500, below 800, so the second is dropped. An accepted tap reports the
     * action with the current follow state, then opens picture mode on the main thread.
     */
    @JavascriptInterface
    public void onClickAvatar(final String avatar) {
        LogUtils.d(TAG, "onClickAvatar avatar:" + avatar);
        if (TextUtils.isEmpty(avatar)) {
            LogUtils.w(TAG, "onClickAvatar, avatar is not valid: " + avatar);
            return;
        }

        long currentClickTime = SystemClock.elapsedRealtime();
        if (Math.abs(currentClickTime - lastAvatarClickTime) < CLICK_GAP) {
            LogUtils.d(TAG, "onClickAvatar, but click too fast, so ignore.");
            return;
        }
        // Only accepted taps move the timestamp, so a run of rapid taps is measured from the first
        // accepted one.
        lastAvatarClickTime = currentClickTime;

        HotNewsReporter.reportUpAction(TextUtils.isEmpty(authorId) ? "" : authorId,
                UpsFollowedModel.getInstance().isFollowed(authorId) ? 1 : 0,
                8, "");

        mainHandler.post(() -> {
            if (mHost != null) {
                Postcard postcard = ARouter.getInstance().build("/home/picturemode");
                // The referer comes from the web view's current URL, or is empty when the host has
                // no web view.
                HotNewsPictureModeItem item = new HotNewsPictureModeItem(avatar, null, 0,
                        "3",
                        "1",
                        mHost.getWebView() == null ? "" : UrlUtils.getReferer(mHost.getWebView().getUrl()));
                postcard.withParcelable("picture_mode_data", item).navigation();

            }
        });
    }

    /**
     * Returns early when the host activity reports isSwipeBackFinished true, when the URL is
     * empty, or when the context is not an Activity. Otherwise it shows the save dialog, whose
     * change listener shows one shared PictureModeSaveToast, skips if that toast is already
     * showing, and applies the night-mode flag before each show.
     */
    @JavascriptInterface
    public void onLongClickAvatar(final String avatar) {
        if (mHost != null && mHost.getContext() instanceof Activity
                && ((BaseActivity) mHost.getContext()).isSwipeBackFinished()) {
            LogUtils.d(TAG, "onLongClickAvatar, but is swiping, so ignore.");
            return;
        }
        LogUtils.d(TAG, "onLongClickAvatar avatar:" + avatar);
        if (TextUtils.isEmpty(avatar)) {
            LogUtils.w(TAG, "onLongClickAvatar, avatar is not valid: " + avatar);
            return;
        }
        if (mHost != null && mHost.getContext() instanceof Activity) {
            PictureModeUtils.showSaveDialog((Activity) mHost.getContext(), avatar,
                    "3", new PictureModeLoader.ChangeListener() {
                        @Override
                        public void onChanged(boolean nightMode) {
                            if (pictureModeDialog != null && pictureModeDialog.isShowing()) {
                                return;
                            }
                            if (pictureModeDialog == null) {
                                // Built with the night mode of the first change; later changes
                                // only update it through onVisibilityChanged.
                                pictureModeDialog = new PictureModeSaveToast(mHost.getContext(),
                                        R.layout.pic_mode_save_toast, nightMode);
                            }
                            pictureModeDialog.onVisibilityChanged(nightMode);
                            pictureModeDialog.show();
                        }
                    });
        }
    }

    /**
     * Converts the page's item type to the detail page's news type: 2 becomes 1, 3 becomes 2, and
     * 1 or any other value becomes 0.
     */
    public int mapNewsType(@APInfoBean.UpPageNewsType int type) {
        switch (type) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Overrides the bridge's version code with a fixed value.
     */
    @Override
    @JavascriptInterface
    public int getBrowserVersionCode() {
        return 24000;
    }

    /**
     * Gson target for the syncInfo payload; keys match the field names, and missing keys leave the
     * strings null and cooperator 0.
     */
    private static class AuthorInfoBean {

        @SerializedName("authorId")
        private String authorId;

        @SerializedName("authorName")
        private String authorName;

        @SerializedName("cooperator")
        private int cooperator;

        @SerializedName("authorHomePage")
        private String authorHomePage;

        @SerializedName("avatarUrl")
        private String avatarUrl;

        /**
         * Returns null instead of throwing for malformed JSON, logging at debug level; Gson also
         * returns null for null input.
         */
        public static AuthorInfoBean fromJson(String data) {
            try {
                return new Gson().fromJson(data, new TypeToken<AuthorInfoBean>() {
                }.getType());
            } catch (Exception e) {
                LogUtils.d(TAG, "from json error!", e);
                return null;
            }
        }
    }
}

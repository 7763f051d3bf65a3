/*
 * Connects a detail page's web content to the native app: the page's JavaScript calls the
 * annotated methods on a WebView background thread, and each call updates per-article state,
 * reports analytics, or hands work to the main thread and EventBus. syncInfo is the central call:
 * it parses the page's article metadata into the detail item's extra Bundle, into the author and
 * source fields here, and into the MarkCommitInput. Later calls such as submitSubscribe,
 * jumpAuthorPage and needShowSubscribe read those fields. Follow results travel back as type-3
 * NewsPageJsEvents that handleEvent turns into a syncSubscribeResponse call in the page. The
 * hot-list entry needs setHotListEntry before the page's status call, which stores a callback name
 * and starts the data load. The constructor registers with EventBus, resetState clears per-article
 * state between articles, and destroy detaches everything.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.accuse.AccuseSourceConfig;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.dataanalytics.articledetail.ReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.event.NewsPageJsEvent;
import com.vivo.browser.event.UpPageJsEvent;
import com.vivo.browser.feeds.article.ArticleItem;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleViewHelper;
import com.vivo.browser.feeds.hotnews.HotNewsAccusePageUtils;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.ui.module.approval.ApprovalItem;
import com.vivo.browser.ui.module.approval.ApprovalManager;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.base.utils.UrlUtils;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonParserUtils;
import com.vivo.content.common.picturemode.PictureModeLoader;
import com.vivo.content.common.picturemode.widget.PictureModeSaveToast;
import com.vivo.news.base.net.JsonHelper;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.utils.TabBundleHelper;
import com.vivo.news.home.R;
import com.vivo.news.home.picturemode.HotNewsPictureModeItem;
import com.vivo.news.hotspot.data.HotSpotListDetailPageEntryDataBean;
import com.vivo.news.hotspot.manager.HotSpotListDetailPageEntryDataMgr;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.picturemode.PictureModeUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;
import com.vivo.turbo.core.WebTurbo;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5与android主动互通
 */
public class ArticleJsBridge extends BrowserInfoBridge {
    private static final String TAG = "NewsDetailPage";
    /**
     * Matches a dotted chain of JavaScript identifiers, each starting with a letter, underscore or
     * $, for example "app.onData" or "_cb$1"; text such as "cb()" or "a;b" fails. A page-supplied
     * callback name must match this before it is concatenated into a javascript: URL.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    /**
     * Nulled by destroy, so every method that uses it checks for null first and becomes a no-op
     * after teardown.
     */
    private JsHost host;
    /**
     * Author id and name of the current article, read back from the bundle after syncInfo; they
     * serve as fallbacks in submitSubscribe and jumpAuthorPage and as the match key for follow
     * updates.
     */
    private String authorId = "";
    private String authorName = "";
    /**
     * Keeps its previous value when syncInfo receives no accuse URL; syncAccuseInfo overwrites it
     * unconditionally.
     */
    private String accusePageUrl;
    /**
     * Built from the page's document id combined with the source, by syncInfo or syncAccuseInfo.
     */
    private String docId;
    /**
     * Cooperator value from the last syncInfo; -1 means no article has been synced yet. A value of
     * 1 hides the subscribe control.
     */
    private int source = -1;

    /**
     * Ensures DETAIL_DATA_READY is posted once per article; only resetState turns it back to
     * false.
     */
    private boolean detailDataReady;
    /**
     * Created on the first save-mode change and reused after that, so at most one such toast is
     * alive.
     */
    private PictureModeSaveToast picModeToast;

    private long lastPicClickTime = -1; // 保存上一次点击图片的时间，用于实现防抖动功能
    /**
     * Used for the long-press save dialog and its toast; destroy sets it to null.
     */
    private Context context;

    // 热点榜单入口数据
    private boolean hotListEnabled;
    /**
     * Hot-list id set by setHotListEntry and used both for the entry-data request and for the
     * hot-list detail page bundle.
     */
    private String hotListId;
    /**
     * Name of the JS function that receives entry data; it comes from the page unchecked and is
     * validated only when used. resetState leaves it in place.
     */
    private String hotListCallback;
    /**
     * Becomes true once any non-null entry data arrives, so entryDataRunnable stops requesting it
     * again for this article.
     */
    private boolean entryDataSent = false;

    /**
     * Receives hot-list entry data and pushes it into the page; destroy nulls this reference and
     * clears the manager's callback.
     */
    private HotSpotListDetailPageEntryDataMgr.EntryCallback entryDataListener = new HotSpotListDetailPageEntryDataMgr.EntryCallback() {
        @Override
        public void onResult(HotSpotListDetailPageEntryDataBean entryData) {
            // Null data leaves entryDataSent false, so a later status call from the page can
            // trigger another load.
            if (entryData == null) {
                return;
            }
            // Set before the WebView and callback checks, so data that cannot be delivered still
            // counts as sent and is not fetched again.
            entryDataSent = true;

            WebView webView = host.getWebView();
            // An empty callback name or one that is not a plain dotted identifier stops delivery
            // here.
            if (webView == null || !isJsFunctionName(hotListCallback)) {
                return;
            }

            JSONObject params = new JSONObject();
            try {
                params.put("hotListId", hotListId);
                params.put("hotDetailPageTitle", entryData.hotDetailPageTitle);
                params.put("hotListImage", entryData.hotListImage);
                params.put("detailUrl", entryData.detailUrl);
                params.put("watchCount", entryData.watchCount);

                String paramsJson = params.toString();
                LogUtils.d(TAG, "SetEntryDataToJS:" + paramsJson);
                // The JSON is passed as a quoted string literal, not as an object, so the page
                // function receives text it must parse itself, e.g.
                // javascript:app.cb("{\"hotListId\":\"7\"}").
                String jsContent = "javascript:" + hotListCallback + "("
                        + JSONObject.quote(paramsJson) + ")";
                webView.loadUrl(jsContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // 榜单入口开启且数据未回传给h5时请求入口数据
    private Runnable entryDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the runnable runs, not when it is posted, because resetState or an
            // earlier delivery may change these flags in between.
            if (hotListEnabled && !entryDataSent) {
                HotSpotListDetailPageEntryDataMgr.getInstance().loadEntryData(hotListId, entryDataListener);
            }
        }
    };

    /**
     * JavascriptInterface calls arrive off the main thread, so work that must run on the main
     * looper is posted through this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaces the object that fillMarkCommitInput fills. Because that method keeps an existing
     * nickname, docId and images, passing a fresh input here lets the next article's values in.
     */
    public void setMarkCommitInput(MarkCommitInput markCommitInput) {
        this.markCommitInput = markCommitInput;
    }

    private MarkCommitInput markCommitInput;

    /**
     * Registration is guarded by isRegistered because EventBus rejects a second registration of
     * the same subscriber; destroy must be called to undo it.
     */
    public ArticleJsBridge(Context context, @NonNull JsHost host, MarkCommitInput markCommitInput) {
        this.host = host;
        this.markCommitInput = markCommitInput;
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears per-article state before the next article's syncInfo; hotListCallback is left as
     * it is.
     */
    public void resetState() {
        docId = "";
        accusePageUrl = "";
        authorId = "";
        authorName = "";
        source = -1;
        detailDataReady = false;

        // Clearing the hot-list flag stops entryDataRunnable from loading the previous article's
        // entry until setHotListEntry is called again.
        hotListEnabled = false;
        hotListId = "";
        entryDataSent = false;
    }

    /**
     * Must run before the page calls syncShowHotListDetailPageEntryStatus, because that method
     * only starts the load when hotListEnabled is already true.
     */
    public void setHotListEntry(boolean hotEnabled, String hotId) {
        hotListEnabled = hotEnabled;
        hotListId = hotId;
    }

    /**
     * Null or empty names fail before the pattern is tried.
     */
    private static boolean isJsFunctionName(String name) {
        return !TextUtils.isEmpty(name) && JS_FUNCTION_NAME.matcher(name).matches();
    }

    /**
     * h5 回传详情页基础信息
     */
    @JavascriptInterface
    public void syncInfo(String jsonInfo) {
        LogUtils.i(TAG, "syncInfo jsonData:" + jsonInfo);
        // Without a host detail item, syncInfo returns before the JSON is even parsed, so nothing
        // is stored.
        TabNewsItem item = null;
        if (host != null) {
            item = host.getDetailItem();
        }
        if (item == null) {
            return;
        }

        // Null when Gson throws or yields nothing, for example when the page passes an empty
        // string.
        ArticleInfo info = ArticleInfo.parse(jsonInfo);
        if (info == null) {
            return;
        }
        LogUtils.i(TAG, "syncInfo info bean:" + info);
        // Stored globally first, because syncAccuseInfo later reads the source type from
        // AccuseSourceConfig instead of from this bridge.
        AccuseSourceConfig.getInstance().setSourceType(info.cooperator);
        docId = ArticleItem.buildVivoDocId(info.docId, info.cooperator);
        if (!TextUtils.isEmpty(info.accuseUrl)) {
            this.accusePageUrl = info.accuseUrl;
        }
        // Missing strings are written as "" rather than null, so later readers of the bundle get
        // an empty value.
        TabBundleHelper.setString(item, "accuse_page_url", TextUtils.isEmpty(info.accuseUrl) ? "" : info.accuseUrl);
        TabBundleHelper.setString(item, "id", TextUtils.isEmpty(docId) ? "" : docId);
        TabBundleHelper.setInt(item, "source", info.cooperator);
        this.source = info.cooperator;
        // contentType 1 marks a video and articleType 1 marks an ad; since Gson leaves absent ints
        // at 0, a missing field means neither.
        TabBundleHelper.setBoolean(item, "isVideo", info.contentType == 1);
        TabBundleHelper.setBoolean(item, "isAd", info.articleType == 1);
        TabBundleHelper.setString(item, "cooperatorTunnel", TextUtils.isEmpty(info.tunnelInfo) ? "" : info.tunnelInfo);
        TabBundleHelper.setString(item, "author_id", TextUtils.isEmpty(info.authorId) ? "" : info.authorId);
        // The follow state is cached at sync time; isSubscribed and handleEvent refresh this key
        // later.
        TabBundleHelper.setBoolean(item, "author_followed", UpsFollowedModel.getInstance().isFollowed(info.authorId));
        TabBundleHelper.setString(item, "author_name", TextUtils.isEmpty(info.authorName) ? "" : info.authorName);
        TabBundleHelper.setString(item, "author_home_page", TextUtils.isEmpty(info.authorHomePage) ? "" : info.authorHomePage);
        TabBundleHelper.setString(item, "author_avatar_url", TextUtils.isEmpty(info.avatarUrl) ? "" : info.avatarUrl);
        String itemImages = null;
        if (info.images != null && !info.images.isEmpty()) {
            // The image list is stored as one JSON array string; a missing or empty list becomes
            // "".
            itemImages = JsonHelper.toJson(info.images);
        }
        TabBundleHelper.setString(item, "images", TextUtils.isEmpty(itemImages) ? "" : itemImages);

        // Read back from the bundle so the fields hold the normalised "" rather than the page's
        // possible null.
        this.authorId = TabBundleHelper.getString(item, "author_id");
        this.authorName = TabBundleHelper.getString(item, "author_name");
        item.setSummary(TextUtils.isEmpty(info.summary) ? "" : info.summary);
        item.setThumbnail(TextUtils.isEmpty(info.thumbnail) ? "" : info.thumbnail);
        // Must come after this.source is assigned, because fillMarkCommitInput copies the field,
        // not info.cooperator.
        fillMarkCommitInput(info, docId, itemImages);
        if (!detailDataReady) {
            detailDataReady = true;
            // Posted through the main handler because this method runs on the WebView's JavaScript
            // thread; detailDataReady is flipped first so repeated syncInfo calls post nothing
            // more.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DETAIL_DATA_READY));
                }
            });
        }
        HotNewsDetailReadReportManager.getInstance().onDocCompletion(docId, source, null, info.contentType == 1);
        // 请求详情页异常
        if (info.isErrorPage) {
            // Event type 8 tells subscribers the page reported a failed detail request.
            EventBus.getDefault().post(new NewsPageJsEvent().setType(8));
        }
    }


    /**
     * Author image, author id, source, publish time and abstract are always overwritten, while
     * nickname, docId and images are filled only when empty. Values supplied through the
     * constructor or setMarkCommitInput therefore win; for example, a preset docId "abc" survives
     * every syncInfo.
     */
    private void fillMarkCommitInput(ArticleInfo info, String docId, String images) {
        if (markCommitInput == null) {
            // Created lazily when no input was supplied, so callers can rely on it being non-null
            // afterwards.
            markCommitInput = new MarkCommitInput();
        }
        markCommitInput.authorHeadImage = TextUtils.isEmpty(info.avatarUrl) ? "" : info.avatarUrl;
        markCommitInput.authorId = TextUtils.isEmpty(info.authorId) ? "" : info.authorId;
        if (TextUtils.isEmpty(markCommitInput.authorNickName)) {
            markCommitInput.authorNickName = info.authorName;
        }
        if (TextUtils.isEmpty(markCommitInput.docId)) {
            markCommitInput.docId = docId;
        }
        markCommitInput.source = source;
        markCommitInput.postTime = info.publishTime;
        if (TextUtils.isEmpty(markCommitInput.images)) {
            markCommitInput.images = images;
        }
        markCommitInput.newsAbstract = TextUtils.isEmpty(info.summary) ? "" : info.summary;
    }

    /**
     * 显示标题
     */
    @JavascriptInterface
    public void notifyTitleShow(boolean visible) {
        LogUtils.d(TAG, "notify news title :" + visible);
        // Event type 4 carries the page's requested title visibility as a Boolean.
        EventBus.getDefault().post(new NewsPageJsEvent().
                setType(4).
                setData(visible));
    }


    @JavascriptInterface
    public int onTitleOverlay() {
        // Returns 76 dp converted to pixels for this device, so the page receives physical pixels
        // rather than dp.
        int pxHeight = BrowserUtils.dipToPx(GlobalContext.get(), 76);
        LogUtils.d(TAG, "title and status bar height:" + pxHeight);
        return pxHeight;
    }

    /**
     * title height
     */
    @JavascriptInterface
    public int onTitleHeight() {
        // Same conversion for 52 dp, the title bar alone.
        int titleHeight = BrowserUtils.dipToPx(GlobalContext.get(), 52);
        LogUtils.d(TAG, "title height:" + titleHeight);
        return titleHeight;
    }


    @JavascriptInterface
    public boolean isArticleVideo() {
        TabNewsItem detailItem = null;
        if (host != null) {
            detailItem = host.getDetailItem();
        }
        // False whenever there is no host or detail item.
        boolean isVideo = detailItem != null && detailItem.isVideo();
        LogUtils.d(TAG, "isArticleVideo: " + isVideo);
        return isVideo;
    }

    @JavascriptInterface
    public void scrollToRecommend() {
        LogUtils.d(TAG, "scrollToRecommend");
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TabNewsItem detailItem = null;
                if (host != null) {
                    detailItem = host.getDetailItem();
                }
                if (detailItem == null) {
                    return;
                }

            }
        });
    }

    /**
     * Rebuilds docId from the page's id and the source type that syncInfo stored globally, reports
     * completion, then writes the id and accuse URL into the item's Bundle.
     */
    @JavascriptInterface
    public void syncAccuseInfo(String docId, String accusePage) {
        LogUtils.i(TAG, "doc id:" + docId + "\naccuse page:" + accusePage);
        TabNewsItem detailItem = null;
        if (host != null) {
            detailItem = host.getDetailItem();
        }
        if (detailItem == null) {
            return;
        }
        // This local shadows the source field, which is left unchanged here.
        int source = AccuseSourceConfig.getInstance().getSourceType();
        this.docId = ArticleViewHelper.buildDocId(docId, source);
        ReadReportManager.getInstance().reportCompletion(this.docId, source, null, null, null, null, null, false);
        this.accusePageUrl = accusePage;
        Object object = detailItem.getExtra();
        // An existing Bundle is reused; any other extra is replaced by a new Bundle once setExtra
        // runs.
        Bundle bundle = object instanceof Bundle ? (Bundle) object : new Bundle();
        bundle.putString("accuse_page_url", accusePageUrl);
        bundle.putString("id", this.docId);
        detailItem.setExtra(bundle);
    }

    @JavascriptInterface
    public boolean needShowAccuseBtn() {
        LogUtils.i(TAG, "need show accuse btn");
        TabNewsItem detailItem = null;
        if (host != null) {
            detailItem = host.getDetailItem();
        }
        if (detailItem != null) {
            Object object = detailItem.getExtra();
            Bundle bundle = object instanceof Bundle ? (Bundle) object : null;
            if (bundle != null && bundle.containsKey("isTopNews")) {
                return !bundle.getBoolean("isTopNews");
            }
        }
        return true;
    }

    @JavascriptInterface
    public void jumpAccusePage(String accuseUrl) {
        LogUtils.i(TAG, "accuse page:" + accuseUrl);
        TabNewsItem detailItem = null;
        if (host != null) {
            detailItem = host.getDetailItem();
        }
        // The detail page's URL is passed along with the accuse URL, or null when there is no
        // detail item.
        HotNewsAccusePageUtils.openAccusePage(accuseUrl,
                detailItem != null ? detailItem.getUrl() : null,
                2);
    }

    @JavascriptInterface
    public void syncBodyDistance(final int bodyDistance) {
        LogUtils.i(TAG, "syncBodyDistance:" + bodyDistance);
        if (mainHandler == null) {
            return;
        }
        // Posted so the host callback runs on the main thread rather than the JavaScript thread.
        mainHandler.post(() -> {
            if (host != null) {
                host.onBodyDistance((int) (bodyDistance * ScreenConfigManager.getInstance().getScreenDensity()));
            }
        });
    }

    /**
     * 触发此方法后，阅读上报任务修改isReadingFinished标志位为true
     */
    @JavascriptInterface
    public void readingCompleted() {
        LogUtils.i(TAG, "readingCompleted:");
        TabNewsItem detailItem = null;
        if (host != null) {
            detailItem = host.getDetailItem();
        }
        if (detailItem == null) {
            return;
        }
        Object object = detailItem.getExtra();
        // The flag is written into the item's Bundle before reporting, so anything reading the
        // Bundle sees the finished state as well.
        Bundle bundle = object instanceof Bundle ? (Bundle) object : new Bundle();
        bundle.putBoolean("isReadingFinished", true);
        detailItem.setExtra(bundle);
        ReadReportManager.getInstance().reportFinished(true);
    }

    @JavascriptInterface
    public void submitSubscribe(String object) {
        LogUtils.d(TAG, "submit sub:" + object);
        try {
            JSONObject info = new JSONObject(object);
            String authorId = JsonParserUtils.getString("authorId", info);
            boolean isSubscribed = JsonParserUtils.getBoolean("isSubscribed", info);
            String authorName = JsonParserUtils.getString("authorName", info);
            int entryFrom = JsonUtils.getJsonInt("entry_from", info);
            String contentId = JsonUtils.getJsonString("content_id", info);

            // An entry_from of 0 is treated as a call from the article page: the content id is
            // taken from the detail item's article and entryFrom becomes 1.
            if (entryFrom == 0) {
                TabNewsItem detailItem = null;
                if (host != null) {
                    detailItem = host.getDetailItem();
                }
                if (detailItem != null && detailItem.getArticle() != null) {
                    contentId = detailItem.getArticle().getContentId();
                }
                entryFrom = 1;
            }
            // A null name from the page falls back to the author synced by syncInfo.
            if (authorName == null) {
                authorName = this.authorName;
            }

            // When the JSON has no source, the value stored by syncInfo is used.
            int infoId = JsonParserUtils.getInt("source", info, source);
            // With no author id, nothing is reported or requested, and the page gets no response.
            if (TextUtils.isEmpty(authorId)) {
                return;
            }
            if (!isSubscribed) {
                // The action is reported before the request with the pre-tap state, 0 for a follow
                // here and 1 for a cancel below.
                HotNewsReporter.reportUpAction(TextUtils.isEmpty(authorId) ? "" : authorId,
                        isSubscribed?1:0,
                        entryFrom,
                        TextUtils.isEmpty(contentId) ? "" : contentId);
                LogUtils.d(TAG, "follow up");
                UpsReportUtils.reportFollowBtnClick(1, 1);
                UpsFollowedModel.getInstance().follow(
                        authorId,
                        authorName,
                        2,
                        infoId,
                        new UpsFollowedModel.FollowResultCallback() {
                            @Override
                            public void onFollowResult(FollowState result, UpInfo upInfo) {
                                // FOLLOW_SUC sends enabled=true and FOLLOW_FAIL sends
                                // enabled=false; any other state posts nothing.
                                if (FollowState.FOLLOW_SUC == result) {
                                    EventBus.getDefault().post(new NewsPageJsEvent()
                                            .setType(3)
                                            .setData(new NewsPageJsEvent.Params(true, authorId)));
                                } else if (FollowState.FOLLOW_FAIL == result) {
                                    EventBus.getDefault().post(new NewsPageJsEvent()
                                            .setType(3)
                                            .setData(new NewsPageJsEvent.Params(false, authorId)));
                                }
                            }
                        });
            } else {
                HotNewsReporter.reportUpAction(TextUtils.isEmpty(authorId) ? "" : authorId,
                        isSubscribed?1:0,
                        entryFrom,
                        TextUtils.isEmpty(contentId) ? "" : contentId);
                LogUtils.d(TAG, "cancel follow up");
                UpsFollowedModel.getInstance().cancelFollow(
                        authorId, authorName,
                        2,
                        infoId, new UpsFollowedModel.FollowResultCallback() {
                            @Override
                            public void onFollowResult(FollowState result, UpInfo upInfo) {
                                // A failed cancel means the author is still followed, so it sends
                                // true; a successful cancel sends false.
                                if (FollowState.CANCELLING_FOLLOW_FAIL == result) {
                                    EventBus.getDefault().post(new NewsPageJsEvent()
                                            .setType(3)
                                            .setData(new NewsPageJsEvent.Params(true, authorId)));
                                } else if (FollowState.CANCELLING_FOLLOW_SUC == result) {
                                    EventBus.getDefault().post(new NewsPageJsEvent()
                                            .setType(3)
                                            .setData(new NewsPageJsEvent.Params(false, authorId)));
                                }
                            }
                        });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "submit sub error!", e);
        }
    }

    @JavascriptInterface
    public boolean isSubscribed(String authorId) {
        boolean isSubscribed = UpsFollowedModel.getInstance().isFollowed(authorId);
        LogUtils.d(TAG, "is subscrbed:" + authorId + " sub:" + isSubscribed);
        // The Bundle is updated only when the queried author is the current article's author, so
        // checks on other authors leave it alone.
        if (host != null && TextUtils.equals(this.authorId, authorId)) {
            TabBundleHelper.setBoolean(host.getDetailItem(),
                    "author_followed", isSubscribed);
        }
        return isSubscribed;
    }

    @JavascriptInterface
    public void notifySubscribeTitleShow(boolean visible) {
        LogUtils.d(TAG, "notify subscribe title :" + visible);
        // Event type 1 carries the subscribe-title visibility.
        EventBus.getDefault().post(new NewsPageJsEvent().
                setType(1).
                setData(visible));
    }

    @JavascriptInterface
    public void jumpAuthorPage(String jsonParams) {
        LogUtils.d(TAG, "jump author page:" + jsonParams);
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }
        TabNewsItem detailItem = null;
        if (host != null) {
            detailItem = host.getDetailItem();
        }
        if (detailItem == null) {
            return;
        }

        // The click is reported before parsing, so it is counted even when no page opens.
        UpsReportUtils.reportFollowBtnClick(1, 2);
        String url = "";
        try {
            JSONObject obj = new JSONObject(jsonParams);
            url = JsonUtils.getJsonString("homePage", obj);
            String upId = JsonUtils.getJsonString("up_id", obj);
            int status = JsonUtils.getJsonInt("status", obj);
            int entryFrom = JsonUtils.getJsonInt("entry_from", obj);
            String contentId = JsonUtils.getJsonString("content_id", obj);
            HotNewsReporter.reportUpPageEnter(
                    TextUtils.isEmpty(upId) ? "" : upId, status, entryFrom,
                    TextUtils.isEmpty(contentId) ? "" : contentId);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse url error", e);
            // The fallback report uses the article's author, its current follow state and entry
            // point 1.
            HotNewsReporter.reportUpPageEnter(
                    TextUtils.isEmpty(authorId) ? "" : authorId,
                    UpsFollowedModel.getInstance().isFollowed(authorId) ? 1 : 0,
                    1,
                    detailItem.getArticle() != null ? detailItem.getArticle().getContentId() : "");
        }
        // The URL replaces the argument unless it is exactly ""; a null homePage makes jsonParams
        // null, and the next check returns.
        if (!TextUtils.equals(url, "")) {
            jsonParams = url;
        }
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }

        IHybridService service = ARouter.getInstance().navigation(IHybridService.class);
        // Hybrid URLs open in the hybrid container; anything else goes to the native author page
        // through event type 2.
        if (!TextUtils.isEmpty(jsonParams) && service.isHybridUrl(jsonParams)) {
            HybridUtils.openHybridUrl(jsonParams, "news_hotspot_tab");
        } else {
            Bundle bundle;
            // When the extra is already a Bundle, this is the same object, so the keys below also
            // land in the detail item's extra without setExtra.
            if (detailItem.getExtra() instanceof Bundle) {
                bundle = (Bundle) detailItem.getExtra();
            } else {
                bundle = new Bundle();
            }
            // The author id comes from the URL's authorId query parameter when present, e.g.
            // "...?authorId=42" gives "42"; otherwise the synced author is used.
            String idUrl = Uri.parse(jsonParams).getQueryParameter("authorId");
            if (!TextUtils.isEmpty(idUrl)) {
                bundle.putString("author_id", idUrl);
            } else {
                bundle.putString("author_id", authorId);
            }
            bundle.putString("author_home_page", jsonParams);
            bundle.putInt("authorDetailPage_src", 1);
            EventBus.getDefault().post(new NewsPageJsEvent().
                    setType(2).
                    setData(bundle));
        }
    }

    @JavascriptInterface
    public boolean needShowSubscribe() {
        // The preference is read and logged first, but source 1 always answers false whatever it
        // holds.
        boolean needShow = UpOwnerPrefs.prefs.getBoolean("sp_key_my_channel_show", false);
        LogUtils.d(TAG, "need show subscribe:" + needShow);
        if (source == 1) {
            return false;
        }

        return needShow;
    }

    /**
     * 点赞接口
     *
     * @param markInfo 点赞信息
     */
    @JavascriptInterface
    public void approval(String markInfo) {
        try {
            JSONObject info = new JSONObject(markInfo);
            boolean approveStatus = JsonUtils.getJsonBoolean("approveStatus", info);
            String docId = JsonUtils.getJsonString("docId", info);
            String title = JsonUtils.getJsonString("title", info);
            String url = JsonUtils.getJsonString("url", info);
            String from = JsonUtils.getJsonString("from", info);
            int newsType = JsonUtils.getJsonInt("newsType", info);
            JSONArray images = JsonUtils.getJsonArray("images", info);
            boolean isShortContent = JsonUtils.getJsonBoolean("isShortContent", info);
            // Only a null docId stops here; an empty one continues to the report.
            if (docId == null) {
                return;
            }
            if (isShortContent) {
                HotSpotReporter.reportPageAction(TextUtils.isEmpty(docId) ? "" : docId);
            }

            // Only the first image of the array goes into the ApprovalItem.
            String approvalImage = ApprovalManager.getInstance().getFirstString(images);
            String methodUrl = CommentUrlHelper.appendCommentData(url, null, Integer.parseInt(from));
            ApprovalItem item = new ApprovalItem(docId, title,
                    methodUrl,
                    Integer.parseInt(from), newsType, approvalImage);

            ApprovalManager.getInstance().report(!approveStatus, item, new ApprovalManager.ApprovalCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String error) {
                    if ("0".equals(error)) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, where WebView.loadUrl must be called. Only type
     * 3, a follow result, is handled here; other types are left to other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(NewsPageJsEvent event) {
        if (event == null || host == null) {
            return;
        }

        WebView webView = host.getWebView();
        TabNewsItem item = host.getDetailItem();
        // Both the WebView and the detail item are required even though only the WebView is
        // written to.
        if (webView == null || item == null) {
            return;
        }
        if (event.getType() == 3) {
            Object object = event.getData();
            JSONObject info = new JSONObject();
            if (object instanceof NewsPageJsEvent.Params) {
                try {
                    // The follow event's params carry the author id as message and the follow
                    // state as enabled.
                    String authorId = ((NewsPageJsEvent.Params) object).message;
                    // state is 1 when the author ends up followed. The page receives state ^ 1, so
                    // a successful follow sends status 0 and a successful cancel sends status 1.
                    int state = ((NewsPageJsEvent.Params) object).enabled ? 1 : 0;
                    // Cached follow state changes only when the event's author matches this
                    // article's author; the page is told either way.
                    if (TextUtils.equals(this.authorId, authorId) || TextUtils.equals(TabBundleHelper.getAuthorId(item), authorId)) {
                        // On an author page, subscribers are also told through UpPageJsEvent type
                        // 1 so that page can refresh.
                        if (TabBundleHelper.isAuthorPage(item)) {
                            EventBus.getDefault().post(new UpPageJsEvent().
                                    setType(1));
                        }

                        TabBundleHelper.setBoolean(item, "author_followed", state != 0);
                    }
                    // h5相反
                    info.put("status", state ^ 1);
                    info.put("aId", authorId);
                    String infoStr = info.toString();
                    LogUtils.d(TAG, "update h5 follow state:" + infoStr);
                    // The page function name is fixed, and the JSON is passed as a quoted string.
                    String method = "javascript:syncSubscribeResponse(" + JSONObject.quote(infoStr) + ")";
                    webView.loadUrl(method);
                } catch (Exception e) {
                    LogUtils.e(TAG, "put info error！ ", e);
                }
            }
        }
    }

    /**
     * Nulling host and context turns later JS calls and queued events into no-ops. EventBus is
     * unregistered, the manager's entry callback is cleared, and a pending entryDataRunnable is
     * removed from ThreadManager.
     */
    public void destroy() {
        context = null;
        host = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        entryDataListener = null;
        HotSpotListDetailPageEntryDataMgr.getInstance().clearCallback();
        ThreadManager.getInstance().removeCallbacks(entryDataRunnable);
    }

    @JavascriptInterface
    public void onClickPic(String jsonData) {
        LogUtils.d(TAG, "onClickPic jsonData:" + jsonData);
        // parse never returns null, so the fields can be read directly; bad input leaves them
        // empty and the check below rejects it.
        PicInfo picInfo = PicInfo.parse(jsonData);
        // JS传过来的pos是从0开始的
        if (TextUtils.isEmpty(picInfo.picUrl) || TextUtils.isEmpty(picInfo.picList)) {
            LogUtils.e(TAG, "onClickPic jsonData is not valid: " + jsonData);
            return;
        }
        long curClickTime = SystemClock.elapsedRealtime();
        // Clicks closer than 800 ms to the last accepted click are dropped, and a dropped click
        // does not move that mark. For example, with clicks at 10000, 10500 and 10900 ms, the
        // second is ignored and the third, 900 ms after the first, opens.
        if (Math.abs(curClickTime - lastPicClickTime) < 800L) {
            LogUtils.d(TAG, "onClickPic, but click too fast, so ignore.");
            return;
        }
        lastPicClickTime = curClickTime;

        if (mainHandler != null) {
            mainHandler.post(() -> {
                if (host != null) {
                    Postcard postCard = ARouter.getInstance().build("/home/picturemode");
                    // pos is 0-based from the page, and the string pos + 1 gives the 1-based
                    // index; the WebView URL is formatted, or "" when there is no WebView.
                    HotNewsPictureModeItem picModeData = new HotNewsPictureModeItem(picInfo.picUrl,
                            picInfo.picList, picInfo.pos, "2",
                            String.valueOf(picInfo.pos + 1),
                            host.getWebView() == null ? "" : UrlUtils.formatUrl(host.getWebView().getUrl()));
                    postCard.withParcelable("picture_mode_data", picModeData).navigation();
                }
            });
        }
    }

    @JavascriptInterface
    public void onLongClickPic(String jsonData) {
        // Long presses are ignored while the BaseActivity reports isSwipeBackFinished as true.
        if (context instanceof BaseActivity) {
            boolean isSwiping = ((BaseActivity) context).isSwipeBackFinished();
            if (isSwiping) {
                LogUtils.d(TAG, "onLongClickPic, but is swiping, so ignore.");
                return;
            }
        }
        LogUtils.d(TAG, "onLongClickPic jsonData:" + jsonData);
        PicInfo picInfo = PicInfo.parse(jsonData);
        // Unlike a click, a long press needs only the picture URL, not the list.
        if (TextUtils.isEmpty(picInfo.picUrl)) {
            LogUtils.e(TAG, "onLongClickPic jsonData is not valid: " + jsonData);
            return;
        }
        // The save dialog opens only when the stored context is an Activity.
        if (context instanceof Activity) {
            PictureModeUtils.showSaveDialog((Activity) context, picInfo.picUrl,
                    "2", new PictureModeLoader.ChangeListener() {
                        @Override
                        public void onChanged(boolean isNight) {
                            // 弹toast
                            if (picModeToast != null && picModeToast.isShowing()) {
                                return;
                            }
                            if (picModeToast == null) {
                                picModeToast = new PictureModeSaveToast(context,
                                        R.layout.pic_mode_save_toast, isNight);
                            }
                            picModeToast.onVisibilityChanged(isNight);
                            picModeToast.show();
                        }
                    });
        }
    }

    @JavascriptInterface
    public boolean syncShowHotListDetailPageEntryStatus(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return hotListEnabled;
        }
        try {
            JSONObject params = new JSONObject(jsonData);
            // Stored unchecked; entryDataListener validates it with isJsFunctionName before use.
            hotListCallback = JsonParserUtils.getString("syncHotspotDataMethodName", params);
            if (hotListEnabled) {
                ThreadManager.getInstance().post(entryDataRunnable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hotListEnabled;
    }

    @JavascriptInterface
    public void gotoHotListDetailPage(String jsonData) {
        if (TextUtils.isEmpty(jsonData) || host == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject(jsonData);
            String detailUrl = JsonParserUtils.getString("detailUrl", params);
            String hotListTitle = JsonUtils.getJsonString("hotDetailPageTitle", params);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isHotspotListDetailPage", true);
            bundle.putString("hotspotId", hotListId);
            bundle.putString("hotspotListDetailPageTitle", hotListTitle);
            // 启动WebTurbo预加载
            WebTurbo.preloadResource(detailUrl, "https://browserpage.example/newHotDetail/index.html");

            host.openPage(detailUrl, bundle, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public int getVersionCode() {
        try {
            // The installed package's own versionCode; any failure is logged, and the page gets 0.
            PackageInfo packageInfo = GlobalContext.get().getPackageManager().getPackageInfo(GlobalContext.get().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public void noticeJSLoadingFinished() {
        // Event type 9 signals that the page's JavaScript finished loading.
        EventBus.getDefault().post(new NewsPageJsEvent().
                setType(9));
    }

    @JavascriptInterface
    public void recordPageRendered(String params) {
        // Event type 10 forwards the page's raw render parameters as an unparsed string.
        EventBus.getDefault().post(new NewsPageJsEvent().
                setType(10).
                setData(params));
    }

    /**
     * 区分来源于资讯详情页
     */
    @JavascriptInterface
    public String getFeedsInfoFrom() {
        return "2";
    }

    /**
     * 获取当前主题类型
     */
    @JavascriptInterface
    public int getThemeType() {
        return 1;
    }

    /**
     * Gson target for syncInfo's JSON. The "abstract" key maps to summary because abstract is a
     * Java keyword, and absent int and boolean keys stay 0 and false.
     */
    private static class ArticleInfo {
        @SerializedName("docId")
        private String docId;
        @SerializedName("accuseUrl")
        private String accuseUrl;
        @SerializedName("abstract")
        private String summary;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("contentType")
        private int contentType;
        @SerializedName("articleType")
        private int articleType;
        @SerializedName("cooperator")
        private int cooperator;
        @SerializedName("tunnelInfo")
        private String tunnelInfo;
        @SerializedName("authorId")
        private String authorId;
        @SerializedName("authorName")
        private String authorName;
        @SerializedName("authorHomePage")
        private String authorHomePage;
        @SerializedName("avatarUrl")
        private String avatarUrl;
        @SerializedName("images")
        private List<String> images;
        @SerializedName("publishTime")
        private long publishTime;
        // 请求详情页异常
        @SerializedName("isErrorPage")
        private boolean isErrorPage;

        /**
         * Returns null instead of throwing when Gson rejects the input.
         */
        public static ArticleInfo parse(String jsonStr) {
            ArticleInfo info = null;
            try {
                info = new Gson().fromJson(jsonStr, new TypeToken<ArticleInfo>() {
                }.getType());
            } catch (Exception e) {
                LogUtils.w(TAG, "from json error!", e);
            }
            return info;
        }
    }

    /**
     * Picture data from a click or long press; parse always returns an instance, with picUrl and
     * picList left null when the input lacks pos or pics.
     */
    private static class PicInfo {
        private String picUrl;
        private String picList;
        private int pos;
        private boolean isHotSpot;

        public static PicInfo parse(String jsonStr) {
            PicInfo picInfo = new PicInfo();
            JSONObject obj;
            try {
                obj = new JSONObject(jsonStr);
                // Both keys are required; without either, the returned instance stays empty.
                if (obj.has("pos") && obj.has("pics")) {
                    picInfo.pos = JsonUtils.getJsonInt("pos", obj);
                    JSONArray picsArray = JsonUtils.getJsonArray("pics", obj);
                    picInfo.isHotSpot = JsonUtils.getJsonBoolean("isHotSpot", obj);
                    JsonUtils.getJsonString("domain", obj);
                    // Each URL is followed by ",|$#", the last one included, and picUrl is the
                    // entry at pos. For example, pics ["a","b"] with pos 1 gives picList
                    // "a,|$#b,|$#" and picUrl "b"; a pos out of range leaves picUrl null.
                    if (picsArray != null && picsArray.length() > 0) {
                        StringBuilder picListBuilder = new StringBuilder();
                        for (int i = 0; i < picsArray.length(); i++) {
                            // A non-string element throws ClassCastException, and the empty catch
                            // returns with picList still null, so callers reject the click.
                            String picOriUrl = (String) picsArray.get(i);
                            picListBuilder.append(picOriUrl);
                            picListBuilder.append(",|$#");
                            if (picInfo.pos == i) {
                                picInfo.picUrl = picOriUrl;
                            }
                        }
                        picInfo.picList = picListBuilder.toString();
                    }
                }
            } catch (Exception e) {
            }
            return picInfo;
        }
    }

    /**
     * Implemented by the page that owns the WebView; getDetailItem may return null, and every
     * caller checks for that.
     */
    public interface JsHost {
        WebView getWebView();

        void onBodyDistance(int distance);

        void openPage(String url, Bundle bundle, FeedsVideoItem video);

        TabNewsItem getDetailItem();
    }
}

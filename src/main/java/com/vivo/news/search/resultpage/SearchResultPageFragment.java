/*
 * Shows search results as an H5 page in a WebView inside a swipe-back fragment. A search bundle
 * becomes either a hot-spot detail URL or a URL-encoded keyword search URL, which is then loaded.
 * initViews builds the WebView and starts a loading animation with a 5-second timeout that reveals
 * the retry layout. initData attaches the JS bridge manager and replays any loadSearch call that
 * arrived before the views existed. Page callbacks from FragmentWebCallBack and JS-side
 * SearchResultPageEvent messages delivered by EventBus drive loading, error, navigation and
 * sharing on the main thread. Read-duration stamps are keyed by getStampKey, which changes with
 * each load.
 */
package com.vivo.news.search.resultpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.hotnews.search.SearchFlag;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.utils.UrlUtils;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.news.base.privacy.PrivacyHelper;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.uikit.HotNewsWebView;
import com.vivo.news.base.ui.uikit.LoadingAnimView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.detailpage.utils.H5LoadReporter;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.search.GlobalSearchActivity;
import com.vivo.news.search.searchpagehead.SearchHeadView;
import com.vivo.news.search.utils.SearchBaseFragment;
import com.vivo.turbo.core.WebTurbo;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.webview.LibWebViewClient;
import com.vivo.video.share.ShareManager;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultPageFragment extends SearchBaseFragment implements SwipeBackLayoutForFg.LeftScrollListener{
    private static final String TAG = "SearchResultPageFragment";

    private HotNewsWebView webView;
    private FrameLayout webViewContainer;
    private LoadingAnimView loadingAnimView;
    private LinearLayout errorLayout;
    private SearchResultPageManager resultPageManager;
    private SearchHeadView searchHeadView;
    private boolean reloading; // 点击重试触发的重新加载
    private boolean loadFailed; // 页面加载出错
    /**
     * Set when loadSearch runs before initData; initData then replays the stored searchBundle once
     * the manager and WebView are ready.
     */
    private boolean pendingLoad;
    /**
     * Becomes true only in initData, after resultPageManager exists, so the task posted by
     * postLoadUrl can use the manager.
     */
    private boolean viewCreated;
    private String pageUrl; // 当前页面的URL
    private String lastPageUrl; // 上次H5页面的URL
    private Bundle searchBundle;
    private HotSpotListDataBean hotSpotBean;
    private boolean hotSpotMode; // 表明是否是热点详情页展示模式
    private int scrollBarOffset; // 滚动条偏移量
    private int loadCount = 0; // 每次经过加载URL方法计数器
    /**
     * Keyword searches append the URL-encoded keyword directly to this prefix.
     */
    private static final String searchUrlPrefix = FeedsUrls.HOT_DETAIL_URL;

    private final int timeoutMillis = 5000; // 超时时间，超过可提示点击刷新
    private final H5LoadReporter h5LoadReporter = new H5LoadReporter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs when neither a render-complete event (type 1) nor a load error cancels it within
     * timeoutMillis. It stops the animation and shows the retry layout. It is posted from
     * initViews, from the retry button and from onPageStarted.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingAnimView != null) {
                loadingAnimView.updateAnimation(false, null);
                errorLayout.setVisibility(View.VISIBLE);
            }
            mainHandler.removeCallbacks(timeoutRunnable);
            PrivacyHelper.ensurePrivacyAccepted();
        }
    };

    private boolean swipeBackEnabled = false; // 是否启用滑动返回手势

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marks the click point on the load reporter before any other setup, ahead of the later
        // markWebviewReady and report calls.
        h5LoadReporter.markClick();
        super.onCreate(savedInstanceState);
        // handleEvent and handleJsEvent receive their events through this registration until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Cached so that onDestroyView makes the same swipe-back decision that was made here.
        swipeBackEnabled = isSwipeBackEnabled();
        if (swipeBackEnabled && getSwipeBackLayout() != null) {
            getSwipeBackLayout().setLeftScrollListener(this);
        }
        if (HotNewsSettings.isAutoPlayOverride()){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        searchHeadView = findViewById(R.id.result_head_view);
        webViewContainer = findViewById(R.id.web_view_container);
        loadingAnimView = findViewById(R.id.web_loading_animation_view);
        errorLayout = findViewById(R.id.network_error_layout);
        TextView networkErrorRefreshButton = findViewById(R.id.network_error_btn);
        webView = (HotNewsWebView) WebTurbo.createWebView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the WebView first in the container's child order, so any sibling views in
        // that container draw over it.
        webViewContainer.addView(webView, 0, params);
        networkErrorRefreshButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retry only with a network. The reloading flag makes the next onPageFinished
                // return early once, and the timeout is rearmed like a fresh load.
                if (NetworkUtilities.isNetworkAvailable(getContext())) {
                    reloading = true;
                    h5LoadReporter.markReload();
                    webView.reload();
                    errorLayout.setVisibility(View.GONE);
                    loadingAnimView.setVisibility(View.VISIBLE);
                    loadingAnimView.updateAnimation(true, "hot_news_refresh.json");
                    mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
                } else {
                    // Without a network nothing is reloaded; only the suspended dialog is shown.
                    BaseDialogFragment baseDialogFragment = SuspendedDialogFactory.create(getActivity());
                    if (getActivity() != null) {
                        baseDialogFragment.showAllowingStateLoss(getActivity().getSupportFragmentManager(), "NO_NETWORK_DIALOG");
                    }
                }
            }
        });
        // The animation and timeout start before any URL is loaded, so a deferred loadSearch is
        // covered too.
        loadingAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.updateAnimation(true, "hot_news_refresh.json");
        mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.global_search_result_fragment_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        resultPageManager = new SearchResultPageManager(getContext());
        // attachWebView needs the webView built in initViews.
        resultPageManager.attachWebView(webView);
        viewCreated = true;
        if (pendingLoad) {
            // Passes true, so loadSearch does not restart the read stamp for this replayed load.
            loadSearch(this.searchBundle, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with endStamp in onStop, so read time is counted only while the fragment is
        // started.
        HotNewsDetailReadReportManager.getInstance().restartStamp(getStampKey());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSearchHead();
        if (webView != null) {
            // Undoes the process-wide pauseTimers from onPause.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            // pauseTimers pauses JS timers for every WebView in the process and is undone in
            // onResume. Up to API 27 this WebView is paused here; from API 28 on, in onStop.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                webView.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            webView.onPause();
        }
        HotNewsDetailReadReportManager.getInstance().endStamp(getStampKey());
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event arrives while the manager and WebView are torn down below.
        EventBus.getDefault().unregister(this);
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeLeftScrollListener(this);
        }
        if (getActivity() != null) {
            ((GlobalSearchActivity) getActivity()).setSkipAssociation(false);
        }
        if (resultPageManager != null) {
            // Released before the WebView is destroyed, because release unregisters the JS
            // interfaces from that same WebView.
            resultPageManager.release();
            resultPageManager = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        WebTurbo.restore();
        // Drops any pending timeout and any load task posted by postLoadUrl.
        mainHandler.removeCallbacksAndMessages(null);
        HotNewsDetailReadReportManager.getInstance().discardStamp(getStampKey());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeBackEnabled && getSwipeBackLayout() != null) {
            getSwipeBackLayout().notifyViewDestroyed(this);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the permission request is interrupted, and only index 0 is
        // read below.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        if (Arrays.equals(permissions, PermissionUtils.STORAGE_PERMISSIONS) || requestCode == 7) {
            // 用户勾选禁止且不再询问时，shouldShowRequestPermissionRationale 返回 false
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On Marshmallow and later, a denial with no rationale to show is recorded once in
                // the never-ask flag; if the flag is already stored, nothing is written again.
                if (PermissionUtils.isMarshmallowOrLater() && !shouldShowRequestPermissionRationale(PermissionUtils.STORAGE_PERMISSIONS[0])
                        && !HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false)) {
                    HotNewsStorageSp.hotNewsStorage.putBoolean2("sp_key_storage_permission_forbid_never_ask", true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SearchFlag event) {
        // An enabled flag ends the current read stamp. A disabled flag refocuses the search head
        // and restarts the stamp.
        if(event == null) return;
        if (event.enabled) {
            HotNewsDetailReadReportManager.getInstance().endStamp(getStampKey());
        } else {
            refreshSearchHead();
            HotNewsDetailReadReportManager.getInstance().restartStamp(getStampKey());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleJsEvent(SearchResultPageEvent event) {
        switch (event.getEventType()) {
            case 1: { // 页面渲染完成
                // Cancelling the timeout keeps the retry layout from appearing after the page has
                // rendered.
                mainHandler.removeCallbacks(timeoutRunnable);
                if (loadingAnimView.getVisibility() == View.VISIBLE) {
                    loadingAnimView.updateAnimation(false, null);
                }
                break;
            }
            case 2: { // H5 加载耗时上报
                Object payload = event.getPayload();
                if (payload instanceof String) {
                    // The string payload is reported with the current elapsed realtime and the
                    // network type name.
                    h5LoadReporter.report(SystemClock.elapsedRealtime(), (String) payload, NetworkUtilities.getNetworkTypeName(GlobalContext.get().getApplicationContext()),"SearchResultPageFragment");
                }
                break;
            }
            case 3: { // 打开详情页
                Object payload = event.getPayload();
                if (payload instanceof SearchResultPageEvent.DetailOpenData) {
                    SearchResultPageEvent.DetailOpenData detailOpenData = (SearchResultPageEvent.DetailOpenData) payload;
                    // The detail page receives detailOpenData.title under the hot_news_url key.
                    ARouter.getInstance().build("/home/detailpage")
                            .withString("hot_news_url", detailOpenData.title)
                            .withParcelable("hot_news_detail", detailOpenData.detailItem)
                            .withBundle("hot_news_extras", detailOpenData.extras)
                            .navigation();
                }
                break;
            }
            case 4: { // 同步订阅状态
                Object payload = event.getPayload();
                if (payload instanceof SearchResultPageEvent.JsonData) {
                    SearchResultPageEvent.JsonData jsonData = (SearchResultPageEvent.JsonData) payload;
                    // The JSON text is placed inside single quotes in a javascript: URL that calls
                    // syncSubscribeResponse.
                    webView.loadUrl("javascript:syncSubscribeResponse('" + jsonData.json.toString() + "')");
                }
                break;
            }
            case 5: { // 打开详情页，快应用链接交给快应用处理
                Object payload = event.getPayload();
                if (payload instanceof SearchResultPageEvent.DetailOpenData) {
                    SearchResultPageEvent.DetailOpenData detailOpenData = (SearchResultPageEvent.DetailOpenData) payload;
                    IHybridService hybridService = ARouter.getInstance().navigation(IHybridService.class);
                    // A non-empty title that the hybrid service accepts opens through HybridUtils
                    // and ends the stamp. Otherwise a new read stamp is added before the detail
                    // page opens.
                    if (!TextUtils.isEmpty(detailOpenData.title) && hybridService.isHybridUrl(detailOpenData.title)) {
                        HybridUtils.openHybridUrl(detailOpenData.title, "news_hotspot_tab");
                        HotNewsDetailReadReportManager.getInstance().endStamp(getStampKey());
                    } else {
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        //来自于搜索且不来自于热点event才是搜索成功
                        stamp.setFromSearchPageToDetailPage(!hotSpotMode);
                        Bundle bundle = new Bundle();
                        // The stamp gets fixed values here: no id or channel, source 0, not top
                        // news, not video.
                        bundle.putString("id", null);
                        bundle.putInt("source", 0);
                        bundle.putBoolean("isTopNews", false);
                        bundle.putString("channelId", null);
                        bundle.putBoolean("isVideo", false);
                        // page_src 1 is set only for keyword searches, not in hot-spot mode.
                        if (!hotSpotMode) {
                            bundle.putInt("page_src", 1);
                        }
                        stamp.extractParams(bundle);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", detailOpenData.title)
                                .withParcelable("hot_news_detail", detailOpenData.detailItem)
                                .withBundle("hot_news_extras", detailOpenData.extras)
                                .navigation();
                    }
                }
                break;
            }
            case 6: { // 分享
                Object payload = event.getPayload();
                if (payload instanceof SearchResultPageEvent.ShareInfoData) {
                    SearchResultPageEvent.ShareInfoData shareInfoData = (SearchResultPageEvent.ShareInfoData) payload;
                    // Missing url or title, or an error flag, answers the page's callback with
                    // false. Otherwise the share is attempted and true is returned.
                    if (shareInfoData.isError ||
                            TextUtils.isEmpty(shareInfoData.url) || TextUtils.isEmpty(shareInfoData.title)) {
                        callJs(shareInfoData.callbackId, "false");
                    } else {
                        // desc falls back to the title and the image URL to an empty string.
                        String desc = TextUtils.isEmpty(shareInfoData.desc) ? shareInfoData.title : shareInfoData.desc;
                        String imgUrl = TextUtils.isEmpty(shareInfoData.imageUrl) ? "" : shareInfoData.imageUrl;
                        ShareManager.getInstance().share(getContext(), 101, shareInfoData.title, desc, shareInfoData.url, imgUrl, FeedUtils.getSquareIcon(shareInfoData.bitmap), false);
                        callJs(shareInfoData.callbackId, "true");
                    }
                }
                break;
            }
            case 7: { // 打开图片模式
                Object payload = event.getPayload();
                if (payload instanceof SearchResultPageEvent.PictureModeData) {
                    SearchResultPageEvent.PictureModeData pictureModeData =
                            (SearchResultPageEvent.PictureModeData) payload;
                    // An empty picture-mode URL is filled with the WebView's current formatted
                    // URL, or an empty string once the WebView is destroyed.
                    if (TextUtils.isEmpty(pictureModeData.pictureModeItem.url)) {
                        pictureModeData.pictureModeItem.url=webView == null ? "" : UrlUtils.formatUrl(webView.getUrl());
                    }
                    ARouter.getInstance().build("/home/picturemode")
                            .withParcelable("picture_mode_data", pictureModeData.pictureModeItem)
                            .navigation();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param searchBundle    需要加载的参数内容
     * @param isSameFragment 是否在同一个页面跳转搜索
     */
    public void loadSearch(@NonNull Bundle searchBundle, boolean isSameFragment) {
        // Stored even when deferred, so only the last bundle given before initData is replayed.
        this.searchBundle = searchBundle;
        if (!viewCreated) {
            pendingLoad = true;
            return;
        }
        // Incrementing first gives this load a new stamp key before any stamp call below.
        loadCount++;
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getStampKey(), false);
        if (!isSameFragment) {
            HotNewsDetailReadReportManager.getInstance().restartStamp(getStampKey());
        }
        // Reset on every call, so hot-spot mode holds only when this bundle has a bean or the
        // keyword matches one.
        hotSpotMode = false;
        String keyWord = searchBundle.getString("keyWord");
        // An explicit bean in the bundle takes priority over the keyword.
        HotSpotListDataBean bean = searchBundle.getParcelable("hotSpotBean");
        if (null != bean) {
            hotSpotBean = bean;
            hotSpotMode = true;
        }

        if (hotSpotMode) {
            pageUrl = HotSpotListModel.appendTopNum(hotSpotBean.detailUrl, hotSpotBean.topNum);
        } else if (keyWord == null) {
            return;
        } else {
            // For example, "#Foo#" matching a hot spot named "Foo" loads that spot's detail URL.
            // "a b" loads searchUrlPrefix + "a+b", because URLEncoder turns a space into '+'. A
            // keyword with no match keeps the previous hotSpotBean but clears hot-spot mode.
            HotSpotListDataBean complyBean = findHotSpotByName(keyWord);
            hotSpotBean = complyBean != null ? complyBean : hotSpotBean;
            hotSpotMode = complyBean != null;
            if (hotSpotMode) {
                pageUrl = HotSpotListModel.appendTopNum(hotSpotBean.detailUrl, hotSpotBean.topNum);
            } else {
                try {
                    pageUrl = searchUrlPrefix + URLEncoder.encode(keyWord, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    VivoLog.logWarn(TAG, "URL Splicing error", e);
                }
            }
        }
        postLoadUrl();
    }

    private void postLoadUrl() {
        HotNewsDetailReadStamp stamp = HotNewsDetailReadReportManager.getInstance().findStampByMark(getStampKey());
        if (stamp != null) {
            // The page type is 2 for a hot-spot detail and 1 for a keyword search.
            stamp.setPageType(hotSpotMode ? 2 : 1);
        }
        // These values reach the JS side through the manager's page host. The bean is passed only
        // in hot-spot mode, so a keyword search clears it there.
        Bundle bundleTemp = new Bundle();
        bundleTemp.putInt("searchType", searchBundle.getInt("searchType"));
        bundleTemp.putInt("scrollBarTopOffsetDimension", scrollBarOffset);
        bundleTemp.putBoolean("isHotWords", searchBundle.getBoolean("isHotWords"));
        if (hotSpotMode) {
            bundleTemp.putParcelable("hotSpotBean", hotSpotBean);
        }
        // Posted to the main thread. Loading the same URL as last time reloads instead, so
        // searching the same keyword twice refreshes the page.
        mainHandler.post(() -> {
            resultPageManager.updateBundle(bundleTemp);
            if (pageUrl.equals(lastPageUrl)) {
                webView.reload();
            } else {
                webView.loadUrl(pageUrl);
            }
            lastPageUrl = pageUrl;
            h5LoadReporter.markWebviewReady();
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        LibWebViewClient libWebViewClient = createWebViewClient();
        HtmlWebChromeClient htmlWebChromeClient = new HtmlWebChromeClient(getContext());
        webView.setWebViewClient(libWebViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebChromeClient(htmlWebChromeClient);
        webView.setWebCallBack(new FragmentWebCallBack());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        // 获取滚动条要设置的位置，考虑到沉浸式模式的情况
        scrollBarOffset += ResourceUtils.getDimension2(R.dimen.search_global_head_view)
                + StatusBarUtils.getStatusBarHeight();
        webView.setWebViewScrollBarOffset(scrollBarOffset);

        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(appendUserAgent(settings.getUserAgentString()));

        // File access is turned off for the page while JavaScript, needed by the JS bridge, is
        // turned on.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the app-private "webcache" directory, so getActivity() must be
        // non-null when initViews runs.
        settings.setAppCachePath(this.getActivity().getDir("webcache", Context.MODE_PRIVATE).getPath());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void callJs(String callbackId, String params) {
        if (!TextUtils.isEmpty(callbackId) && webView != null) {
            // For example, callbackId "cb" with "true" runs javascript:cb(true). Nothing runs if
            // the callback id is empty or the WebView is already destroyed.
            webView.loadUrl("javascript:" + callbackId + "(" + params + ")");
        }
    }

    /**
     * Connects WebView load events to the loading animation, the timeout, the error layout and the
     * loadFailed/reloading flags.
     */
    private class FragmentWebCallBack implements WebCallBack {

        @Override
        public boolean shouldHandleUrl(String url) {
            return false;
        }

        @Override
        public void onProgressChanged(int newProgress) {
        }

        @Override
        public void onReceivedTitle(String view) {
        }

        @Override
        public void onPageStarted(String url) {
            if (webView == null) {
                return;
            }
            // Each new page start clears the failure state left by an earlier error.
            loadFailed = false;
            // The animation and timeout start only if the animation view is not already visible.
            if (loadingAnimView.getVisibility() != View.VISIBLE) {
                loadingAnimView.setVisibility(View.VISIBLE);
                loadingAnimView.updateAnimation(true, "hot_news_refresh.json");
                mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
            }
        }

        @Override
        public void onPageFinished(String url) {
            // Runs before the early returns, so it happens on every finished load.
            PrivacyHelper.ensurePrivacyAccepted();
            // After an error the error layout stays visible. After a retry the flag is used up
            // once, since the retry already hid the error layout.
            if(loadFailed) {
                return;
            }
            if (reloading) {
                reloading = false;
                return;
            }
            // The error layout is hidden only when a network is available.
            if (NetworkUtilities.isNetworkAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
            }
            if (hotSpotMode) {
                DataReporter.reportTraceDelayedType1("009|023|02|127", null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hybrid URLs are opened through HybridUtils and consumed; everything else stays in
            // the WebView.
            if (HybridUtils.isHybridUrl(url) && !TextUtils.isEmpty(url)) {
                HybridUtils.openHybridUrl(url, "news_cycle_tab");
                return true;
            }
            return false;
        }

        @Override
        public boolean onVideoStart(String s) {
            return false;
        }

        @Override
        public void onReceiverdError(String oldError) {
            // Setting loadFailed keeps the later onPageFinished from hiding the error layout shown
            // here.
            loadFailed = true;
            ToastUtils.show(R.string.news_comment_dialog_no_network);
            if (loadingAnimView.getVisibility() == View.VISIBLE) {
                loadingAnimView.updateAnimation(false, null);
            }
            mainHandler.removeCallbacks(timeoutRunnable);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBackToLastEmptyPage() {
        }

        @Override
        public void onGoBack() {
        }
    }

    private LibWebViewClient createWebViewClient() {
        return new LibWebViewClient(getActivity(), webView, webView) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Requests to these two page hosts are offered to WebTurbo first; a null
                    // response falls through to the checks below.
                    if (url.contains("pages.example") || url.contains("static-pages.example")) {
                        WebResourceResponse response = WebTurbo.interceptRequest(webview, request);
                        if (null != response) {
                            return response;
                        }
                    }
                }

                // 拦截字体请求，从 assets 中读取字体文件
                if (!TextUtils.isEmpty(url) && url.contains("/android_asset_font/")) {
                    try {
                        // For example, ".../android_asset_font/fonts/a.ttf" yields "fonts/a.ttf",
                        // which is opened from the app assets. Paths that fail isRelativeAssetPath
                        // fall through to the default handling.
                        String tmpstr = url.substring(url.indexOf("/android_asset_font/") + "/android_asset_font/".length());
                        if (isRelativeAssetPath(tmpstr)) {
                            return new WebResourceResponse("application/x-font-ttf", "UTF8", webview.getContext().getAssets().open(tmpstr));
                        }
                    } catch (Exception e) {
                        // Open failures, such as a missing asset, are logged and the request falls
                        // through to super.
                        HotNewsLog.logErrorWithThrowable(TAG, "intercept request exception", e);
                    }
                }

                return super.shouldInterceptRequest(webview, request);
            }
        };
    }

    private static boolean isRelativeAssetPath(String path) {
        // Accepts only relative paths without backslashes. The -1 limit keeps trailing empty
        // segments, so "fonts/" is rejected. "fonts/../a.ttf" fails on "..", while "fonts/a.ttf"
        // passes.
        if (TextUtils.isEmpty(path) || path.startsWith("/") || path.indexOf('\\') >= 0) {
            return false;
        }
        for (String segment : path.split("/", -1)) {
            if (segment.isEmpty() || ".".equals(segment) || "..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    private String appendUserAgent(String oldUa) {
        // An empty user agent yields null. Otherwise the app version and a fixed BrowserApp token
        // are appended.
        if (!TextUtils.isEmpty(oldUa)) {
            oldUa += " NewsApp/" + DeviceInfo.getInstance().getVersionName();
        } else {
            return null;
        }
        return oldUa + " BrowserApp/7.1.0.0";
    }

    /**
     * 根据关键词进行热点匹配
     * 热点格式"#关键词#"
     */
    private HotSpotListDataBean findHotSpotByName(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return null;
        }
        String trimmed = keyWord.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        // The "#" check runs first, so a lone "#" passes it and is rejected by the length check
        // below.
        if (trimmed.charAt(0) != '#' || trimmed.charAt(trimmed.length() - 1) != '#') {
            return null;
        }
        if (trimmed.length() < 2) {
            return null;
        }
        // For example, " #Foo # " becomes "#Foo #" and then "Foo", since the inner text is trimmed
        // again.
        trimmed = trimmed.substring(1, trimmed.length() - 1).trim();
        List<HotSpotListDataBean> hotSpotList = HotSpotListModel.getInstance()
                .getHotSpotList();
        for (HotSpotListDataBean dataBean : hotSpotList) {
            if (trimmed.equals(dataBean.name)) {
                return dataBean;
            }
        }
        // If the name is not in the current hot-spot list, the last bean seen is still matched by
        // name.
        if (hotSpotBean != null && trimmed.equals(hotSpotBean.name)) {
            return hotSpotBean;
        }
        return null;
    }

    @Override
    public void onScrollToClose() {
        // The listener is removed first so no further scroll callbacks arrive while the activity
        // handles the back press.
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeLeftScrollListener(this);
        }
        if (getActivity() != null) {
            ((GlobalSearchActivity) getActivity()).handleBackPress(2);
        }
    }

    // SwipeBackLayoutForFg.LeftScrollListener asks this when the layout declares it.
    public Rect getIgnoredRect() {
        return null;
    }

    public SearchHeadView getSearchHeadView() {
        return searchHeadView;
    }

    private void refreshSearchHead() {
        if (searchHeadView != null) {
            searchHeadView.requestEditFocus();
        }
    }

    public String getStampKey() {
        // The key is the fragment's toString followed by loadCount, so each load that gets past
        // the deferral uses a new key for its stamp calls.
        return this + "" + loadCount;
    }
}

/*
 * Shows a web page in a lazily loaded tab behind a drop-to-refresh controller. The argument URL is
 * loaded only from the refresh callback: loadUrl on the first refresh and reload afterwards, with
 * the refresh ending when the page finishes or 4 seconds later. The page callback resets pageError
 * on start and sets it on error, and showRefreshResult reads it to choose between the error page
 * and the web content. Tab visibility pauses or resumes the WebView and tells the page through
 * JavaScript, an EventBus RefreshEvent can start a refresh, and the WebView is destroyed only when
 * the activity is finishing.
 */
package com.vivo.news.mainpage.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.browser.feeds.ui.widget.DropRefreshController;
import com.vivo.browser.feeds.ui.widget.OutterRefreshLayout;
import com.vivo.browser.feeds.ui.widget.PullRefreshCallback;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.ui.widget.RefreshUtils;
import com.vivo.browser.feeds.ui.widget.RefreshView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.news.R;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.ui.proxy.SelectionCallback;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.HotNewsWebView;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.detailpage.comment.javascript.OnlineEducateJsInterface;
import com.vivo.news.detailpage.comment.javascript.QuestionnaireJsInterface;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.video.baselibrary.event.RefreshEvent;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.webview.LibWebViewClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5TabFragment extends LazyLoadFragment {

    private static final String TAG = "HotNewsH5TabFragment";

    private HotNewsWebView webView;
    private RefreshView dropRefreshView;
    private NetErrorPageView errorPageView;
    private FrameLayout webViewContainer;
    /**
     * Captured from getActivity() in onCreate and used both as a Context and, in initWebView, cast
     * to Activity, so views must not be set up before onCreate or under a non-Activity host.
     */
    protected Context activity2;
    /**
     * Stays null until initContentViews creates it, which is why the error-page listener, the
     * delayed finisher and handleEvent all check it first.
     */
    private PullRefreshController pullDownProxy;

    private OutterRefreshLayout refreshLayout;
    /**
     * Last vertical scroll offset of the WebView, written by its scroll listener; canRefresh
     * allows a pull only while it is 0.
     */
    private int scrollY;
    private SelectionCallback visibilityListener;

    /**
     * Stays null when there are no arguments and becomes "" when the key is missing;
     * onRefreshState skips the first load in either case.
     */
    private String url;
    private OnlineEducateJsInterface jsInterface;
    private QuestionnaireJsInterface jsInterfaceExtra;

    // 全屏播放视频相关
    private FrameLayout customViewContainer;
    /**
     * Window decor that the fullscreen video container is attached to and detached from.
     */
    private FrameLayout decorView;

    protected HtmlWebViewClient webViewClient;
    /**
     * True until the first onRefreshState that finds a WebView, which decides between loadUrl and
     * reload; it is cleared even when url is empty, so every later refresh reloads.
     */
    private boolean firstLoad = true;
    /**
     * Reset in onPageStarted and set in onReceiverdError, so it reflects only the most recent load
     * when showRefreshResult reads it.
     */
    private boolean pageError;
    /**
     * Main-thread handler for the delayed finishRefresh fallback in onRefreshState.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity2 = getActivity();
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("key_url", "");
        }

        refreshLayout = (OutterRefreshLayout) findView(R.id.news_swipe_refresh_layout);
        errorPageView = (NetErrorPageView) findView(R.id.error_page);
        webView = (HotNewsWebView) findView(R.id.h5_tab_webview);
        dropRefreshView = (RefreshView) findView(R.id.drop_refresh_view);
        webViewContainer = (FrameLayout) findView(R.id.webview_container);

        // Must run after findView has set webView, because the chrome client, the web client and
        // all settings are applied to that instance.
        initWebView();

        // The controller is built before initRefreshLayout, which calls setEnableDrag and
        // setRefreshView on it.
        pullDownProxy = new DropRefreshController(activity2, refreshListener);
        refreshLayout.setPullDownRefreshProxy(pullDownProxy);
        initRefreshLayout();

        errorPageView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores taps before the controller exists or once the activity is gone, so the
                // dialog below never gets a dead activity.
                if (pullDownProxy == null || !BrowserUtils.isActivityAlive(getActivity())) {
                    return;
                }
                boolean isNetConnected = NetworkUtilities.isNetworkAvailable(activity2);
                if (isNetConnected) {
                    // Online, the retry goes through the normal refresh path with type 2; offline,
                    // a no-network dialog is shown, allowing state loss so it can appear after
                    // state is saved.
                    pullDownProxy.startRefresh(2);
                } else {
                    SuspendedDialogFactory.create(getActivity())
                            .showAllowingStateLoss(getActivity().getSupportFragmentManager(), "NO_NETWORK_DIALOG");
                }
            }
        });
        // EventBus throws if the same subscriber registers twice, so this guards against
        // initContentViews running again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Kicks off the first refresh with type 4, which is what leads to the first load of url.
        pullDownProxy.startRefresh(4);
    }

    private PullRefreshCallback refreshListener = new PullRefreshCallback() {

        @Override
        public boolean canRefresh() {
            // A pull may start only when the page is scrolled to the top and the container sits at
            // rest, e.g. scrollY of 120 or a leftover translation of 30 both refuse it.
            return scrollY == 0 && webViewContainer.getTranslationY() == 0;
        }

        @Override
        public void onDragOffset(float offset) {
            LogUtils2.debug(TAG, "onPullDown");
            // Drag events can arrive after the fragment is detached or the WebView destroyed; this
            // returns before touching resources or views.
            if (!isAdded() || webView == null) {
                return;
            }
            dropRefreshView.showTipText(getResources().getString(R.string.release_to_refresh),
                    getResources().getDimensionPixelSize(R.dimen.global_font_size_44),
                    SkinDrawables.getColor(R.color.newstab_and_header_and_freshicon_background));
            // The web container and the error page get the same offset so whichever is visible
            // follows the finger.
            webViewContainer.setTranslationY(offset);
            errorPageView.setTranslationY(offset);
        }

        @Override
        public void onOffsetSettle(float offset) {
            LogUtils2.debug(TAG, "onSpringback");
            errorPageView.setTranslationY(offset);
            webViewContainer.setTranslationY(offset);
        }

        @Override
        public void onRefreshState(boolean isFromUser, @IRefreshType.RefreshType int refreshType) {
            LogUtils2.debug(TAG, "onRefresh");
            if (webView != null) {
                // Later refreshes reload the current page with the bridge preloaded flag off; the
                // first loads url with it on.
                if (!firstLoad) {
                    setJsBridgeEnabled(false);
                    webView.reload();
                } else if (!TextUtils.isEmpty(url)) {
                    setJsBridgeEnabled(true);
                    webView.loadUrl(url);
                }
                firstLoad = false;
            }
            // Ends the refresh after 4000 ms even if no page callback ever arrives, so the
            // indicator cannot spin forever; a finished page usually ends it sooner through
            // showRefreshResult.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pullDownProxy != null) {
                        pullDownProxy.finishRefresh();
                    }
                }
            }, 4000);
        }

        @Override
        public void onRefreshStart() {
            RefreshUtils.bindCallback(this);
        }
    };

    /**
     * Styles the refresh header with fixed dimensions and colors and hands it to the controller;
     * it needs pullDownProxy already created.
     */
    private void initRefreshLayout() {
        dropRefreshView.setCircleMaxRadius(getResources().getDimensionPixelOffset(R.dimen.height8));
        dropRefreshView.setCircleMinRadius(getResources().getDimensionPixelOffset(R.dimen.height8));
        dropRefreshView.setHomeCircleMaxRadius(getResources().getDimensionPixelOffset(R.dimen.padding19));
        dropRefreshView.setRefreshAreaHeight(getResources().getDimensionPixelOffset(R.dimen.height50));
        dropRefreshView.setHomeAreaHeight(getResources().getDimensionPixelOffset(R.dimen.height75));
        dropRefreshView.setVerticalGaps(getResources().getDimensionPixelOffset(R.dimen.padding8));
        dropRefreshView.setRefreshTextTopMargin(getResources().getDimensionPixelOffset(R.dimen.padding8));
        dropRefreshView.showTitleText("", 33, ResourceUtils.getColor(R.color.pendant_color_333));
        dropRefreshView.setNeedSkin(false);
        dropRefreshView.setCircleColor(ResourceUtils.getColor(R.color.news_refresh_circle_color));
        dropRefreshView.setRefreshResultColor(ResourceUtils.getColor(R.color.news_refresh_result_color));
        dropRefreshView.setSkinColors(ResourceUtils.getColor(R.color.drop_refresh_result_bg_start_color),
                ResourceUtils.getColor(R.color.drop_refresh_result_bg_end_color));
        ((View) dropRefreshView).setBackgroundColor(Color.TRANSPARENT);
        dropRefreshView.setProgressColor(ResourceUtils.getColor(R.color.news_refresh_circle_color));
        dropRefreshView.setHomeDrawableColor(ResourceUtils.getColor(R.color.refresh_view_progress_color));
        // Drag is turned off on the controller here, after the header has been configured.
        pullDownProxy.setEnableDrag(false);
        pullDownProxy.setRefreshView(dropRefreshView);
    }

    /**
     * Bridges page load events to the refresh state and error page of this fragment.
     */
    private class PageCallback implements WebCallBack {
        @Override
        public boolean shouldHandleUrl(String url) {

            return false;
        }

        @Override
        public void onPageStarted(String url) {
            // Clearing the flag at each start keeps an earlier failure from showing the error page
            // for a later, good load.
            pageError = false;
            LogUtils2.debug(TAG, "--onPageStarted--index:" + webView.copyBackForwardList().getCurrentIndex());
        }

        @Override
        public void onPageFinished(String url) {
            LogUtils2.debug(TAG, "--onPageFinished--");
            // Normal end of a refresh: finishes the indicator and shows the success text, or the
            // error page if pageError was set during this load.
            showRefreshResult(CoreContextHolder.getContext().getString(R.string.refresh_success));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.debug(TAG, "--shouldOverrideUrlLoading--" + url);
            return false;
        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void onGoBack() {

        }

        @Override
        public void onProgressChanged(int newProgress) {
            LogUtils2.debug(TAG, "--onProgressChanged--" + newProgress);
        }

        @Override
        public void onReceiverdError(String failingUrl) {
            LogUtils2.debug(TAG, "--onReceiverdError--" + failingUrl);
            // Shows the error page right away; the web container is hidden only later, when
            // showRefreshResult runs.
            pageError = true;
            ViewUtils.setVisibilityIfChanged(errorPageView, View.VISIBLE);
        }

        @Override
        public void onBackToLastEmptyPage() {
        }

        @Override
        public boolean onVideoStart(String url) {
            return false;
        }
    }


    /**
     * Wires the JavaScript bridges, fullscreen video handling, web and chrome clients, scrollbar,
     * user agent and settings; it uses activity2 and webView, so it runs after both are set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        jsInterface = new OnlineEducateJsInterface(new OnlineEducateJsInterface.PageOpener() {
            @Override
            public void openPage(final String pageUrl) {
                // The open is posted through ThreadManager instead of running in the bridge call;
                // empty URLs are dropped, hybrid URLs open through HybridUtils with the tab source
                // tag, and the rest go to openDetailPage.
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        if (TextUtils.isEmpty(pageUrl)) {
                            return;
                        }

                        if (HybridUtils.isHybridUrl(pageUrl)) {
                            HybridUtils.openHybridUrl(pageUrl, "news_cycle_tab");
                        } else {
                            openDetailPage(pageUrl);
                        }
                    }
                });
            }
        });
        // Black full-screen container that the chrome client hands out for fullscreen video.
        customViewContainer = new FrameLayout(activity2);
        customViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customViewContainer.setBackgroundColor(Color.parseColor("#000000"));
        // Requires the window decor to be a FrameLayout, as the cast fails otherwise.
        decorView = (FrameLayout) ((Activity) activity2).getWindow().getDecorView();
        HtmlWebChromeClient chromeClient = new HtmlWebChromeClient(activity2) {
            @Override
            protected FrameLayout getCustomView() {
                // addView throws if the child already has a parent, so the container is attached
                // only once however often getCustomView is called.
                if (customViewContainer.getParent() == null) {
                    decorView.addView(customViewContainer);
                }
                return customViewContainer;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Detaches only when the container is still on this decor, leaving it alone if it
                // was moved or already removed.
                if (customViewContainer.getParent() == decorView) {
                    decorView.removeView(customViewContainer);
                }
            }
        };
        // Created through the overridable onLoadFailed, which passes webView to the client, so
        // webView must already be found.
        webViewClient = onLoadFailed();

        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebCallBack(new PageCallback());

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusable(false);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        // Done after scrollbars are enabled so the view's scroll cache is more likely to exist
        // when reflection reads it.
        applyScrollbarThumb();

        WebSettings webSettings = webView.getSettings();

        // Appends the app tokens before any page loads, so every request carries the extended
        // agent.
        applyUserAgent(webSettings);

        // File access through file URLs is switched off while JavaScript, DOM storage and app
        // cache are on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // App cache lives in the app-private "webcache" directory.
        webSettings.setAppCachePath(activity2.getDir("webcache", Context.MODE_PRIVATE).getPath());
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The page reaches the page-opening bridge under the name onlineEduJs; the questionnaire
        // bridge is added only when the cold-start config allows it, under a name the bridge
        // object supplies.
        webView.addJavascriptInterface(jsInterface, "onlineEduJs");
        if (ColdStartConfigManager.getInstance().isSupportInjectThirdQuestionJs()) {
            jsInterfaceExtra = new QuestionnaireJsInterface();
            webView.addJavascriptInterface(jsInterfaceExtra, jsInterfaceExtra.getValue());
        }
        // Consume long clicks so the WebView shows no default context menu
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        webView.setOnScrollViewListener(new HotNewsWebView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, boolean isReachTop, boolean isReachBottom) {
                if (webView != null) {
                    // Keeps scrollY in step with the page so canRefresh knows whether the top is
                    // reached.
                    scrollY = webView.getScrollY();
                }
            }
        });
    }

    // Swaps the vertical scrollbar thumb through reflection on View's hidden scroll cache
    private void applyScrollbarThumb() {
        // Any exception, including a NullPointerException when the scroll cache or scroll bar is
        // absent, is caught and printed, leaving the default thumb.
        try {
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCacheObj = scrollCacheField.get(webView);
            Field scrollBarField = scrollCacheObj.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBarObj = scrollBarField.get(scrollCacheObj);
            Method method = scrollBarObj.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBarObj, getResources().getDrawable(R.drawable.scrollbar_vertical_track));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Timers are resumed before onResume and paused after onPause; pauseTimers is
            // process-wide, so it also stops timers of other WebViews.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    /**
     * On each visibility change the listener is told first, then the WebView is resumed or paused
     * and the page is told through window.H5TabVisible('true' or 'false').
     */
    @Override
    protected void setActivityGesture(boolean visible) {
        super.setActivityGesture(visible);
        if (visibilityListener != null) {
            visibilityListener.onItemChecked(this, visible);
        }
        if (webView != null) {
            if (visible) {

                webView.resumeTimers();
                webView.onResume();
                webView.loadUrl("javascript:window.H5TabVisible('true')");
            } else {
                webView.pauseTimers();
                webView.onPause();
                webView.loadUrl("javascript:window.H5TabVisible('false')");
            }
        }
    }

    /**
     * Routes to the detail page with ARouter, passing the URL, duration recording off, an item
     * built from a null article with the values shown, and extras that hide the bottom bar and
     * mark the H5-tab origin.
     */
    private void openDetailPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pure_h5_page_hide_bottom_bar", true);
        bundle.putBoolean("is_from_h5_tab", true);
        ARouter.getInstance().build("/home/detailpage")
                .withString("hot_news_url", url)
                .withBoolean("need_duration_record", false)
                .withParcelable("hot_news_detail",
                        HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 994))
                .withBundle("hot_news_extras", bundle)
                .navigation();
    }

    /**
     * Hook for subclasses to supply the web client; the override here only delegates
     * doUpdateVisitedHistory to the parent.
     */
    protected LibWebViewClient onLoadFailed() {
        return new LibWebViewClient(getActivity(), webView, webView) {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        };
    }

    /**
     * Appends the app version name and a fixed browser token to the default agent, e.g. version
     * 5.2 makes the first added token end in /5.2; an empty default is left as is.
     */
    private void applyUserAgent(WebSettings settings) {
        String userAgent = settings.getUserAgentString();
        if (!TextUtils.isEmpty(userAgent)) {
            userAgent = new StringBuilder(userAgent)
                    .append(" ExampleNews/")
                    .append(DeviceInfo.getInstance().getVersionName())
                    .append(" ExampleBrowser/7.1.0.0").toString();
            settings.setUserAgentString(userAgent);
        }
    }

    private void showRefreshResult(String result) {
        // The refresh is finished before any early return, so the indicator stops even if the
        // activity is gone or the text is empty.
        if (pullDownProxy != null) {
            pullDownProxy.finishRefresh();
        }
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Online, the error page or the web content is shown according to pageError along with the
        // given text; offline, a network error text replaces it and visibility is left unchanged.
        if (NetworkUtils.isNetworkAvailable(SkinDrawables.getContext())) {
            if (pageError) {
                ViewUtils.setVisibilityIfChanged(errorPageView, View.VISIBLE);
                webViewContainer.setVisibility(View.INVISIBLE);
            } else {
                ViewUtils.setVisibilityIfChanged(errorPageView, View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
            }
            dropRefreshView.showResultText(result,
                (float) getResources().getDimensionPixelSize(R.dimen.refresh_text_size),
                ResourceUtils.getColor(R.color.news_refresh_result_text_color));
        } else {
            dropRefreshView.showResultText(ResourceUtils.getString4(R.string.pull_to_refresh_network_error),
                (float) getResources().getDimensionPixelSize(R.dimen.refresh_text_size),
                ResourceUtils.getColor(R.color.news_refresh_result_text_color));

        }
    }

    /**
     * Forwards to the bridge's preloaded flag: true for the first load, false for reloads.
     */
    private void setJsBridgeEnabled(boolean isEnabled) {
        if (jsInterface != null) {
            jsInterface.setPreLoaded(isEnabled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The pager adds this instance again with its cached view, WebView included, so the
        // WebView is released only when the activity itself goes.
        if (webView != null && (getActivity() == null || getActivity().isFinishing())) {
            // Loading is stopped and the view detached from its parent before destroy, then the
            // field is nulled so every webView null check skips it.
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RefreshEvent event) {
        // Ignores empty events and any event that arrives before setup or during a running
        // refresh.
        if (event == null || TextUtils.isEmpty(event.eventType) || pullDownProxy == null || pullDownProxy.isRefreshing()) {
            return;
        }
        // Only "h5_type_refresh" events with refreshType 2 start a refresh, always with type 4.
        if ("h5_type_refresh".equals(event.eventType)
                && event.refreshType == 2) {
            pullDownProxy.startRefresh(4);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_h5_tab;
    }

    /**
     * Receives the tab's visibility changes through onItemChecked.
     */
    public void setVisibilityListener(SelectionCallback visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}

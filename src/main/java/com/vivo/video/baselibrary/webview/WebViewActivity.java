/*
 * Shows a web page in a CommonWebView with a title bar, progress bar, error page and overflow
 * menu. The URL and title come from intent extras read in parseIntentData. initContentView then
 * finds the views, configures the WebView through setupWebView and loads the URL. PageCallback
 * carries page events back: it advances the progress bar, swaps in the error page, updates the
 * title and routes the FAQ URL to its own screen. Two global layout listeners, SoftInputResizer
 * and KeyboardListener, are registered on start and removed in onDestroy together with the
 * WebView.
 */
package com.vivo.video.baselibrary.webview;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.baselibrary.utils.WebUtils;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "网页展示的基类")
public class WebViewActivity extends BaseActivity {

    /**
     * Set from the web_view_url and web_view_title extras by loadIntentExtras; onErrorRefresh
     * reloads url.
     */
    protected String url;
    protected String title;

    protected HtmlWebViewClient htmlClient;
    protected CommonWebView webView;
    private WebProgressBar progressBar;
    private UgcWebProgressBar ugcProgressBar;
    /**
     * Highest progress shown for the current page, from 1 to 100 once set, and reset to 0 in
     * onPageStarted.
     */
    private int progress;
    private TextView titleView;
    private View backButton;
    /**
     * Set once progress reaches 100, so later progress callbacks for the same page are ignored
     * until the next onPageStarted.
     */
    private boolean pageFinished;

    public CommonWebView getWebView() {
        return webView;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an activity.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected StatusViewHolder createHeaderView() {
        return new TitleBarView(this);
    }

    @Override
    protected RefreshableView createErrorPageView() {
        return new ErrorPageView(this);
    }

    /**
     * Switches from the error page back to content before reloading the same URL.
     */
    @Override
    protected void onErrorRefresh() {
        showContent();
        webView.loadUrl(url);
    }

    //可继承
    @Override
    protected int getLayoutId() {
        return R.layout.lib_activity_webview;
    }

    @Override
    protected void onTitleLeftButtonClicked() {
        finish();
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return true;
    }

    /**
     * Only the url and title fields change here; this method issues no new load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentExtras(intent);
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        loadIntentExtras(null);
    }

    /**
     * A null argument means the activity's launch intent is read.
     */
    protected void loadIntentExtras(Intent newIntent) {
        Intent intent = newIntent != null ? newIntent : getIntent();
        title = intent.getStringExtra("web_view_title");
        url = intent.getStringExtra("web_view_url");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        bindTitleBar();
    }

    //可继承
    protected void bindTitleBar() {
        // headerView is null when no header was created, which leaves the title view and back
        // button unbound.
        if (headerView == null) {
            return;
        }
        titleView = headerView.getTitleView();
        backButton = headerView.getStartView();
        if (backButton != null) {
            // The back button steps through WebView history first and closes the activity only
            // when there is none.
            backButton.setOnClickListener(v -> {
                if (this.webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            });
        }
        // Uses the intent title; setTitleText ignores an empty one and leaves the title unchanged.
        setTitleText(title);
    }

    //可继承
    @Override
    protected void onTitleRightButtonClicked() {
        super.onTitleRightButtonClicked();
        showMenu();
    }

    @Override
    protected boolean hasHeaderView() {
        return true;
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    //可继承
    protected boolean isCopyEnabled() {
        return true;
    }

    //可继承
    protected boolean isOpenInBrowserEnabled() {
        return true;
    }

    private ViewGroup container;

    //可继承
    @Override
    protected void initContentView() {
        super.initContentView();

        // Content debugging is a process-wide WebView setting, so once enabled it applies to every
        // WebView.
        if (DebugConfig.isDebugEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The resizer takes the first child of android.R.id.content, so the layout must already be
        // set at this point. ADJUST_RESIZE makes the window shrink for the keyboard, and that
        // shrink is what the resizer's listener measures.
        keyboardHelper = new SoftInputResizer(this, hasStatusBarOffset());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        container = findViewById(R.id.lib_webview_container);
        webView = findViewById(R.id.lib_web_webview);
        progressBar = findViewById(R.id.lib_web_pb_loading);
        // When HostApp.isKaixinkan() is true, the UGC bar is shown and the standard one hidden.
        // updateProgress picks the bar by the same check.
        if (HostApp.isKaixinkan()) {
            progressBar.setVisibility(View.GONE);
            ugcProgressBar = findViewById(R.id.ugc_lib_web_pb_loading);
            ugcProgressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The client and settings are installed before the first loadUrl so that they apply to
        // that load.
        setupWebView();
        webView.loadUrl(url);

        layoutListener = new KeyboardListener();
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Paired with the decrement in onDestroy, which runs only while webView is non-null.
        WebUtils.onWebViewCountChanged(true);
    }

    //可继承
    protected LibWebViewClient createWebViewClient() {
        // webView is passed both as the IBridge and as the CommonWebView the client works with.
        return new LibWebViewClient(this, webView, webView);
    }

    //可继承
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        htmlClient = createWebViewClient();
        HtmlWebChromeClient htmlChromeClient = new HtmlWebChromeClient(this);
        webView.setWebViewClient(htmlClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(htmlChromeClient);
        webView.setWebCallBack(new PageCallback());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        // Pages get no file access, including from file URLs to other files or origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // App cache files go to a private app directory named webcache.
        settings.setAppCachePath(getDir("webcache", Context.MODE_PRIVATE).getPath());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 可继承
    public class PageCallback implements WebCallBack {

        @Override
        public void onPageStarted(String url) {
            // Resetting to 0 lets updateProgress start the bar at 1 for the new page, and clearing
            // pageFinished reopens onProgressChanged.
            progress = 0;
            updateProgress(1);
            pageFinished = false;
        }

        @Override
        public void onPageFinished(String url) {
            onPageLoaded();
        }

        @Override
        public boolean onVideoStart(String url) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The FAQ opens in its own screen, except in that screen itself.
            if (FeedBackWebViewActivity.FAQ_URL.equals(url)
                    && !(WebViewActivity.this instanceof FeedBackWebViewActivity)) {
                FeedBackWebViewActivity.launch(activity);
                return true;
            }
            return false;
        }

        @Override
        public void onReceiverdError(String errorUrl) {
            WebViewActivity.this.showErrorPage();
        }

        @Override
        public void onProgressChanged(int newProgress) {
            // Example: callbacks of 40, 30, 100 and 60 show 40, 40, 100 and then nothing more.
            // updateProgress drops the 30, and this guard drops the 60.
            if (pageFinished) {
                return;
            }
            updateProgress(newProgress);
            if (newProgress >= 100) {
                pageFinished = true;
            }
        }

        @Override
        public boolean shouldHandleUrl(String url) {
            return false;
        }

        @Override
        public void onReceivedTitle(String title) {
            if (titleView != null && !TextUtils.equals(stripScheme(title), stripScheme(webView.getUrl()))) {
                titleView.setText(title);
            }
        }

        @Override
        public void onBackToLastEmptyPage() {
        }

        @Override
        public void onGoBack() {
        }
    }

    //可继承
    public void onPageLoaded() {
    }

    //可继承
    protected boolean hasStatusBarOffset() {
        return false;
    }

    //可继承
    protected void setTitleText(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }

        if (titleView != null) {
            titleView.setText(content);
        }
    }

    private void showErrorPage() {
        showErrorPage(0);
    }

    private KeyboardListener layoutListener;
    private SoftInputResizer keyboardHelper;
    private boolean keyboardVisible;

    /**
     * Treats a root view that is wider than tall as the keyboard being up. When the view later
     * becomes taller than wide, the flag is cleared and focus is removed once.
     */
    class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (container == null) {
                return;
            }
            View view = container.getRootView();
            if (view == null) {
                return;
            }

            // A square root view leaves the flag unchanged.
            if (view.getWidth() > view.getHeight()) {
                keyboardVisible = true;
            } else {
                if (keyboardVisible && view.getWidth() < view.getHeight()) {
                    keyboardVisible = false;

                    // 清除焦点, 防止键盘弹回.
                    container.clearFocus();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from container before destroy. Nulling it makes onPause, onResume
        // and onActivityResult skip it afterwards.
        if (webView != null) {
            container.removeAllViews();
            webView.destroy();
            webView = null;
            WebUtils.onWebViewCountChanged(false);
        }

        container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (keyboardHelper != null) {
            keyboardHelper.unregister();
        }
        super.onDestroy();
    }

    /**
     * Builds a new popup each call, with refresh, copy-URL and open-in-browser entries. It is
     * placed at the top end under the header and dims the window while open.
     */
    protected void showMenu() {
        @SuppressLint("InflateParams") View popContentView = LayoutInflater.from(this)
                .inflate(R.layout.lib_webview_menu_view, null);

        final PopupWindow pop = new PopupWindow(popContentView,
                getResources().getDimensionPixelSize(R.dimen.lib_webview_menu_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        pop.setOutsideTouchable(true);

        // Before API 23, a PopupWindow needs a background drawable for outside touches to dismiss
        // it.
        if (Build.VERSION.SDK_INT < 23) {
            pop.setBackgroundDrawable(new BitmapDrawable());
        }

        // The vertical offset adds the status bar height to the header height so the menu sits
        // just below the title bar.
        pop.showAtLocation(rootView, Gravity.TOP | Gravity.END, getResources().getDimensionPixelSize(R.dimen.lib_webview_menu_margin_end),
                getResources().getDimensionPixelSize(R.dimen.lib_webview_header_height) + StatusBarUtils.getStatusBarHeight());

        View rLayout = popContentView.findViewById(R.id.menu_refresh);
        rLayout.setOnClickListener(v -> {
            showContent();
            webView.reload();
            pop.dismiss();
        });

        // Hiding an entry also hides its divider line. Its click listener is still set below, but
        // a hidden entry cannot be tapped.
        if (!isCopyEnabled()) {
            View line = popContentView.findViewById(R.id.line);
            popContentView.findViewById(R.id.menu_copy).setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        View cLayout = popContentView.findViewById(R.id.menu_copy);
        cLayout.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(webView.getUrl());
            ToastUtils.showResource(R.string.lib_webview_menu_copy_toast);
            pop.dismiss();
        });

        if (!isOpenInBrowserEnabled()) {
            View line2 = popContentView.findViewById(R.id.line2);
            popContentView.findViewById(R.id.menu_open_in_browser).setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        View rlLayout = popContentView.findViewById(R.id.menu_open_in_browser);
        rlLayout.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(UriUtils.parseUri(webView.getUrl()));
            // A failure to start the viewer, such as no app able to handle the URL, is caught and
            // logged, and the popup is dismissed either way.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger.d("WebViewActivity", "Open in browser failed.");
            }
            pop.dismiss();
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 0.7 alpha while the popup shows, and the dismiss listener sets
        // it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams plp = getWindow().getAttributes();
            plp.alpha = 1f;
            getWindow().setAttributes(plp);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are passed only to the WebView; this override does not call the superclass.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public String stripScheme(String url) {
        return url.replace("http://", "").replace("https://", "");
    }

    private void updateProgress(int newProgress) {
        // Clamps to the range 1 to 100 and never lowers the shown value. For example, 0 becomes 1,
        // 150 becomes 100, and 30 after 40 keeps 40.
        if (newProgress < 1) {
            newProgress = 1;
        } else if (newProgress > 100) {
            newProgress = 100;
        }

        if (progress < newProgress) {
            progress = newProgress;
        }
        if (HostApp.isKaixinkan()) {
            ugcProgressBar.setProgress(progress);
        } else {
            progressBar.setProgress(progress, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            if (keyboardHelper != null) {
                // The content height is restored before pausing so the page is not left shrunk for
                // a keyboard. pauseTimers pauses JavaScript timers for every WebView in the
                // process, and onResume resumes them.
                keyboardHelper.restoreHeight();
            }

            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}

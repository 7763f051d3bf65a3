/*
 * Shows a report page in a web view. onCreate reads the page URL and document URL from the
 * launching intent, binds the title bar and skinned background, then builds a HotNewsWebView with
 * a report-specific client and a JS bridge named "vivoNewsAccusePage", and loads the URL. The
 * bridge gets this activity as its callback, so a submit from the page reaches onAccuseSubmitted
 * and closes the screen. onDestroy removes the bridge, detaches and destroys the view, and clears
 * the field, which is why the other lifecycle callbacks check it for null.
 */
package com.vivo.news.accuse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.accuse.AccuseJsBridge;
import com.vivo.browser.accuse.AccuseSourceConfig;
import com.vivo.browser.accuse.GestureActivity;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.uikit.widget.TitleViewNew;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.news.base.ui.uikit.HotNewsWebView;
import com.vivo.support.browser.utils.StatusBarUtil;

/**
 * 举报页
 */
public class AccusePageActivity extends GestureActivity implements AccuseJsBridge.AccuseCallback {

    private ImageView backgroundView2;
    private View rootView;
    private TitleViewNew titleView;
    private FrameLayout webViewWrapper;
    private CommonWebView webView;

    private String pageUrl;
    private int accuseType;
    private String docUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited enabled flag is cleared and the account info refreshed before
        // super.onCreate runs.
        enabled = false;
        AccountManager.getInstance().refreshAccountInfo();
        super.onCreate(savedInstanceState);
        // The intent must be parsed before initWebView, which passes docUrl and the report type to
        // the bridge and loads pageUrl.
        parseIntent(getIntent());
        setContentView(R.layout.activity_accuse_page);
        resetScrollPosition();
        initWebView();
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#00ffffff"));
    }

    private void resetScrollPosition() {
        // Binds the root and title views and the background; the title's left button runs the
        // normal back handling.
        rootView = findViewById(R.id.accuse_page_root);
        titleView = (TitleViewNew) findViewById(R.id.accuse_page_title_wrapper);
        attachBackgroundView();

        titleView.setCenterTitleText(this.getResources().getString(R.string.accuse_page_title));
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void initWebView() {
        webViewWrapper = (FrameLayout) findViewById(R.id.webview_wrapper);
        webView = new HotNewsWebView(this);
        // The web view serves as both the bridge and the CommonWebView for a client that gives the
        // page no account data.
        webView.setWebViewClient(new AccuseWebViewClient(this, webView, webView));
        webView.setChromeClient(new HtmlWebChromeClient(this));
        // This interface name must match the one removed in onDestroy.
        webView.addJavascriptInterface(new AccuseJsBridge(this, accuseType, docUrl,  this, false), "vivoNewsAccusePage");
        webViewWrapper.addView(webView, 0);

        // Settings are applied after the view is attached and before loadUrl, so the first load
        // already uses them.
        configureWebSettings();

        webView.loadUrl(pageUrl);
    }
    private void configureWebSettings() {
        webView.setVerticalScrollBarEnabled(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        WebSettings webSettings = webView.getSettings();
        // 禁止使用文件协议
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
        // App cache files go to the app-private "webcache" directory.
        webSettings.setAppCachePath(getDir("webcache", Context.MODE_PRIVATE).getPath());

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        pageUrl = intent.getStringExtra("accuse_page_url");
        AccuseSourceConfig config = AccuseSourceConfig.getInstance();
        // The report type comes from the shared AccuseSourceConfig instance, not from the intent.
        accuseType = config.getSourceType();
        docUrl = intent.getStringExtra("doc_url");

        LogUtils2.info(" AccusePageActivity", "load url:"+pageUrl);
        // With no URL there is nothing to load, so the activity is finished.
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On Lollipop and later the status bar is made immersive and a skin change is signalled
        // each time the page resumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setImmersiveStatusBar(getWindow(), false);
            SkinManager.getInstance().notifySkinChanged(false, false);
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The title only refreshes its layout for multi-window mode on Android N and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView.refreshConfiguration(isInMultiWindowMode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The bridge is removed and the view detached from its wrapper before destroy, and the
        // field is nulled so later callbacks skip it.
        if (webView != null) {
            webView.removeJavascriptInterface("vivoNewsAccusePage");
            webViewWrapper.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onAccuseSubmitted() {
        finish();
    }

    protected void attachBackgroundView() {
        backgroundView2 = (ImageView) findViewById(R.id.accuse_page_backgournd);
        Drawable drawable = SkinDrawables.getDrawable2(getBackgroundResId());
        // Only a bitmap drawable is used: its bitmap is wrapped in a new drawable bound to this
        // activity's resources, while any other or missing drawable leaves the background empty.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            backgroundView2.setImageDrawable(new BitmapDrawable(getResources(), (((BitmapDrawable) drawable).getBitmap())));
        } else {
            backgroundView2.setImageDrawable(null);
        }
    }

}

package com.vivo.news.detailpage.comment.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.webview.LibWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewsRealNameAuthenticateActivity extends BaseActivity {

    private View titleContainer;
    private ImageView backButton;
    private FrameLayout webviewContainer;
    private CommonWebView webView;
    private HtmlWebViewClient webViewClient;

    /**
     * Any account status change closes this page; status updates are ignored.
     */
    private AccountManager.AccountStateListener accountListener = new AccountManager.AccountStateListener() {
        @Override
        public void onStatusChanged(int status) {
            finish();
        }

        @Override
        public void onStatusUpdated(int status) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_real_name_auth;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        titleContainer = findViewById(R.id.title_container);
        ViewGroup.MarginLayoutParams layoutParams = ViewUtils.getLayoutParams(titleContainer, ViewGroup.MarginLayoutParams.class);
        // The top margin is only changed when margin layout params come back, pushing the title
        // bar below the status bar.
        if (layoutParams != null) {
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();
        }

        backButton = (ImageView) findViewById(R.id.news_auth_page_btn_back);
        backButton.setImageDrawable(ViewUtils.getPressableDrawable(R.drawable.hotnews_common_back_icon));
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        webviewContainer = (FrameLayout) findViewById(R.id.webview_container);
        // Cookies are synced before the first loadUrl so they are in place for that request.
        AccountManager.getInstance().syncCookiesToVivoDomain();
        webView = (CommonWebView) findViewById(R.id.auth_webview);
        initWebView();
        webView.loadUrl("https://passport.example/pass/account/center/main/realName?source=app&client_id=YOUR_CLIENT_ID");
        // WebView timers are shared by every WebView in the process, so they are resumed here in
        // case another view paused them.
        webView.resumeTimers();
        // Paired with removeListener in onDestroy so the listener does not outlive the activity.
        AccountManager.getInstance().addListener(accountListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLight(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Timers are resumed again on every resume because onPause of any WebView elsewhere
            // may have left them paused.
            webView.resumeTimers();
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

        if (webView != null) {
            // The WebView is detached from its parent before destroy(); nulling it afterwards
            // makes the onResume and onPause null checks skip it.
            webviewContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }

        AccountManager.getInstance().removeListener(accountListener);
    }

    public void initWebView() {
        // The CommonWebView serves both as the bridge root and as the view for the client.
        webViewClient = new RealNameWebViewClient(this, webView, webView);
        HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(webChromeClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        WebSettings wSet = webView.getSettings();
        applyUserAgent(wSet);
        // File access is turned off so the loaded page cannot read local files through file URLs.
        wSet.setAllowFileAccessFromFileURLs(false);
        wSet.setAllowFileAccess(false);
        wSet.setAllowUniversalAccessFromFileURLs(false);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setUseWideViewPort(true);
        wSet.setBlockNetworkImage(false);
        wSet.setLoadWithOverviewMode(true);
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheEnabled(true);
        // Mode 0 is a private app directory named webcache that holds the page cache.
        wSet.setAppCachePath(getDir("webcache", 0).getPath());
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void applyUserAgent(WebSettings webSetting) {
        String userAgent = webSetting.getUserAgentString();
        // The tags are only appended when the default user agent is non-empty; otherwise it stays
        // unchanged.
        if (!TextUtils.isEmpty(userAgent)) {
            StringBuilder buffer = new StringBuilder(userAgent);
            // For example, a default agent gains " ExampleNews/<versionName>" followed by the
            // fixed browser tag appended below.
            buffer.append(" ExampleNews/").append(DeviceInfo.getInstance().getVersionName());
            // add browser version number.
            buffer.append(" ExampleBrowser/").append("7.1.0.0");
            webSetting.setUserAgentString(buffer.toString());
        }
    }

    public class RealNameWebViewClient extends LibWebViewClient {

        public RealNameWebViewClient(FragmentActivity fragmentActivity, IBridge root, CommonWebView webView) {
            super(fragmentActivity, root, webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (TextUtils.equals("jsbridge", scheme) && TextUtils.equals("javacall", host)) {
                    String data = uri.getQueryParameter("data");
                    JSONObject json = new JSONObject(data);
                    boolean result = json.optBoolean("result", false);
                    if (result) {
                        // Identification is recorded before the toast and finish so the account
                        // state is already updated for other screens.
                        AccountManager.getInstance().markIdentified();
                        ToastUtil.showShortToast(R.string.news_account_real_name_authenticate_success);
                        finish();
                        // The event tells other subscribers that authentication succeeded.
                        EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.AUTHENTICATE_SUCCESS));
                        return true;
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

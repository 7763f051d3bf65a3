/*
 * Shows the real-name authentication web page in a WebView under a custom title bar and closes
 * when the page reports success through a URL-based bridge call. Cookies are synced and
 * REAL_NAME_URL is loaded in onCreate, and shouldOverrideUrlLoading watches for the bridge call. A
 * true result marks the account identified, posts AuthenticateSuccess, toasts and finishes. A top
 * spacer is sized to the status bar height in some night-mode cases and recomputed on
 * configuration and multi-window changes. Any account status change also closes the page, and
 * WebView pause, resume and destroy follow the activity lifecycle.
 */
package com.vivo.content.common.account.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.common.webkit.WebViewManager;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountUrls;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.base.BaseFullScreenPage;
import com.vivo.support.browser.utils.StatusBarUtil;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;

import org.json.JSONObject;

public class RealNameAuthenticateActivity extends BaseFullScreenPage {

    private WebView webView;
    private FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authenticate);
        // Needs setContentView first, since it looks up space_top in the inflated layout.
        onAccuseSubmitted();
        findViewById(R.id.app_detail_bg).setBackground(SkinDrawables.getDrawable2(R.color.toolbar_bg));
        container = findViewById(R.id.webview_container);

        AccountManager.getInstance().syncCookiesToVivoDomain();

        webView = WebViewManager.getInstance().createWebView(this, true);

        webView.loadUrl(AccountUrls.REAL_NAME_URL);
        webView.resumeTimers();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String authority = uri.getHost();
                    // Bridge calls arrive as navigations with scheme jsbridge and host javacall,
                    // carrying data and callback query parameters; only callback "1000" from a
                    // page matching REAL_NAME_URL is acted on. Example: data {"result":true} marks
                    // identified, posts the event, toasts and finishes, and returning true stops
                    // the navigation; false or a missing result falls through to the default.
                    if (TextUtils.equals("jsbridge", scheme) && TextUtils.equals("javacall", authority)) {
                        String data = uri.getQueryParameter("data");
                        String callback = uri.getQueryParameter("callback");
                        if (TextUtils.equals("1000", callback) && isRealNamePage(view.getUrl())) {
                            JSONObject result = new JSONObject(data);
                            boolean identified = result.optBoolean("result", false);
                            if (identified) {
                                AccountManager.getInstance().markIdentified();
                                EventManager.getInstance().post(EventManager.Event.AuthenticateSuccess, null);
                                ToastUtil.showShortToast(R.string.account_real_name_authenticate_success);
                                finish();
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        container.addView(webView, 0);

        // 设置顶部控件状态
        webView.getExtension().getWebViewEx().updateTopControls(true, false, false);
        // webview 顶部留出 search_height 的间距
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParam.topMargin = getResources().getDimensionPixelOffset(R.dimen.search_height);

        TextView backView = findViewById(R.id.title_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_bar).setBackground(SkinDrawables.getDrawable2(R.drawable.title_view_bg));
        backView.setBackground(SkinDrawables.createPressedTintSelector(R.drawable.title_back_normal,
                SkinDrawables.getColor(R.color.title_view_text_globar_color)));
        backView.setTextColor(SkinDrawables.getColorStateList(R.color.title_text));
        AccountManager.getInstance().addListener(accountListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onAccuseSubmitted();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        onAccuseSubmitted();
    }

    private void onAccuseSubmitted() {
        // Called from onCreate and again on configuration and multi-window changes, so the spacer
        // height follows the current night-mode and display state.
        View view = findViewById(R.id.space_top);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = attachBackgroundView();
        view.setLayoutParams(params);
    }

    private boolean isRealNamePage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri expected = Uri.parse(AccountUrls.REAL_NAME_URL);
        Uri page = Uri.parse(pageUrl);
        // Only host and scheme are compared, case-insensitively; path and query are ignored, so
        // any page on the same host qualifies. An empty URL, or a null expected host or scheme,
        // gives false.
        return expected.getHost() != null && expected.getHost().equalsIgnoreCase(page.getHost())
                && expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private int attachBackgroundView() {
        // 全面屏弹出夜间模式时需增加状态栏高度
        boolean needChangeHeight = StatusBarUtil.isNightMode() &&
                (!StatusBarUtil.isNightSkinEnabled() || EarDisplayUtils.isEarDisplayEnabled(this));
        return needChangeHeight ? StatusBarUtil.getStatusBarHeight(this) : 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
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
            // Detached from the container before destroy, then nulled so the resume and pause
            // handlers skip it.
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        AccountManager.getInstance().removeListener(accountListener);
    }

    private AccountManager.AccountStateListener accountListener = new AccountManager.AccountStateListener() {
        @Override
        public void onStatusChanged(int status) {
            // Any status value closes the page.
            finish();
        }

        @Override
        public void onStatusUpdated(int status) {
        }
    };
}

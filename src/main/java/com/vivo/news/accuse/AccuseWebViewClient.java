/*
 * Web view client for the report page that withholds all account data. Its login state and account
 * getters return false or null, and the JS bridge it builds ignores share, full-screen and login
 * calls. URL loading goes to the base client only for a non-empty URL and a non-null web view.
 */
package com.vivo.news.accuse;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;

import java.util.HashMap;

/**
 * 举报页使用的webview client，不提供账号信息
 */
public class AccuseWebViewClient extends HtmlWebViewClient {
    public AccuseWebViewClient(FragmentActivity context, IBridge iBridge, CommonWebView commonWebView) {
        super(context, iBridge, commonWebView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true marks the load as handled, so the web view loads nothing for an empty
        // URL.
        if (TextUtils.isEmpty(url) || webView == null) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    protected CommonJsBridge buildJsInterface() {
        // The overridden bridge methods do nothing, so the page cannot start sharing, full-screen
        // mode or login.
        return new CommonJsBridge() {
            @Override
            public void share(String callback, String params) {

            }

            @Override
            public void webViewFull(String callback, String params) {

            }

            @Override
            public void login(String callback, String params) {

            }
        };
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getImei() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getUfsid() {
        return null;
    }

    @Override
    public String getElapsedtime() {
        return null;
    }

    @Override
    public String getOpenId() {
        return null;
    }

    @Override
    public String getValueForCookies(HashMap<String, String> hashMap) {
        return null;
    }
}

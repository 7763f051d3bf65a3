/* Stand-in for the web SDK's page client: it reports page events to the CommonWebView's
 * WebCallBack, lets the callback decide on URL loading, and writes the account and device values
 * that subclasses supply into the page's cookies. */
package com.vivo.ic.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HtmlWebViewClient extends WebViewClient {

    protected final Context context;
    protected final IBridge bridge;
    protected final CommonWebView webView;

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        this.context = context;
        this.bridge = bridge;
        this.webView = webView;
    }

    protected CommonJsBridge buildJsInterface() {
        return new CommonJsBridge();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebCallBack callBack = HtmlWebChromeClient.callBackOf(view);
        return callBack != null && callBack.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        setBaseCookies(url);
        WebCallBack callBack = HtmlWebChromeClient.callBackOf(view);
        if (callBack != null) {
            callBack.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebCallBack callBack = HtmlWebChromeClient.callBackOf(view);
        if (callBack != null) {
            callBack.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebCallBack callBack = HtmlWebChromeClient.callBackOf(view);
        if (callBack != null) {
            callBack.onReceiverdError(failingUrl);
            callBack.showErrorPage(errorCode);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    /** Writes the values of getValueForCookies into the cookies of the url's host. */
    public void setBaseCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("openid", getOpenId());
        values.put("token", getToken());
        values.put("username", getUserName());
        values.put("imei", getImei());
        values.put("oaid", getOaid());
        values.put("vaid", getVaid());
        values.put("aaid", getAaid());
        values.put("ufsid", getUfsid());
        values.put("elapsedtime", getElapsedtime());
        values.put("isLogin", String.valueOf(isLogin()));
        String cookies = getValueForCookies(values);
        if (TextUtils.isEmpty(cookies)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String cookie : cookies.split(";")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                manager.setCookie(url, cookie.trim());
            }
        }
    }

    /** Joins the non-empty values as "key=value" pairs, values URL-encoded, separated by ";". */
    public String getValueForCookies(HashMap<String, String> values) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(entry.getKey()).append('=').append(encodeUTF(entry.getValue()));
        }
        return builder.toString();
    }

    public String encodeUTF(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public boolean isLogin() {
        return false;
    }

    public String getOpenId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getVaid() {
        return null;
    }

    public String getAaid() {
        return null;
    }

    public String getUfsid() {
        return null;
    }

    public String getElapsedtime() {
        return String.valueOf(android.os.SystemClock.elapsedRealtime());
    }
}

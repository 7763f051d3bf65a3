/*
 * Exposes methods to page JavaScript through @JavascriptInterface, acting for the page whose URL
 * is given at construction. Login, new-page and payment calls first require
 * WebUtils.checkTrustedUrl to accept that page URL. Payment calls then look up a WebPageCallback
 * in ActionRegistry under code 101, 102 or 103. They post its onPageLoad to the main thread,
 * because bridge methods are invoked on a WebView background thread rather than the UI thread.
 */
package com.vivo.video.online.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vivo.video.baselibrary.mode.ModeUtils;
import com.vivo.video.baselibrary.utils.DeviceUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.baselibrary.webview.WebViewHelper;
import com.vivo.video.online.callback.WebHost;
import com.vivo.video.online.callback.WebPageCallback;

public class WebJsBridge {

    /**
     * Posts work to the UI thread, which the WebView and Activity calls need.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebHost callback;
    private String pageUrl;

    public WebJsBridge(String pageUrl, WebHost callback) {
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    @JavascriptInterface
    public void gotoLogin(String loginUrl) {
        if (!WebUtils.checkTrustedUrl(pageUrl)) {
            return;
        }

        if (callback != null) {
            callback.setUrl(loginUrl);
        }
    }

    @JavascriptInterface
    public void onOpenNewWebActivity(String url) {
        if (!WebUtils.checkTrustedUrl(pageUrl)) {
            return;
        }

        if (callback != null) {
            WebViewHelper.getInstance().launch(callback.getActivity(), url, null);
        }
    }

    /**
     * A parsed action of 0 is ignored. Otherwise the handler registered for that code, if any,
     * receives onTitle(null).
     */
    @JavascriptInterface
    public void onRecieveAction(String action) {
        int actionInt = StringUtils.parseInt(action);
        if (actionInt == 0) {
            return;
        }
        WebPageCallback webPageCallback = ActionRegistry.getAction(actionInt);
        if (webPageCallback != null) {
            webPageCallback.onTitle(null);
        }
    }

    /**
     * Returns the host's current URL, or an empty string when there is no host.
     */
    @JavascriptInterface
    public String getChannel() {
        if (callback != null) {
            return callback.getUrl();
        }
        return "";
    }

    /**
     * Shared by all bridges, and fetched from DeviceUtils again only while it is empty.
     */
    private static String model;

    @JavascriptInterface
    public String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = DeviceUtils.getProductName();
        }
        return model;
    }

    @JavascriptInterface
    public void onPay(String orderNo, String partnerOrder) {
        dispatchPay(orderNo, partnerOrder, 101);
    }

    @JavascriptInterface
    public void onPaySingular(String orderNo, String partnerOrder) {
        dispatchPay(orderNo, partnerOrder, 102);
    }

    @JavascriptInterface
    public void onPayAutoRenew(String orderNo, String partnerOrder) {
        dispatchPay(orderNo, partnerOrder, 103);
    }

    /**
     * Needs a trusted page and a host with both an activity and a WebView. The runnable reads the
     * activity and WebView again when it runs on the main thread.
     */
    private void dispatchPay(final String orderNo, final String partnerOrder, int action) {
        if (!WebUtils.checkTrustedUrl(pageUrl)) {
            return;
        }

        if (callback == null || callback.getActivity() == null || callback.getWebView() == null) {
            return;
        }

        WebPageCallback webPageCallback = ActionRegistry.getAction(action);
        if (webPageCallback != null) {
            mainHandler.post(() ->
                    webPageCallback.onPageLoad(callback.getActivity(),
                    callback.getWebView(), orderNo, partnerOrder));
        }
    }

    @JavascriptInterface
    public boolean isMode(String i) {
        return ModeUtils.isMode(StringUtils.parseInt(i));
    }
}

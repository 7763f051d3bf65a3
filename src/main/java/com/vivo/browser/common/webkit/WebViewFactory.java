/*
 * Builds a BrowserWebView with no attributes and the Widget_SWEWebView style, applies the
 * night-mode choice, lets the registered WebViewHook see the new view, and logs how many
 * milliseconds creation took.
 */
package com.vivo.browser.common.webkit;

import android.content.Context;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.webkit.R;

class WebViewFactory {

    public static BrowserWebView createWebView(Context context, boolean needNightMode) {
        LogUtils2.info("WebViewFactory", "needNightMode: " + needNightMode);
        long currentTimeMillis = System.currentTimeMillis();
        BrowserWebView result = new BrowserWebView(context, null, R.style.Widget_SWEWebView);
        // Set before the hook runs, so the hook sees the final night-mode value.
        result.setNeedNightMode(needNightMode);
        WebViewHook extension = WebViewManager.getInstance().getWebViewHook();
        if (extension != null) {
            extension.onWebViewCreated(result);
        }
        LogUtils2.info("WebViewFactory", "createWebView using time: " + (System.currentTimeMillis() - currentTimeMillis));
        return result;
    }

}

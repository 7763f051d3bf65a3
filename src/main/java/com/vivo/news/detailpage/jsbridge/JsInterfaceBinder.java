/*
 * Adds BrowserInfoProvider objects to one CommonWebView under the name returned by getValue(),
 * doing the work on the main thread, and keeps them in a map keyed by that name.
 */
package com.vivo.news.detailpage.jsbridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.support.browser.webkit.bridge.BrowserInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class JsInterfaceBinder {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CommonWebView webView;
    /**
     * Written only on the main thread; binding the same name again replaces the entry.
     */
    private Map<String, BrowserInfoProvider> interfaces = new HashMap<>();

    public JsInterfaceBinder(CommonWebView webView) {
        this.webView = webView;
    }

    /**
     * 添加js接口
     *
     * @param infoProvider js接口实现
     */
    public void addInterface(final BrowserInfoProvider infoProvider) {
        // Off the main thread, binding is posted and happens after addInterface returns.
        if (isMainThread()) {
            bindInterface(infoProvider);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindInterface(infoProvider);
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    private void bindInterface(BrowserInfoProvider infoProvider) {
        // With a null WebView the provider is dropped and not recorded.
        if (webView != null) {
            webView.addJavascriptInterface(infoProvider, infoProvider.getValue());
            interfaces.put(infoProvider.getValue(), infoProvider);
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}

package com.vivo.news.detailpage.comment.javascript;

import android.webkit.WebView;

import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;

/**
 * Tells an article page which app it runs in, under the bridge's own class name.
 */
public class NewsBridgeJsInterface extends BrowserInfoBridge {

    private WebView webView;

    public NewsBridgeJsInterface(WebView webView) {
        this.webView = webView;
    }

    public String getInterfaceName() {
        return getClass().getSimpleName();
    }

    public void releaseWebView() {
        webView = null;
    }
}

/*
 * Lets a web page open a URL through a native PageOpener and ask whether its load was a preload.
 * Native code sets the preload flag and can detach the opener, after which openNewPage does
 * nothing.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.webkit.JavascriptInterface;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;

public class OnlineEducateJsInterface extends BrowserInfoBridge {
    private static final String TAG = "OnlineEducateJavaScriptInterface";

    public interface PageOpener {
        void openPage(String url);
    }

    private PageOpener pageOpener;

    private boolean preLoaded;

    public OnlineEducateJsInterface(PageOpener pageOpener) {
        this.pageOpener = pageOpener;
    }

    @JavascriptInterface
    public void openNewPage(String url) {
        if (pageOpener == null) {
            return;
        }

        LogUtils2.info(TAG, "openNewPage:" + url);
        pageOpener.openPage(url);
    }

    @JavascriptInterface
    public String isPreLoadEvent() {
        // Returned as the text "true" or "false", not as a JavaScript boolean.
        return String.valueOf(preLoaded);
    }

    public void setPreLoaded(boolean preLoaded) {
        this.preLoaded = preLoaded;
    }

    public void clearPageOpener() {
        this.pageOpener = null;
    }

}

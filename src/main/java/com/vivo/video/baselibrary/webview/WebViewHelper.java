/*
 * Process-wide entry point for opening a web page. The holder class creates the single instance on
 * the first getInstance call, and launch uses a WebViewLauncher when one is set, otherwise
 * starting WebViewActivity.
 */
package com.vivo.video.baselibrary.webview;

import android.content.Context;

public class WebViewHelper {
    private WebViewLauncher launcher;

    private WebViewHelper() {

    }

    private static class InstanceHolder {
        private static final WebViewHelper instance = new WebViewHelper();
    }

    public static WebViewHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void launch(Context context, String url, String title) {
        if (launcher != null) {
            launcher.launch(context, url, title);
        } else {
            WebViewActivity.start(context, url, title);
        }
    }

}

package com.vivo.news.turbo;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.turbo.core.WebViewCreator;

/**
 * Gives the web preloader the same kind of web view the detail page shows articles in, so a
 * preloaded page is ready for it.
 */
public class TurboResourceFactory implements WebViewCreator {

    @Override
    public WebView createWebView(Context context) {
        return new CommonWebView(context);
    }
}

package com.vivo.news.turbo;

import android.content.Context;
import android.content.MutableContextWrapper;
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
        // The view constructor every web view has; the preloader hands a plain context (often a
        // MutableContextWrapper it swaps for the page's activity later).
        return new CommonWebView(context, null, 0);
    }

    // The preloader also asks under these names; they build the same view.
    public WebView create(Context context) {
        return createWebView(context);
    }

    public WebView create(MutableContextWrapper context) {
        return createWebView(context);
    }
}

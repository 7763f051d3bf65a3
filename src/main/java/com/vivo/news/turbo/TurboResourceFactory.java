package com.vivo.news.turbo;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.news.base.ui.uikit.HotNewsWebView;
import com.vivo.turbo.core.WebViewCreator;

/**
 * Gives the web preloader the same kind of web view the detail page shows articles in (the page
 * casts what it obtains to HotNewsWebView), so a preloaded page is ready for it.
 */
public class TurboResourceFactory implements WebViewCreator {

    @Override
    public WebView createWebView(Context context) {
        // The preloader hands a plain context (often a MutableContextWrapper it swaps for the
        // page's activity later).
        return new HotNewsWebView(context);
    }
}

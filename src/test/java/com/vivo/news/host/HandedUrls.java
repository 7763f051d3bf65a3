package com.vivo.news.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's WebView, keeping each page and script a page is handed in turn: a page's own
 * scripts (the article's updatePage, handed whenever a sign-in reloads the liked articles) may
 * follow the one a test waits for within the same wait, and the last one alone hides it.
 */
@Implements(WebView.class)
public class HandedUrls extends ShadowWebView {
    private final List<String> handed = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        handed.add(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** The last page or script the view was handed that starts so, or null. */
    public static String last(WebView view, String start) {
        List<String> handed = ((HandedUrls) Shadow.extract(view)).handed;
        for (int i = handed.size() - 1; i >= 0; i--) {
            if (handed.get(i).startsWith(start)) {
                return handed.get(i);
            }
        }
        return null;
    }
}

/*
 * Callbacks for a finished page load with its context, and for title updates.
 */
package com.vivo.video.online.callback;

import android.app.Activity;
import android.webkit.WebView;

public interface WebPageCallback {
    void onPageLoad(Activity activity, WebView webView, String url, String title);

    void onTitle(String title);
}

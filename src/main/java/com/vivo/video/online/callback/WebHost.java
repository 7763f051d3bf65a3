/*
 * Host of a web page: exposes its WebView and Activity, gets and sets the url, and evaluates
 * JavaScript.
 */
package com.vivo.video.online.callback;

import android.app.Activity;
import android.webkit.WebView;

public interface WebHost {

    WebView getWebView();

    Activity getActivity();

    void setUrl(String url);

    String getUrl();

    void evaluateJs(String jsStatement);
}

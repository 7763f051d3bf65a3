/* Stand-in for the web SDK's page callback, through which CommonWebView reports page events. */
package com.vivo.ic.webview;

import android.webkit.WebView;

public interface WebCallBack {

    void onBackToLastEmptyPage();

    void onGoBack();

    void onPageFinished(String url);

    void onPageStarted(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    void onReceiverdError(String url);

    boolean onVideoStart(String url);

    boolean shouldHandleUrl(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    default void showErrorPage(int errorCode) {
    }
}

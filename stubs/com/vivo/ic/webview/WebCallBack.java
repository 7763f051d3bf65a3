// p12-generated
/* Stand-in for the com.vivo.ic.webview SDK class WebCallBack: only the members its callers use. */
package com.vivo.ic.webview;

public interface WebCallBack {
    default android.app.Activity getActivity() { return null; }
    void onBackToLastEmptyPage();
    void onGoBack();
    void onPageFinished(java.lang.String a0);
    void onPageStarted(java.lang.String a0);
    void onProgressChanged(int a0);
    void onReceivedTitle(java.lang.String a0);
    void onReceiverdError(java.lang.String a0);
    boolean onVideoStart(java.lang.String a0);
    boolean shouldHandleUrl(java.lang.String a0);
    boolean shouldOverrideUrlLoading(android.webkit.WebView a0, java.lang.String a1);
    default void showErrorPage(int a0) {  }
    public static class FeedBackWebViewActivity {
        public static void launch(android.support.v4.app.FragmentActivity a0) {  }
    }
}

/* Stand-in for the com.vivo.v5.webkit SDK class WebViewClient: only the members its callers use. */
package com.vivo.v5.webkit;

/**
 * Each callback is empty or returns false or null.
 */
public class WebViewClient {
    public void doUpdateVisitedHistory(com.vivo.v5.webkit.WebView view, java.lang.String url, boolean isReload) {  }
    /**
     * The platform version sends the dontResend message by default; this one sends neither.
     */
    public void onFormResubmission(com.vivo.v5.webkit.WebView view, android.os.Message dontResend, android.os.Message resend) {  }
    public void onLoadResource(com.vivo.v5.webkit.WebView view, java.lang.String url) {  }
    public void onPageFinished(com.vivo.v5.webkit.WebView view, java.lang.String url) {  }
    public void onPageStarted(com.vivo.v5.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon) {  }
    public void onReceivedClientCertRequest(com.vivo.v5.webkit.WebView view, com.vivo.v5.webkit.ClientCertRequest request) {  }
    public void onReceivedError(com.vivo.v5.webkit.WebView view, int errorCode, java.lang.String description, java.lang.String failingUrl) {  }
    public void onReceivedHttpAuthRequest(com.vivo.v5.webkit.WebView view, com.vivo.v5.webkit.HttpAuthHandler handler, java.lang.String host, java.lang.String realm) {  }
    public void onReceivedHttpError(com.vivo.v5.webkit.WebView view, com.vivo.v5.webkit.WebResourceRequest request, com.vivo.v5.webkit.WebResourceResponse errorResponse) {  }
    public void onReceivedLoginRequest(com.vivo.v5.webkit.WebView view, java.lang.String realm, java.lang.String account, java.lang.String args) {  }
    /**
     * The platform WebViewClient cancels the load here by default; this stub leaves the handler
     * untouched.
     */
    public void onReceivedSslError(com.vivo.v5.webkit.WebView view, com.vivo.v5.webkit.SslErrorHandler handler, android.net.http.SslError error) {  }
    public void onScaleChanged(com.vivo.v5.webkit.WebView view, float oldScale, float newScale) {  }
    public void onTooManyRedirects(com.vivo.v5.webkit.WebView view, android.os.Message cancelMsg, android.os.Message continueMsg) {  }
    public void onUnhandledInputEvent(com.vivo.v5.webkit.WebView view, android.view.InputEvent event) {  }
    public void onUnhandledKeyEvent(com.vivo.v5.webkit.WebView view, android.view.KeyEvent event) {  }
    public com.vivo.v5.webkit.WebResourceResponse shouldInterceptRequest(com.vivo.v5.webkit.WebView webview, com.vivo.v5.webkit.WebResourceRequest request) { return null; }
    public boolean shouldOverrideKeyEvent(com.vivo.v5.webkit.WebView view, android.view.KeyEvent event) { return false; }
    public boolean shouldOverrideUrlLoading(com.vivo.v5.webkit.WebView view, java.lang.String url) { return false; }
}

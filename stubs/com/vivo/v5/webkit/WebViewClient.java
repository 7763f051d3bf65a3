/* Stand-in for the com.vivo.v5.webkit SDK class WebViewClient: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebViewClient {
    public void doUpdateVisitedHistory(com.vivo.v5.webkit.WebView a0, java.lang.String a1, boolean a2) {  }
    public void onFormResubmission(com.vivo.v5.webkit.WebView a0, android.os.Message a1, android.os.Message a2) {  }
    public void onLoadResource(com.vivo.v5.webkit.WebView a0, java.lang.String a1) {  }
    public void onPageFinished(com.vivo.v5.webkit.WebView a0, java.lang.String a1) {  }
    public void onPageStarted(com.vivo.v5.webkit.WebView a0, java.lang.String a1, android.graphics.Bitmap a2) {  }
    public void onReceivedClientCertRequest(com.vivo.v5.webkit.WebView a0, com.vivo.v5.webkit.ClientCertRequest a1) {  }
    public void onReceivedError(com.vivo.v5.webkit.WebView a0, int a1, java.lang.String a2, java.lang.String a3) {  }
    public void onReceivedHttpAuthRequest(com.vivo.v5.webkit.WebView a0, com.vivo.v5.webkit.HttpAuthHandler a1, java.lang.String a2, java.lang.String a3) {  }
    public void onReceivedHttpError(com.vivo.v5.webkit.WebView a0, com.vivo.v5.webkit.WebResourceRequest a1, com.vivo.v5.webkit.WebResourceResponse a2) {  }
    public void onReceivedLoginRequest(com.vivo.v5.webkit.WebView a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {  }
    public void onReceivedSslError(com.vivo.v5.webkit.WebView a0, com.vivo.v5.webkit.SslErrorHandler a1, android.net.http.SslError a2) {  }
    public void onScaleChanged(com.vivo.v5.webkit.WebView a0, float a1, float a2) {  }
    public void onTooManyRedirects(com.vivo.v5.webkit.WebView a0, android.os.Message a1, android.os.Message a2) {  }
    public void onUnhandledInputEvent(com.vivo.v5.webkit.WebView a0, android.view.InputEvent a1) {  }
    public void onUnhandledKeyEvent(com.vivo.v5.webkit.WebView a0, android.view.KeyEvent a1) {  }
    public com.vivo.v5.webkit.WebResourceResponse shouldInterceptRequest(com.vivo.v5.webkit.WebView a0, com.vivo.v5.webkit.WebResourceRequest a1) { return null; }
    public boolean shouldOverrideKeyEvent(com.vivo.v5.webkit.WebView a0, android.view.KeyEvent a1) { return false; }
    public boolean shouldOverrideUrlLoading(com.vivo.v5.webkit.WebView a0, java.lang.String a1) { return false; }
}

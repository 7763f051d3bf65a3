// p12-generated
/* Stand-in for the com.vivo.ic.webview SDK class HtmlWebViewClient: only the members its callers use. */
package com.vivo.ic.webview;

public class HtmlWebViewClient {
    public HtmlWebViewClient(android.support.v4.app.FragmentActivity a0, com.vivo.ic.webview.IBridge a1, com.vivo.ic.webview.CommonWebView a2) {  }
    public HtmlWebViewClient() {  }
    protected com.vivo.ic.webview.CommonJsBridge buildJsInterface() { return null; }
    public java.lang.String encodeUTF(java.lang.String a0) { return null; }
    public java.lang.String getAaid() { return null; }
    public java.lang.String getElapsedtime() { return null; }
    public java.lang.String getImei() { return null; }
    public java.lang.String getOaid() { return null; }
    public java.lang.String getOpenId() { return null; }
    public java.lang.String getToken() { return null; }
    public java.lang.String getUfsid() { return null; }
    public java.lang.String getUserName() { return null; }
    public java.lang.String getVaid() { return null; }
    public java.lang.String getValueForCookies(java.util.HashMap<java.lang.String, java.lang.String> a0) { return null; }
    public boolean isLogin() { return false; }
    public void onReceivedSslError(android.webkit.WebView a0, android.webkit.SslErrorHandler a1, android.net.http.SslError a2) {  }
    public boolean onRenderProcessGone(android.webkit.WebView a0, android.webkit.RenderProcessGoneDetail a1) { return false; }
    public void setBaseCookies(java.lang.String a0) {  }
    public boolean shouldOverrideUrlLoading(android.webkit.WebView a0, java.lang.String a1) { return false; }
    public static class ParamEncoder {
        public static java.lang.String encode(java.util.List a0) { return null; }
    }
}

/* Stand-in for the com.vivo.v5.system SDK class WebViewImpl: only the members its callers use. */
package com.vivo.v5.system;

public class WebViewImpl {
    public WebViewImpl(android.content.Context a0, android.util.AttributeSet a1, int a2) {  }
    public WebViewImpl() {  }
    public static void clearClientCertPreferences(java.lang.Runnable a0) {  }
    public static void enableSlowWholeDocumentDraw() {  }
    public static java.lang.String findAddress(java.lang.String a0) { return null; }
    public static void setWebContentsDebuggingEnabled(boolean a0) {  }
}

/* Stand-in for the com.vivo.v5.system SDK class WebViewImpl: only the members its callers use. */
package com.vivo.v5.system;

public class WebViewImpl {
    public WebViewImpl(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {  }
    public WebViewImpl() {  }
    public static void clearClientCertPreferences(java.lang.Runnable paramRunnable) {  }
    public static void enableSlowWholeDocumentDraw() {  }
    public static java.lang.String findAddress(java.lang.String paramString) { return null; }
    public static void setWebContentsDebuggingEnabled(boolean paramBoolean) {  }
}

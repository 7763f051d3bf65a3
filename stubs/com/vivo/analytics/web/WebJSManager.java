/* Stand-in for the com.vivo.analytics.web SDK class WebJSManager: only the members its callers use. */
package com.vivo.analytics.web;

public class WebJSManager {
    public void setWebview(android.webkit.WebView webView) {  }
}

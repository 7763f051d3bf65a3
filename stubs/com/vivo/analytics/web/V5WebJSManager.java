/* Stand-in for the com.vivo.analytics.web SDK class V5WebJSManager: only the members its callers use. */
package com.vivo.analytics.web;

public class V5WebJSManager {
    public void setWebview(com.vivo.v5.webkit.WebView webView) {  }
}

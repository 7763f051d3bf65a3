/* Stand-in for the com.vivo.v5.webkit SDK class WebViewTransport: only the members its callers use. */
package com.vivo.v5.webkit;

public interface WebViewTransport {
    com.vivo.v5.interfaces.IWebView getWebView();
    void setWebView(com.vivo.v5.interfaces.IWebView newWebView);
}

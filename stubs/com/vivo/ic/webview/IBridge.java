/* Stand-in for the web SDK's bridge marker: what the page's JavaScript calls are routed to.
 * CommonWebView is one. */
package com.vivo.ic.webview;

public interface IBridge {
}

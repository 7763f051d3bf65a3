/* Stand-in for the web SDK's JavaScript bridge: the requests a page makes; clients override them.
 * The base ignores each request. */
package com.vivo.ic.webview;

public class CommonJsBridge {

    public void login(String callback, String params) {
    }

    public void share(String callback, String params) {
    }

    public void webViewFull(String callback, String params) {
    }
}

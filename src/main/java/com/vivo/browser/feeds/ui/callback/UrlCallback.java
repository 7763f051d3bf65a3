/*
 * Single-method contract for receiving a URL string from another component.
 */
package com.vivo.browser.feeds.ui.callback;

public interface UrlCallback {
    public void onUrl(String url);
}

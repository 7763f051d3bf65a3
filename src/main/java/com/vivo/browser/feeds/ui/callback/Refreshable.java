/*
 * Single-method contract for objects that can be asked to refresh.
 */
package com.vivo.browser.feeds.ui.callback;

public interface Refreshable {
    void onRefresh();
}

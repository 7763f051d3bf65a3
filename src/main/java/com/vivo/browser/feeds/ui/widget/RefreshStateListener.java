/*
 * Single-method callback fired when a released pull starts a refresh.
 */
package com.vivo.browser.feeds.ui.widget;

public interface RefreshStateListener {
    void onStateChanged();
}

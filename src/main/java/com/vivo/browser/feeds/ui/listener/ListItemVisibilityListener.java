/*
 * Declares one callback, checkVisibleItems, taking nothing and returning nothing.
 */
package com.vivo.browser.feeds.ui.listener;

public interface ListItemVisibilityListener {
    void checkVisibleItems();
}

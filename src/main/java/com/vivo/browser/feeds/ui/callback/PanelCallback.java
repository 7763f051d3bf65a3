/*
 * Lets a caller ask whether a panel is expanded and collapse it.
 */
package com.vivo.browser.feeds.ui.callback;

public interface PanelCallback {
    public boolean isExpanded();
    public void collapse();
}

/*
 * A contract for reporting a feed list refresh, given its refresh type.
 */
package com.vivo.browser.feeds.ui.listener;

public interface IFeedListReporter {
    public @interface RefreshType {
    }

    public void reportRefresh(@RefreshType int refreshType);
}

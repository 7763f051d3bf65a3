/*
 * Lets an owner register the callback that receives list scroll events.
 */
package com.vivo.browser.feeds.ui.callback;

import com.vivo.browser.feeds.ui.listener.ListScrollCallback;

public interface ListenerRegistrar {
    public void setListener(ListScrollCallback callback);
}

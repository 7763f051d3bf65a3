/*
 * Callbacks for channel data changes, one plain and one with a type code.
 */
package com.vivo.browser.feeds.channel.ui;

public interface ChannelUpdateListener {

    void onDataChange();

    void onChannelDataChange(int type);
}

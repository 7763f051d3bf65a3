/*
 * Callback told the newly selected position and its channel.
 */
package com.vivo.browser.feeds.channel.ui;

import com.vivo.browser.feeds.channel.ChannelItem;

public interface ChannelSelectListener {
    void onSelectedChanged(int nextPosition, ChannelItem item);
}

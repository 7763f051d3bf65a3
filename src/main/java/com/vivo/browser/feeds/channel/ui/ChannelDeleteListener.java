/*
 * Callback told which channel was deleted and which position to select next.
 */
package com.vivo.browser.feeds.channel.ui;

import com.vivo.browser.feeds.channel.ChannelItem;

public interface ChannelDeleteListener {
    void onItemDeleted(ChannelItem item, int nextPosition, boolean changeSelected, int lastItemPosition);

}

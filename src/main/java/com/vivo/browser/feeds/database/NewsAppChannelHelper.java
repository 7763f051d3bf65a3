package com.vivo.browser.feeds.database;

import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.util.ChannelPinHelper;

import java.util.List;

/**
 * Channel list rules of the news app: it has no "important news" channel (the browser pins
 * that one first), so a stored or default list loses it here. The list is changed in place.
 */
final class NewsAppChannelHelper {

    private NewsAppChannelHelper() {
    }

    static void processChannels(List<ChannelItem> channels) {
        ChannelPinHelper.removeImportantChannel(channels);
    }
}

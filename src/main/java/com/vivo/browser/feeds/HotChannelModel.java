package com.vivo.browser.feeds;

import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.database.ChannelDao;
import com.vivo.browser.ui.module.home.HomeChannelFilter;

import java.util.List;

/**
 * The stored channels the home strip shows, read at start so that the home page can show its
 * channel strip before the channel request returns, and again whenever the channels are stored.
 */
public enum HotChannelModel {
    INSTANCE;

    private volatile List<ChannelItem> channelItemList;

    /** Reads the stored channels; called on a worker thread at start and after each save. */
    public void initItems() {
        List<ChannelItem> channels = new ChannelDao().getChannels();
        channelItemList = channels == null ? null : new HomeChannelFilter().filterChannels(channels, false);
    }

    public List<ChannelItem> getChannelItemList() {
        return channelItemList;
    }
}

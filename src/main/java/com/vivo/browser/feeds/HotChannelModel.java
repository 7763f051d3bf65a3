package com.vivo.browser.feeds;

import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.database.ChannelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored channel list, read once at start so that the home page can show its channel strip
 * before the channel request returns.
 */
public enum HotChannelModel {
    INSTANCE;

    private volatile List<ChannelItem> channelItemList;

    /** Reads the stored channels; called on a worker thread at start. */
    public void initItems() {
        List<ChannelItem> channels = new ChannelDao().getChannels();
        channelItemList = channels == null ? null : new ArrayList<>(channels);
    }

    public List<ChannelItem> getChannelItemList() {
        return channelItemList;
    }
}

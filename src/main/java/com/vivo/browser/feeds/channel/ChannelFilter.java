/*
 * Wraps a copy of a channel list together with a parallel, index-aligned list of channel ids, so
 * lookups and removals match channels by id rather than by equals. A null or empty input leaves
 * both lists null; every query treats that as empty, and getItems and getItemIds then return null.
 */
package com.vivo.browser.feeds.channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelFilter {
    private List<ChannelItem> items;
    private List<String> itemIds;

    public ChannelFilter(List<ChannelItem> channels) {
        if (!(channels == null || channels.isEmpty())) {
            this.items = new ArrayList(channels);
            this.itemIds = new ArrayList();
            for (ChannelItem item : this.items) {
                this.itemIds.add(item.getChannelId());
            }
        }
    }

    public boolean isEmpty() {
        return this.items == null || this.items.isEmpty();
    }

    public boolean containsChannel(ChannelItem channel) {
        if (hasNoItems()) {
            return false;
        }
        return this.itemIds.contains(channel.getChannelId());
    }

    /**
     * Removes only the first entry with the channel's id, taking it from both lists at the same
     * index so they stay aligned.
     */
    public boolean removeChannel(ChannelItem channel) {
        if (hasNoItems()) {
            return false;
        }
        int index = this.itemIds.indexOf(channel.getChannelId());
        if (index < 0) {
            return false;
        }
        this.itemIds.remove(index);
        this.items.remove(index);
        return true;
    }

    private boolean hasNoItems() {
        return this.items == null || this.items.isEmpty();
    }

    public List<ChannelItem> getItems() {
        return this.items;
    }

    public List<String> getItemIds() {
        return this.itemIds;
    }

    public void removeChannelsIn(List<ChannelItem> channels) {
        if (!hasNoItems() && channels != null && !channels.isEmpty()) {
            for (ChannelItem channel : channels) {
                if (containsChannel(channel)) {
                    removeChannel(channel);
                }
            }
        }
    }
}

/*
 * A SafeList of ChannelItem with helpers used while a network channel response is processed. They
 * split the list by type into default and suggest lists, remove the channels found in another
 * list, and order the list by sort index. The remaining methods are aliases for getItems and
 * hasItems.
 */
package com.vivo.browser.feeds.channel;

import com.vivo.browser.feeds.cache.SafeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChannelList extends SafeList<ChannelItem> {
    /**
     * Types 0 and 3 go to defaultChannels and types 1 and 4 to suggestChannels. Null items, other types and null
     * target lists are skipped.
     */
    public void splitChannelsByType(ChannelList defaultChannels, ChannelList suggestChannels) {
        if (hasItems()) {
            for (ChannelItem item : getItems()) {
                if (item != null) {
                    switch (item.getChannelType()) {
                        case 0:
                        case 3:
                            if (defaultChannels != null) {
                                defaultChannels.add(item);
                                break;
                            }
                            break;
                        case 1:
                        case 4:
                            if (suggestChannels != null) {
                                suggestChannels.add(item);
                                break;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Iterates over a snapshot copy so that remove can change the underlying list during the loop.
     * Matches use ChannelItem.equals, and every equal entry is removed.
     */
    public void removeChannels(ChannelList removeChannels) {
        if (removeChannels != null && removeChannels.getItems() != null && !removeChannels.getItems().isEmpty()) {
            List<ChannelItem> newDataItem = new ArrayList(getItems());
            for (ChannelItem channelItem : removeChannels.getItems()) {
                for (ChannelItem channelFPItem : newDataItem) {
                    if (channelFPItem.equals(channelItem)) {
                        remove(channelFPItem);
                    }
                }
            }
        }
    }

    /**
     * Sorts in place by ascending sort index; BaseChannelModel.buildChannelList relies on this
     * order when it inserts deleted channels.
     */
    public void ensureItems() {
        Collections.sort(this.getItems(), new Comparator<ChannelItem>() {
            public int compare(ChannelItem lhs, ChannelItem rhs) {
                return lhs.getSortIndex() - rhs.getSortIndex();
            }
        });
    }

    /** A list with channels in it. */
    public boolean isValid() {
        return hasItems();
    }

    public List<ChannelItem> getChannels() {
        return getItems();
    }

    public boolean isNotEmpty() {
        return hasItems();
    }
}

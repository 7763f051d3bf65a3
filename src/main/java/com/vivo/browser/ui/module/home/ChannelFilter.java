/*
 * Returns a new list holding only the channel items of type 0 or 3, in input order.
 */
package com.vivo.browser.ui.module.home;

import com.vivo.browser.feeds.channel.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelFilter {

    public ArrayList<ChannelItem> filterChannels(List<ChannelItem> data, boolean isFeedsMode) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        // data must be non-null; an empty input gives an empty list, and isFeedsMode does not
        // affect the result.
        for (int i = 0; i < data.size(); i++) {
            ChannelItem channelItem = data.get(i);
            int channelType = channelItem.getChannelType();
            if (channelType == 0 ||
                    channelType == 3) {
                list.add(channelItem);
            }
        }
        return list;
    }
}

package com.vivo.browser.ui.module.home;

import android.text.TextUtils;

import com.vivo.browser.feeds.channel.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels the home strip can show: those with an id, in their order.
 */
public class HomeChannelFilter {
    public ArrayList<ChannelItem> filterChannels(List<ChannelItem> channels, boolean returnCopy) {
        ArrayList<ChannelItem> result = new ArrayList<>();
        if (channels == null) {
            return result;
        }
        for (ChannelItem item : channels) {
            if (item != null && !TextUtils.isEmpty(item.getChannelId())) {
                result.add(returnCopy ? item.copy() : item);
            }
        }
        return result;
    }
}

package com.vivo.browser.feeds.channel.ui;

import android.content.Context;

import com.vivo.browser.feeds.channel.ChannelItem;

import java.util.List;

/**
 * The grid of suggested channels in the channel manager: the channel grid adapter.
 */
public class ChannelSuggestAdapter extends ChannelGridAdapter {
    public ChannelSuggestAdapter(Context context, List<ChannelItem> channelItems, boolean isSkinned) {
        super(context, channelItems, isSkinned);
    }

    public ChannelSuggestAdapter(Context context, List<ChannelItem> channelItems, boolean isSkinned, int mode) {
        super(context, channelItems, isSkinned, mode);
    }
}

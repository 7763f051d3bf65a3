package com.vivo.browser.feeds.channel.ui;

public class ChannelSuggestAdapter {
    public ChannelSuggestAdapter() {
    }

    public ChannelSuggestAdapter(android.content.Context arg0, java.util.List<com.vivo.browser.feeds.channel.ChannelItem> arg1, boolean arg2, int arg3) {
    }

    public void notifyDataSetChanged() {
    }

    public ChannelSuggestAdapter(android.content.Context arg0, java.util.List<com.vivo.browser.feeds.channel.ChannelItem> arg1, boolean arg2) {
    }
}

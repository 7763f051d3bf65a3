package com.vivo.browser.ui.module.home;

public class HomeChannelFilter {
    public ArrayList<ChannelItem> filterChannels(java.util.List<com.vivo.browser.feeds.channel.ChannelItem> arg0, boolean arg1) {
        return null;
    }
    public interface ArrayList {
    }

    public interface ChannelItem {
    }
}

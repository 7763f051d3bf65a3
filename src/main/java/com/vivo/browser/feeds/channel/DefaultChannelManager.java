package com.vivo.browser.feeds.channel;

public class DefaultChannelManager {
    public DefaultChannelManager() {
    }

    public DefaultChannelManager(android.support.v4.app.FragmentActivity arg0) {
    }
}

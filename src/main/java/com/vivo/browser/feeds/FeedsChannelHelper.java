package com.vivo.browser.feeds;

public class FeedsChannelHelper {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
}

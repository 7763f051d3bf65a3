package com.vivo.browser.feeds;

public class FeedsChannelHelper {
    private String channelId;

    public static String getChannelId() {
        return channelId;
    }
}

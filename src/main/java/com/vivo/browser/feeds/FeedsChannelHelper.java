package com.vivo.browser.feeds;

/** The channel the user is currently reading (set when the feed page switches channel). */
public class FeedsChannelHelper {
    private static volatile String channelId = "";

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String id) {
        channelId = id == null ? "" : id;
    }
}

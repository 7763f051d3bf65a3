/*
 * Exposes a static channel id, which stays null until something sets it.
 */
package com.vivo.browser.feeds;

public class FeedsChannelHolder {
    protected static String channelId;

    public static String getChannelId() {
        return channelId;
    }
}

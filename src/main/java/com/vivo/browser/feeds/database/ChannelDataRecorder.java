/*
 * Exposes one static method that accepts a channel list and returns nothing.
 */
package com.vivo.browser.feeds.database;

public class ChannelDataRecorder {
    public static void recordNetChannels(java.util.List<com.vivo.browser.feeds.channel.ChannelItem> channels) {
    }
}

package com.vivo.browser.feeds.channel.ui.component;

public class DynamicGridUtils {
    public static void reorder(java.util.List<com.vivo.browser.feeds.channel.ChannelItem> arg0, int arg1, int arg2) {
    }
}

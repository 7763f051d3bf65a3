/*
 * Video-tab channel item with category 6 for id "V_202" and 1 otherwise.
 */
package com.vivo.browser.feeds.channel;

public class VideoTabChannelItem extends ChannelItem {
    @Override
    public int getCategory() {
        if ("V_202".equals(channelId)) {
            return 6;
        }
        return 1;
    }

    @Override
    public String getChannelName() {
        // The name "Hot" comes back as "VT_Hot"; getRawChannelName skips the prefix.
        return "VT_" +super.getChannelName();
    }

    public String getRawChannelName() {
        return super.getChannelName();
    }
}

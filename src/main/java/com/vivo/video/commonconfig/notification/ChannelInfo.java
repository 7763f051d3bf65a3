/*
 * Pairs a notification channel id with its display name in two public, mutable fields.
 */
package com.vivo.video.commonconfig.notification;

public class ChannelInfo {
    public String channelId;
    public String channelName;

    public ChannelInfo(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

}

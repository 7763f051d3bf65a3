/*
 * Request to refresh one module of a channel, naming both ids.
 */
package com.vivo.video.online.net.input;

public class WonderfulChannelRefreshInput {
    public String channelId;
    public String moduleId;
}

package com.vivo.video.online.bubble.network;

import com.vivo.video.netlibrary.UrlConfig;

public class VideoListConfig {
    /**
     * Shared, signed request config for the album videos endpoint.
     */
    public final static UrlConfig videosConfig = new UrlConfig("webisode/album/videos").setSign().build();
}

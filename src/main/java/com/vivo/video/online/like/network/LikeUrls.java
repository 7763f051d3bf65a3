/*
 * Endpoint definitions for setting and cancelling likes: a signed relative pair built with a
 * prefix, and a signed POST pair addressed absolutely under the UGC host.
 */
package com.vivo.video.online.like.network;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

public class LikeUrls {
    /**
     * Read once, when the class is initialised.
     */
    private static final String baseUrl = HostConfig.getUgcVideoHost();

    public static final UrlConfig likeAble = new UrlConfig("liked/able").setSign().setPrefix().build();
    public static final UrlConfig likeDisable = new UrlConfig("liked/disable").setSign().setPrefix().build();

    public static final UrlConfig likeAbleApi = new UrlConfig(baseUrl + "/api/liked/able").usePost().setSign().build();
    public static final UrlConfig likeDisableApi = new UrlConfig(baseUrl + "/api/liked/disable").usePost().setSign().build();


}

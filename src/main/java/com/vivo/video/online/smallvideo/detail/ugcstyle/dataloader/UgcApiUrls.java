/*
 * Holds the four signed POST endpoints for UGC video lists, each built once from
 * HostConfig.getUgcVideoHost() plus a fixed path; UgcUploaderVideoListLoader picks one by its
 * loader type.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

public class UgcApiUrls {
    private static final String baseUrl = HostConfig.getUgcVideoHost();

    public static final UrlConfig myVideosUrl = new UrlConfig(baseUrl + "/api/user/query/myVideo").usePost().setSign().build();
    public static final UrlConfig likedVideosUrl = new UrlConfig(baseUrl + "/api/liked/queryMy").usePost().setSign().build();
    public static final UrlConfig otherVideosUrl = new UrlConfig(baseUrl + "/api/user/query/otherVideo").usePost().setSign().build();
    public static final UrlConfig otherLikedUrl = new UrlConfig(baseUrl + "/api/liked/queryOther").usePost().setSign().build();
}

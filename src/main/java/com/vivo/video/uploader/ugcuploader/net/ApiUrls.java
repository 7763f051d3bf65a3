/*
 * Holds the request configurations for the follow and user endpoints. Each one is built once, when
 * the class loads, by joining the host from HostConfig.getUgcVideoHost() with a path. Every entry
 * is set to POST and signed. Callers pass one of these shared constants to the network layer
 * instead of building URLs themselves.
 */
package com.vivo.video.uploader.ugcuploader.net;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

public class ApiUrls {
    private static final String baseUrl = HostConfig.getUgcVideoHost();
    public final static UrlConfig myFollowersUrl = new UrlConfig(baseUrl + "/api/follow/myFollowers").usePost().setSign().build();
    public final static UrlConfig myFansUrl = new UrlConfig(baseUrl + "/api/follow/myFans").usePost().setSign().build();
    public final static UrlConfig followersUrl = new UrlConfig(baseUrl + "/api/follow/followers").usePost().setSign().build();
    public final static UrlConfig fansUrl = new UrlConfig(baseUrl + "/api/follow/fans").usePost().setSign().build();
    public final static UrlConfig removeFanUrl = new UrlConfig(baseUrl + "/api/follow/removeFan").usePost().setSign().build();
    public final static UrlConfig subscribeNumUrl = new UrlConfig(baseUrl + "/api/user/subscribeNum").usePost().setSign().build();
    public final static UrlConfig userDetailUrl = new UrlConfig(baseUrl + "/api/user/detail").usePost().setSign().build();
    public final static UrlConfig userInfoUrl = new UrlConfig(baseUrl + "/api/user/info").usePost().setSign().build();

}

/*
 * Defines the signed POST endpoints for following and unfollowing. Two sit on the uploader host
 * behind the shared appendPrefix path, and two logged-out variants sit on the same host without
 * that prefix. The last two sit on the UGC video host. Every config is built once as a static
 * final when the class initializes.
 */
package com.vivo.video.online.interest.network;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * 关注相关接口
 */

public class InterestUrlConfig {
    /**
     * These host values are read once at class initialization, so a later HostConfig change does
     * not reach the URLs built from them.
     */
    private static final String uploaderBaseUrl = HostConfig.getUploaderHost();
    private static final String followBaseUrl = HostConfig.getUgcVideoHost();
    /**
     * 关注up主接口
     */
    public static final UrlConfig subscribeConfig = new UrlConfig(uploaderBaseUrl + UrlConfig.appendPrefix("/uploader/subscribe")).usePost().setSign().build();;

    /**
     * 取消关注up主接口
     */
    public static final UrlConfig unsubscribeConfig = new UrlConfig(uploaderBaseUrl + UrlConfig.appendPrefix("/uploader/unsubscribe")).usePost().setSign().build();

    /**
     * 未登录关注接口
     */
    public static final UrlConfig unLoginSubscribeConfig = new UrlConfig(HostConfig.getUploaderHost() + "/uploader/unLogin/subscribe").usePost().setSign().build();

    /**
     * 未登录取消关注接口
     */
    public static final UrlConfig unLoginUnsubscribeConfig = new UrlConfig(HostConfig.getUploaderHost() + "/uploader/unLogin/unsubscribe").usePost().setSign().build();

    /**
     * 关注接口
     */
    public static final UrlConfig followSubscribeConfig = new UrlConfig(followBaseUrl + "/api/follow/subscribe").usePost().setSign().build();

    /**
     * 取消关注接口
     */
    public static final UrlConfig followUnsubscribeConfig= new UrlConfig(followBaseUrl + "/api/follow/unSubscribe").usePost().setSign().build();
}

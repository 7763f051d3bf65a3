/*
 * Collects the uploader-related endpoints as shared UrlConfig constants, each built once when the
 * class is first loaded. Some paths are passed as relative strings with no host. Others are
 * prefixed with one of two hosts read from HostConfig, and the two detail and video-list paths
 * also go through UrlConfig.appendPrefix first. Every entry calls setSign before build. The four
 * footprint queries on the second host also call usePost, while the rest keep the builder's
 * default method.
 */
package com.vivo.video.uploader.net;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * URL地址统一写到这里管理
 */
public class UploaderUrls {

    /**
     * Read during class initialization and declared before the constants that concatenate it,
     * because Java initializes static fields in textual order. Declared later, it would be
     * concatenated as the string null.
     */
    private static final String mainHost = HostConfig.getUploaderHost();
    /**
     * Host for the /api footprint queries below, read once at class load like mainHost.
     */
    private static final String apiHost = HostConfig.getUgcVideoHost();

    /** 获取关注的up主补充的内容 */
    public static final UrlConfig feedList =
            new UrlConfig("uploader/list/feed").setSign().build();

    /**
     * Relative path with no host prefix, signed the same way as feedList.
     */
    public static final UrlConfig elasticFeedList =
        new UrlConfig("uploader/elastic/list/feed").setSign().build();

    /** up主指定接口(获取关注的up主补充的内容) */
    public static final UrlConfig feedSpecific =
            new UrlConfig("uploader/list/feed/specific").setSign().build();

    /** 查询已关注的up主列表 */
    public static final UrlConfig subscribedList =
            new UrlConfig(mainHost + "/uploader/list/subscribed").setSign().build();

    /** 未登录时查询已关注的up主列表 */
    public static final UrlConfig unLoginSubscribedList =
            new UrlConfig(mainHost + "/uploader/unLogin/list/subscribed").setSign().build();

    /** 弹性u氧查询已关注的up主列表  */
    public static final UrlConfig elasticSubscribedList =
        new UrlConfig(mainHost + "/uploader/elastic/list/subscribed").setSign().build();

    /** 查询推荐的up主列表url */
    public static final UrlConfig recommendList =
            new UrlConfig(mainHost + "/uploader/list/recommend").setSign().build();

    /** 查询up主详情 */
    public static final UrlConfig detail =
        new UrlConfig(mainHost
        + UrlConfig.appendPrefix("/uploader/detail")).setSign().build();

    /** 查询个人主页 up主详情页查询视频列表 */
    public static final UrlConfig videoList =
        new UrlConfig(mainHost
            + UrlConfig.appendPrefix("/uploader/list/video")).setSign().build();

    /** 视频足迹之我的视频查询 */
    public static final UrlConfig myVideoQuery =
        new UrlConfig(apiHost + "/api/user/query/myVideo").usePost().setSign().build();

    /** 视频足迹之我赞过的视频查询 */
    public static final UrlConfig likedMyQuery =
        new UrlConfig(apiHost + "/api/liked/queryMy").usePost().setSign().build();

    /** 视频足迹之他人视频查询 */
    public static final UrlConfig otherVideoQuery =
        new UrlConfig(apiHost + "/api/user/query/otherVideo").usePost().setSign().build();

    /** 视频足迹之他人赞过的视频查询 */
    public static final UrlConfig likedOtherQuery =
        new UrlConfig(apiHost + "/api/liked/queryOther").usePost().setSign().build();

    /** 查询直播主播信息 */
    public static final UrlConfig liveDetail =
        new UrlConfig(mainHost + "/uploader/detail/live").setSign().build();

    /** 查询直播详情-主播 */
    public static final UrlConfig anchorDetail =
            new UrlConfig("live/anchor/detail").setSign().build();

    /** 查询直播回放-主播 */
    public static final UrlConfig anchorPlayback =
            new UrlConfig("live/anchor/playback").setSign().build();

    /** 查询直播相关主播 */
    public static final UrlConfig anchorRecommend =
            new UrlConfig("live/anchor/recommend").setSign().build();

    /**
     * Relative live-user path with no host, signed like the other live endpoints.
     */
    public static final UrlConfig userDetail =
            new UrlConfig("live/user/detail").setSign().build();
}

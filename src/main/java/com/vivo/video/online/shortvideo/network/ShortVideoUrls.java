/*
 * Holds the server endpoints used by short-video screens as static UrlConfig constants. Each is
 * built once through a chain of setSign and usePost, plus setPrefix, setMonitor or removeHost for
 * some, before build. Three endpoints choose their path with HostApp.isMusic(): in the music host
 * they use an sdk/ path and skip setPrefix. Uploader endpoints put HostConfig.getUploaderHost() in
 * front of the path, and SUBSCRIBE_CHECK also calls removeHost.
 */
package com.vivo.video.online.shortvideo.network;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * Every field is a static final, so HostApp.isMusic() and HostConfig.getUploaderHost() are read
 * once, when the class is first initialised; a later change to either value does not alter these
 * configs.
 */
public class ShortVideoUrls {

    // 频道类目列表
    public static final UrlConfig CATEGORY = new UrlConfig("list/category").setSign().usePost().build();

    /**
     * 推荐短视频信息流
     */
    public static final UrlConfig RECOMMEND_SHORTVIDEO = new UrlConfig("list/shortvideo/recommend")
            .setSign().usePost().setPrefix().setMonitor().build();

    /**
     * Unlike RECOMMEND_SHORTVIDEO, this list endpoint is signed and posted without setPrefix or
     * setMonitor.
     */
    public static final UrlConfig MINI_LIST = new UrlConfig("list/shortvideo/mini").setSign().usePost().build();

    /**
     * The ternary is evaluated once at class initialisation; both branches share the catetory path
     * spelling, and only the non-music branch adds setPrefix.
     */
    public static final UrlConfig CATEGORY_VIDEO = HostApp.isMusic()?
            new UrlConfig("sdk/list/catetory/video").setSign().usePost().build()
            : new UrlConfig("list/catetory/video").setSign().usePost().setPrefix().build();

    //短视频详情，音乐 sdk 使用 sdk 前缀的地址
    public static final UrlConfig SHORTVIDEO_DETAIL = HostApp.isMusic()?
            new UrlConfig("sdk/shortvideo/detail").setSign().usePost().build()
            : new UrlConfig("shortvideo/detail").setSign().usePost().setPrefix().setMonitor().build();

    //视频详情推荐
    public static final UrlConfig DETAIL_RECOMMEND = HostApp.isMusic() ?
            new UrlConfig("sdk/video/detail/recommend").setSign().usePost().build()
            : new UrlConfig("video/detail/recommend").setSign().usePost().setPrefix().build();

    /**
     * 短视频，判断 是否支持 订阅功能
     */
    public static final UrlConfig SUBSCRIBE_CHECK = new UrlConfig(HostConfig.getUploaderHost() + "/uploader/isSupportSubscribe")
            .removeHost().setSign().usePost().build();


    //Push 短视频推荐
    public static final UrlConfig PUSH_DETAIL_RECOMMEND = new UrlConfig("push/detail/recommend").setSign().usePost().build();

    //专辑详情
    public static final UrlConfig ALBUM_DETAIL = new UrlConfig("album/common/detail").setSign().usePost().build();
    //70年推荐
    public static final UrlConfig CATEGORY_VIDEO_70YEARS = new UrlConfig("list/catetory/video/70years").setSign().usePost().build();

    //个性化专题
    public static final UrlConfig PERSONALIZED_ALBUM_DETAIL = new UrlConfig("album/personalized/detail").setSign().usePost().build();

    /**
     * 短视频 乐途信息流
     */
    public static final UrlConfig YUETU_LIST = new UrlConfig("yuetu/list").setSign().usePost().build();

    /**
     * 乐途获取播放地址
     */
    public static final UrlConfig YUETU_URL =
            new UrlConfig("yuetu/getUrl").setSign().usePost().build();

    /*
     *  是否有自媒体入驻
     */
    public static final UrlConfig HAVE_UPLOADER_CASTING = new UrlConfig(
            HostConfig.getUploaderHost() + "/uploader/haveUploaderCasting"
    ).setSign().usePost().build();

    /**
     * 使用 精简版本的视频详情接口
     * /video/detail/recommend/lite
    */
    public static final UrlConfig VIDEO_DETAIL_LITE = new UrlConfig("/video/detail/recommend/lite")
            .setSign().usePost().build();

    /**
     *  视频详情推荐 v2
     */
    public static final UrlConfig DETAIL_RECOMMEND_V2 = new UrlConfig("video/detail/recommend/v2")
            .setSign().usePost().build();

    /**
     * 短视频 创作者视频列表
     */
    public static final UrlConfig UPLOADER_VIDEO_LIST = new UrlConfig(
            HostConfig.getUploaderHost() + "/uploader/list/video"
    ).setSign().usePost().build();

    /**
     *  运营视频列表
     */
    public static final UrlConfig OPERATION_VIDEO = new UrlConfig("/list/operation/video").setSign().usePost().build();
}

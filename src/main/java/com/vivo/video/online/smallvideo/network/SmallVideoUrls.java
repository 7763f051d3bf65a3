/*
 * Holds the request endpoints for the small-video, explore, aggregation, topic and upload features
 * as shared UrlConfig constants that are built once when the class loads. Entries that start with
 * host are absolute addresses on the host returned by HostConfig.getUgcVideoHost(). The rest are
 * bare relative paths, some of them marked with setPrefix(). Every entry is signed and sent as
 * POST, and many also call setMonitor(). The data sources pass these constants to
 * EasyNet.startRequest.
 */
package com.vivo.video.online.smallvideo.network;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

public class SmallVideoUrls {

    /**
     * This is read once during class initialisation, so a host change made after this class loads
     * never reaches any of the absolute URLs below.
     */
    private static final String host = HostConfig.getUgcVideoHost();

    /**
     * This is a relative path with setPrefix(). SmallVideoNetworkDataSource picks it for the
     * non-follow recommend feed when HostApp.isKaixinkan() is false.
     */
    public static final UrlConfig smallVideoRecommend = new UrlConfig("list/smallvideo/recommend").setSign().usePost()
            .setPrefix().setMonitor().build();

    /**
     * This recommend feed is used instead of smallVideoRecommend when HostApp.isKaixinkan() is
     * true.
     */
    public static final UrlConfig homeFeedsRecommend = new UrlConfig(host + "/api/home/feeds/recommend").setSign().usePost().setMonitor().build();

    /**
     * The network data source chooses this whenever isFollow is set and no earlier rule (category
     * 90021, or fromPager 1 to 4) matched.
     */
    public static final UrlConfig homeFeedsFocus = new UrlConfig(host + "/api/home/feeds/focus").setSign().usePost().setMonitor().build();
    /**
     * This is chosen for category id 90021, which the network data source checks before any
     * fromPager value.
     */
    public static final UrlConfig categorySmallVideo = new UrlConfig("list/catetory/smallVideo").setSign().usePost()
            .setPrefix().build();

    public static final UrlConfig smallVideoDetail = new UrlConfig("smallvideo/detail").setSign().usePost().setPrefix().setMonitor().build();

    /**
     * This is a relative path with neither setPrefix() nor monitoring.
     */
    public static final UrlConfig cleanContentOperationRecords = new UrlConfig("testCleanContentOperationRecords.do").setSign().usePost().build();

    /**
     * This is the only endpoint SmallVideoRemoteDataSource requests; it is relative and not marked
     * with setPrefix().
     */
    public static final UrlConfig immersiveList = new UrlConfig("list/smallvideo/immersive").setSign().usePost().setMonitor().build();

    //发现页栏目列表
    public static final UrlConfig channelList = new UrlConfig(host + "/api/explore/channel/list").setSign().usePost().build();

    public static final UrlConfig channelManualInfo = new UrlConfig(host + "/api/explore/channel/manual/infoV2").setSign().usePost().build();

    public static final UrlConfig channelSubjectInfo = new UrlConfig(host + "/api/explore/channel/subject/info").setSign().usePost().build();

    /**
     * The network data source uses this when fromPager is 1.
     */
    public static final UrlConfig channelFeedsInfo = new UrlConfig(host + "/api/explore/channel/feeds/info").setSign().usePost().build();

    //视频详情
    public static final UrlConfig videoDetail = new UrlConfig(host + "/api/video/detail").setSign().usePost().setMonitor().build();

    public static final UrlConfig playedCountIncr = new UrlConfig(host + "/api/count/played/incr").setSign().usePost().setMonitor().build();

    //视频聚合详情
    public static final UrlConfig aggregationDetail = new UrlConfig(host + "/api/aggregation/detail").setSign().usePost().setMonitor().build();

    //聚合视频列表
    public static final UrlConfig aggregationVideos = new UrlConfig(host + "/api/aggregation/videos").setSign().usePost().setMonitor().build();

    //聚合收藏
    public static final UrlConfig aggregationStore = new UrlConfig(host + "/api/aggregation/store").setSign().usePost().setMonitor().build();

    //聚合取消收藏
    public static final UrlConfig aggregationUnStore = new UrlConfig(host + "/api/aggregation/unStore").setSign().usePost().setMonitor().build();

    //话题详情
    public static final UrlConfig topicDetail = new UrlConfig(host + "/api/topic/detail").setSign().usePost().setMonitor().build();

    //话题收藏
    public static final UrlConfig topicStore = new UrlConfig(host + "/api/topic/store").setSign().usePost().setMonitor().build();

    //话题取消收藏
    public static final UrlConfig topicUnStore = new UrlConfig(host + "/api/topic/unStore").setSign().usePost().setMonitor().build();

    //话题下的短视频列表
    public static final UrlConfig topicVideos = new UrlConfig(host + "/api/topic/videos").setSign().usePost().setMonitor().build();

    /**
     * The network data source uses this when fromPager is 2 or 3.
     */
    public static final UrlConfig channelModuleInfo = new UrlConfig(host + "/api/explore/channel/module/info")
            .setSign().usePost().setMonitor().build();

    //短视频封面上传
    public static final UrlConfig ugcFrameUpload = new UrlConfig(host + "/api/ugc/frame/upload").setSign().setMonitor()
            .usePost().build();

    //智能推荐话题
    public static final UrlConfig ugcRecommendTopics = new UrlConfig(host + "/api/ugc/recommend/topics").setSign()
            .setMonitor().usePost().build();

    //搜索话题
    public static final UrlConfig ugcSugTopics = new UrlConfig(host + "/api/ugc/sug/topics").setSign().setMonitor()
            .usePost().build();

    public static final UrlConfig homeFeedsUsers = new UrlConfig(host + "/api/home/feeds/users").setSign().usePost().setMonitor().build();
}

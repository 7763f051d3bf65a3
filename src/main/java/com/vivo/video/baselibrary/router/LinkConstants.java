/*
 * Builds the app's route links once at class initialization by appending a path to baseUrl, whose
 * scheme selectBaseScheme picks from the host type. UriRouter compares a URI's scheme against
 * baseUrl and looks up registered links by their full string, so these values must match what is
 * registered character for character. Most fields are public, static and not final, and
 * reassigning baseUrl later leaves every link already built unchanged.
 */
package com.vivo.video.baselibrary.router;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class LinkConstants {

    /**
     * 协议部分
     */
    public static String vivoScheme = "vivovideo://";
    public static String sdkScheme = "vivovideosdk://";
    public static String ugcScheme = "ugcvideo://";

    /**
     * Query parameter name that UriRouter.buildIntent reads, sending an unregistered link on to
     * the nested URI given in this parameter instead of the URI itself.
     */
    public static String redirectKey = "redirect";

    public static String tabKey = "tab";

    /**
     * Must stay below the three scheme fields: static fields initialize in source order and
     * selectBaseScheme reads them, so if they came later baseUrl would be null and homePageUrl
     * would read "nullhome_page".
     */
    public static String baseUrl = selectBaseScheme();

    public static String deepLinkUrl = baseUrl + "deep_link";

    /**
     * 首页
     */
    public static String homePageUrl = baseUrl + "home_page";

    /**
     * 详情页面
     */
    public static String shortVideoDetailUrl = baseUrl + "short_video_detail";
    public static String shortVideoImmersiveUrl =
            baseUrl +"short_video_immersive";
    public static String smallVideoDetailUrl = baseUrl + "small_video_detail";
    /**
     * The path comes from a string resource read during class initialization, so resource lookup
     * through ResourceUtils must already work when LinkConstants is first touched.
     */
    public static String smallVideoDetailContainUrl = baseUrl +
            ResourceUtils.getString(R.string.small_video_detail_contain);

    /**
     * 跳转本地页面
     */
    public static String localVideoPlayerUrl = baseUrl + "local_video_player";

    /**
     * 长视频详情页面
     */
    public static String longVideoDetailUrl = baseUrl + "long_video_detail";
    public static String longVideoSeriesUrl = baseUrl + "long_video_series";
    public static String longVideoVariesUrl = baseUrl + "long_video_varies";

    /**
     * 设置界面
     */
    public static String settingUrl = baseUrl + "setting";
    public static String pushListUrl = baseUrl + "push_list";
    public static String verticalBubbleSurfaceDetailUrl = baseUrl + "vertical_bubble_surface_detail";
    public static String bubbleSurfaceAlbumH5Url = baseUrl + "bubble_surface_album_h5";

    /**
     * 关注相关
     */
    public static String myConcernedUploaderDefaultUrl = baseUrl + "my_concerned_uploader/default";
    /**
     * Same text as allConcernedUploaderUrl below, so both names route through one registered key.
     */
    public static String allMyConcernedUploaderUrl = baseUrl + "all_my_concerned_uploader";
    public static String uploaderDetailUrl = baseUrl + "uploader_detail";

    /**
     * 我的 消息
     */
    public static String myCommentUrl = baseUrl + "my_comment/default";
    public static String commentLikeUrl = baseUrl + "comment_like/default";
    public static String myMessageUrl = baseUrl + "my_message/default";
    /**
     * 我的 回复列表
     */
    public static String myMessageListUrl = baseUrl + "my_message/list";

    public static String uploaderActivityUrl = baseUrl + "uploaderactivity";

    /**
     * 我的 我的视频收藏
     */
    public static String myFavoriteUrl = baseUrl + "my_favorite";

    /**
     * 搜索
     */
    public static String onlineSearchUrl = baseUrl + "online_search";
    public static String longVideoSearchPageUrl = baseUrl + "long_video_search_page/default";
    public static String longVideoFollowTvPageUrl = baseUrl + "long_video_follow_tv_page/default";
    public static String personalizedShortVideoUrl = baseUrl + "personalized_short_video";

    /**
     * 常见沉浸式页面
     */
    public static String commonImmersiveShortVideoUrl = baseUrl + "common_immersive_short_video";

    /**
     * 锁屏相关
     */
    public static String screenLockShortVideoUrl = baseUrl + "screen_lock_short_video";

    /**
     * 历史记录
     */
    public static String historyLongVideoTabUrl = baseUrl + "history/long_video_tab";

    /**
     * VIP会员付费页面
     */
    public static String longVideoVipPayUrl = baseUrl + "long_video_vip_pay/default";
    public static String longVideoChoicePageUrl = baseUrl + "long_video_choice_page";

    /**
     * 跳转下载管理
     */
    public static String downloadManagerUrl = baseUrl + "download_manager/all";

    /**
     * 个人中心,更多.
     */
    public static String mineActivityUrl = baseUrl + "mine_activity/all";

    public static String earnGoldPageUrl = baseUrl + "earn_gold_page";
    /**
     * Includes a query string; since UriRouter matches registered links on the whole URI text,
     * "?direct=true" is part of the key, and a URI without it would not match a link registered
     * with it.
     */
    public static String earnGoldAdUrl = baseUrl + "earn_gold_ad?direct=true";
    public static String integralMallPageUrl = baseUrl + "integral_mall_page";

    /**
     * H5页面
     */
    public static String msgBoxHtmlUrl = baseUrl + "msg_box_html_page/default";

    /*个人动态小视频重返详情*/
    public static String uploaderDynamicSmallVideoDetailUrl =
            baseUrl + "uploader_dynamic_small_video_detail";

    public static String liveRoomUrl = baseUrl + "live_room/default";

    public static String liveRoomOperateUrl = baseUrl + "live_room_operate/default";
    public static String searchShortVideoImmersiveUrl =
            baseUrl + "search_short_video_immersive";

    public static String longVideoChildModeUrl = baseUrl + "long_video_child_mode/default";

    public static String homeFirstTabUrl = baseUrl + "home/firsttab";

    public static String homeShortTabUrl = baseUrl + "home/shorttab";

    public static String homeSmallTabUrl = baseUrl + "home/smalltab";

    public static String homeLongTabUrl = baseUrl + "home/longtab";

    public static String homeLocalTabUrl = baseUrl + "home/localtab";

    public static String homeLiveTabUrl = baseUrl + "home/livetab";

    public static String fragmentBaseUrl = baseUrl + "fragment/";
    public static String moduleExpandPageUrl = fragmentBaseUrl + "moduleExpandPage";
    public static String longTopicPageUrl = fragmentBaseUrl + "longTopicPage";

    public static String debugActivityUrl = baseUrl + "debugutil/debug_activity";

    public static String guideUrl = baseUrl + "guide";
    /**
     * 连接WIFI
     */
    public static String wifiConnectUrl = baseUrl + "mine/wifi_connect";

    /**
     * 投屏
     */
    public static String dlnaUrl = baseUrl + "dlna";

    /**
     * Although final, this is not a compile-time constant, because baseUrl is not final; it is
     * computed at class initialization like the others.
     */
    public static final String longVideoSearchFragmentUrl = baseUrl + "longvideo/search/fragment";

    public static final String uploadSearchFragmentUrl = baseUrl + "upload/search/fragment";

    /**
     * 搜索-短视频Fragment跳转
     */
    public static final String shortVideoSearchFragmentUrl = baseUrl + "shortvideo/search/fragment";

    /**
     * 搜索-小视频Fragment跳转
     */
    public static final String smallVideoSearchFragmentUrl = baseUrl + "smallvideo/search/fragment";

    /**
     * 所有关注页面
     */
    public static final String allConcernedUploaderUrl = baseUrl + "all_my_concerned_uploader";

    /**
     * 我的、青少年模式
     */
    public static String childModePwdManagerUrl = baseUrl + "child_mode_pwd_manager";
    public static String childModeSettingManagerUrl = baseUrl + "child_mode_setting_manager";

    /**
     * 长视频榜单
     */
    public static String longVideoRankListUrl = baseUrl + "long_video_rank_list_page";
    /**
     * 我的页面-个人资料
     */
    public static final String personalInfoUrl = baseUrl + "personal_info_activty";
    /**
     * 开屏广告-热启动页面
     */
    public static final String splashAdsHotUrl = baseUrl + "splash_ads_hot__activity";
    /**
     * 我的页面-更新个人资料
     */
    public static final String updatePersonalInfoUrl = baseUrl + "update_personal_info_activity";

    public static final String uploadFragmentUrl = baseUrl + "upload/upload/fragment";

    /**
     * 社区首页
     */
    public static String ugcMainPageUrl = baseUrl + "ugc_main_page";
    /**
     * 社区Uploader
     */
    public static String ugcUploaderUrl = baseUrl + "ugc_uploader_activity";

    public static String ugcMineCollectionUrl = baseUrl + "ugc_mine_collection";
    public static String ugcAggregationDetailUrl = baseUrl + "ugc_aggregation_detail";

    /**
     * Unlike smallVideoDetailContainUrl, whose path comes from a resource, this path is fixed
     * text.
     */
    public static String smallVideoDetailContainActivityUrl =
            baseUrl + "small_video_detail_contain_activity";

    /**
     * 发现话题页面
     */
    public static String ugcExploreTopicUrl = baseUrl + "ugc_explore_topic";

    /**
     * 话题详情页面
     */
    public static String ugcTopicUrl = baseUrl + "ugc_topic_activity";
    /**
     * 位置详情页面
     */
    public static String ugcLocationUrl = baseUrl + "ugc_location_activity";
    /**
     * 合集页面
     */
    public static String ugcUploaderCollectionsUrl = baseUrl + "ugc_uploader_collections";

    /**
     * 草稿箱页面
     */
    public static String ugcDraftBoxUrl = baseUrl + "ugc_draft_box";

    /**
     * 社区消息详情页
     */
    public static String ugcMessageDetailUrl = baseUrl + "ugc_message_detail";

    public static String ugcBigImageUrl = baseUrl + "ugc_big_image_activity";

    private static String selectBaseScheme() {
        if (HostApp.isKaixinkan()) {
            return ugcScheme;
        } else if (HostApp.isMusic()) {
            return LinkConstants.sdkScheme;
        }
        return LinkConstants.vivoScheme;
    }
}

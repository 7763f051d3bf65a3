/*
 * Declares the endpoint configurations the online video module uses for search words, search
 * results, gray-strategy settings and video appeals. Each one is built exactly once as a static
 * UrlConfig when the class is first loaded. Most entries pass a relative path and chain setSign,
 * often usePost, before build. The last three instead prepend baseUrl to form a full address under
 * "/api".
 */
package com.vivo.video.online.net;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

public class OnlineUrls {

    /**
     * Static initializers run in textual order, so this must stay above the fields that
     * concatenate it; declared later it would still be null when they run and produce
     * "null/api/..." addresses. It is read from HostConfig only once per process.
     */
    private static final String baseUrl = HostConfig.getUgcVideoHost();

    /*  搜索结果页接口 */
    public static final UrlConfig searchResult = new UrlConfig("search/result").setSign().build();

    /* 短视频搜索词获取推荐词接口*/
    public static final UrlConfig searchWordsRecommend = new UrlConfig("search/words/recommend").usePost().setSign().build();

    /* 短视频搜索推荐词接口(v2)*/
    public static final UrlConfig searchWordsRecommendV2 = new UrlConfig("search/words/recommend/v2").usePost().setSign().build();

    /* 短视频搜索热词接口*/
    public static final UrlConfig searchWordsHot = new UrlConfig("search/words/hot").usePost().setSign().build();

    /* 短视频搜索联想词接口*/
    public static final UrlConfig searchResultAssociate = new UrlConfig("search/result/associate").usePost().setSign().build();

    /* 短视频搜索热门话题接口*/
    public static final UrlConfig searchHotTopic = new UrlConfig("search/hotTopic").usePost().setSign().build();

    /*  长视频搜索默认搜索词接口(POST) */
    public static final UrlConfig longVideoSearchDefaultWords = new UrlConfig("longvideo/search/defaultwords").usePost().setSign().build();

    /*  长视频搜索热词接口(POST) */
    public static final UrlConfig longVideoSearchHotWords = new UrlConfig("longvideo/search/hotwords").usePost().setSign().build();

    /*  长视频搜索联想词接口(POST) */
    public static final UrlConfig longVideoSearchSuggestions = new UrlConfig("longvideo/search/suggestions").usePost().setSign().build();

    /*  长视频搜索结果页接口 */
    public static final UrlConfig longVideoSearchResultV2 = new UrlConfig("longvideo/search/result/v2").setSign().build();

    /* 获取灰度策略（需要进行签名） */
    public static final UrlConfig grayStrategy = new UrlConfig("config/gray/strategy").setSign().setPrefix().build();

    /* 获取灰度策略*/
    public static final UrlConfig grayStrategyApi = new UrlConfig(baseUrl + "/api/config/gray/strategy").usePost().setSign().build();

    /* 视频申诉 */
    public static final UrlConfig videoAppeal = new UrlConfig(baseUrl + "/api/appeal/video").usePost().setSign().build();

    /* 视频是否存在申诉中的记录 */
    public static final UrlConfig videoAppealExist = new UrlConfig(baseUrl + "/api/appeal/video/exist").usePost().setSign().build();

}

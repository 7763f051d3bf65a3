/*
 * Every public URL here is a static final string that url() joins from UrlScheme.scheme, one of
 * five host names and a path, so it keeps the scheme read when the class loaded. The hosts group
 * the URLs by service: comments, follow actions, content lists, feed articles and configs, and
 * reports. resolveHost is the one method that reads UrlScheme.scheme on each call rather than at
 * class load, so relative URLs passed through it get the scheme current at that moment.
 */
package com.vivo.browser.common;

/**
 * URLs and flags of the feeds side. Built once at class load from {@link UrlScheme#scheme}, like
 * the URLs of {@link FeedsConstant}.
 */
public final class BrowserConstant {
    /** Tag added to the web view's user agent, followed by the version name. */
    public static final String BROWSER_UA_TAG = "VivoNews/";

    /** Operator builds: neither kind is this build. */
    public static final boolean IS_CU_VERSION = false;
    public static final boolean IS_CT_VERSION = false;

    /**
     * These are literal constants, so they already hold their values when the URL fields below are
     * built, whatever order the fields are declared in.
     */
    private static final String FEEDS_HOST = "feeds.example";
    private static final String COMMENT_HOST = "comment.example";
    private static final String CONTENT_API_HOST = "content-api.example";
    private static final String FOLLOW_API_HOST = "follow-api.example";
    private static final String REPORT_HOST = "stats.example";

    // Comments
    public static final String SEND_COMMENT_URL = url(COMMENT_HOST, "/article/comment/add.do");
    public static final String SUBMIT_COMMENT_URL = url(COMMENT_HOST, "/article/comment/submit.do");
    public static final String UPDATE_COMMENT_URL = url(COMMENT_HOST, "/article/comment/update.do");
    public static final String LOAD_COMMENTS_URL = url(COMMENT_HOST, "/article/comment/list.do");
    public static final String LOAD_REPLIES_URL = url(COMMENT_HOST, "/article/reply/list.do");
    public static final String LOAD_VIDEO_REPLIES_URL = url(COMMENT_HOST, "/article/reply/videoList.do");
    public static final String SUBMIT_REPLY_URL = url(COMMENT_HOST, "/article/reply/submit.do");
    public static final String REPLY_TO_COMMENT_URL = url(COMMENT_HOST, "/article/reply/toComment.do");
    public static final String REPLY_TO_REPLY_URL = url(COMMENT_HOST, "/article/reply/toReply.do");
    public static final String DELETE_REPLY_URL = url(COMMENT_HOST, "/article/reply/delete.do");
    public static final String COMMENT_COUNT_URL = url(COMMENT_HOST, "/article/comment/count.do");
    public static final String GET_COMMENT_COUNT_URL = url(COMMENT_HOST, "/article/comment/counts.do");
    /**
     * This comment setting comes from the feeds host, while the other comment URLs above use the
     * comment host.
     */
    public static final String COMMENT_CONFIG_URL = url(FEEDS_HOST, "/feeds/config/comment.do");

    // Follow (ups)
    public static final String UPS_FOLLOW_URL = url(FOLLOW_API_HOST, "/client/subscribe/feeds/follow.do");
    public static final String UPS_CANCEL_FOLLOW_URL = url(FOLLOW_API_HOST, "/client/subscribe/feeds/cancelFollow.do");
    /**
     * The subscription lists and settings from here on use the content API host; only following
     * and cancelling go to the follow API host.
     */
    public static final String UPS_FOLLOWED_LIST_URL = url(CONTENT_API_HOST, "/feeds/subscribe/subscribeUpList.do");
    public static final String FOLLOWED_UPS_URL = url(CONTENT_API_HOST, "/feeds/subscribe/followedUps.do");
    public static final String UP_LIST_URL = url(CONTENT_API_HOST, "/feeds/subscribe/upList.do");
    public static final String UP_NEWS_URL = url(CONTENT_API_HOST, "/feeds/subscribe/subscribeUpNewsList.do");
    public static final String RECOMMEND_UPS_URL = url(CONTENT_API_HOST, "/feeds/subscribe/recommendUpList.do");
    public static final String UPS_MY_CHANNEL_SHOW_URL = url(CONTENT_API_HOST, "/feeds/subscribe/channel/myChannelShow.do");
    public static final String UPS_SHOW_FOLLOW_CHANNEL_URL = url(CONTENT_API_HOST, "/feeds/subscribe/channel/isShowChannel.do");
    public static final String UPS_REPORT_SHOW_CHANNEL_URL = url(CONTENT_API_HOST, "/feeds/subscribe/channel/showChannel.do");
    public static final String UPS_DETAIL_FOLLOW_SWITCH_URL = url(CONTENT_API_HOST, "/feeds/subscribe/detailSwitch.do");
    public static final String UPS_NEWS_SOURCE_URL = url(CONTENT_API_HOST, "/feeds/subscribe/newsSource.do");
    public static final String UPS_THRESHOLD_CONFIG_URL = url(CONTENT_API_HOST, "/feeds/subscribe/thresholdConfig.do");

    // Articles
    public static final String URL_ARTICLE_INFO = url(FEEDS_HOST, "/article/info.do");
    public static final String URL_ARTICLE_APPROVAL = url(FEEDS_HOST, "/article/approve.do");
    public static final String URL_ARTICLE_CANCEL_APPROVAL = url(FEEDS_HOST, "/article/cancelApprove.do");
    public static final String URL_TINY_VIDEO_APPROVAL = url(FEEDS_HOST, "/article/tinyVideoApprove.do");
    public static final String ARTICLE_DISLIKE_URL = url(FEEDS_HOST, "/toutiaofeeds/partner/dislike.do");
    /** Live scores of the sports card. */
    public static final String SPORTS_EVENTS_URL = url(FEEDS_HOST, "/toutiaofeeds/sports/events.do");

    public static final String SMALL_VIDEO_AD_URL = url(FEEDS_HOST, "/toutiaofeeds/partner/smallVideoAd.do");
    /** Video detail of a feed item, asked again when its play url expired. */
    public static final String P = url(FEEDS_HOST, "/toutiaofeeds/partner/video/detail.do");

    // Configs
    public static final String FEEDS_CACHE_STRATEGY_URL = url(FEEDS_HOST, "/feeds/caching/strategy/get.do");
    public static final String FEEDS_UP_SLIDE_PRELOAD_CONFIG_URL = url(FEEDS_HOST, "/feeds/config/upSlidePreload.do");

    // Reports
    public static final String REPORT_PLAY_COUNT_URL = url(REPORT_HOST, "/toutiaoFeeds/report/playCount.do");
    /**
     * All report URLs share the stats host and the /toutiaoFeeds/report/ path prefix.
     */
    public static final String READ_DETAIL_REPORT_URL = url(REPORT_HOST, "/toutiaoFeeds/report/readDetail.do");
    public static final String READ_DETAIL_DURATION_URL = url(REPORT_HOST, "/toutiaoFeeds/report/readDuration.do");
    public static final String PAGE_STAY_REPORT_URL = url(REPORT_HOST, "/toutiaoFeeds/report/pageStay.do");
    public static final String URL_VISIT_REPORT_URL = url(REPORT_HOST, "/toutiaoFeeds/report/urlVisit.do");
    public static final String USER_BEHAVIOR_REPORT_URL = url(REPORT_HOST, "/toutiaoFeeds/report/userBehavior.do");
    public static final String ENTER_TYPE_REPORT_URL = url(REPORT_HOST, "/toutiaoFeeds/report/enterType.do");
    /**
     * The trailing "?" lets callers append a query string directly, with no separator of their
     * own.
     */
    public static final String D2S_NEWS_CLICK = url(REPORT_HOST, "/toutiaoFeeds/report/newsClick.do?");
    public static final String D2S_PARTNER = url(REPORT_HOST, "/toutiaoFeeds/report/partner.do?");

    /**
     * Private, so callers reach it only through getWifiRedirectUrl().
     */
    private static final String WIFI_REDIRECT_URL = url(FEEDS_HOST, "/wifi/redirect.html");

    /**
     * The private constructor keeps the class from being instantiated; it holds constants and
     * static helpers only.
     */
    private BrowserConstant() {
    }

    /**
     * This is plain concatenation, so the scheme must supply everything before the host; every
     * path here starts with "/" to separate it from the host.
     */
    private static String url(String host, String path) {
        return UrlScheme.scheme + host + path;
    }

    public static String getWifiRedirectUrl() {
        return WIFI_REDIRECT_URL;
    }

    /**
     * Puts the current scheme in front of a url that has none; a url with a scheme is returned
     * as it is.
     */
    public static String resolveHost(String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        // A protocol-relative "//host/path" loses its two slashes first, so the result is scheme +
        // "host/path"; a bare "host/path" gets the scheme added directly.
        return UrlScheme.scheme + (url.startsWith("//") ? url.substring(2) : url);
    }
}

package com.vivo.browser;

import com.vivo.browser.common.TextHelper;
import com.vivo.browser.common.UrlScheme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds the feed, follow, exposure, comment-template and dislike endpoint URLs once, when the
 * class is first initialized. Each is UrlScheme.scheme plus a host name plus a path, passed
 * through TextHelper.normalize. Changing the scheme later does not change constants already built.
 */
public class NetConstant {
    public static final String CHANNEL_LIST_URL = toSecureUrl(toBaseUrl("content-api.example") + "/feeds/subscribe/channel/get.do");
    public static final String SUBSCRIBE_UP_LIST_URL = toSecureUrl(toBaseUrl("content-api.example") +"/feeds/subscribe/subscribeUpList.do");
    public static final String RECOMMEND_UP_LIST_URL = toSecureUrl(toBaseUrl("content-api.example") +"/feeds/subscribe/recommendUpList.do");
    public static final String SUBSCRIBE_UP_NEWS_LIST_URL = toSecureUrl(toBaseUrl("content-api.example") +"/feeds/subscribe/subscribeUpNewsList.do");
    public static final String SHOW_CHANNEL_URL = toSecureUrl(toBaseUrl("content-api.example") +"/feeds/subscribe/channel/showChannel.do");
    public static final String IS_SHOW_CHANNEL_URL = toSecureUrl(toBaseUrl("content-api.example") +"/feeds/subscribe/channel/isShowChannel.do");
    public static final String CANCEL_FOLLOW_URL = toSecureUrl(toBaseUrl("follow-api.example") + "/client/subscribe/feeds/cancelFollow.do");
    public static final String FOLLOW_URL = toSecureUrl(toBaseUrl("follow-api.example") + "/client/subscribe/feeds/follow.do");
    public static final String EXPOSURE_URL = toSecureUrl(toBaseUrl("portal-api.example") + "/topic/cards/exposure.do");
    // feeds new comment input template
    public static final String COMMENT_TEMPLATE_URL = toSecureUrl(toBaseUrl("content-api.example") + "/feeds/config/commentTemplate.do");
    // 不喜欢接口
    public static final String DISLIKE_URL = toSecureUrl(toBaseUrl("portal-api.example") + "/toutiaofeeds/partner/dislike.do");

    /**
     * Each constant above goes through this once, at class initialization, after toBaseUrl has
     * prefixed the scheme.
     */
    private static String toSecureUrl(String url) {
        return TextHelper.normalize(url);
    }

    /**
     * Only prefixes the scheme; the caller appends any path, as in toBaseUrl(host) + "/feeds/...".
     */
    public static String toBaseUrl(@HOST_NAME String server) {
        return UrlScheme.scheme + server;
    }


    /**
     * Marks host-name parameters; with SOURCE retention the mark is dropped at compile time and
     * checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HOST_NAME {}

}

/*
 * Request endpoints; each joins the shared UrlScheme.SCHEME prefix with a fixed host and path.
 * HOMEPAGE_URL is the one the presenter posts hot-spot page requests to.
 */
package com.vivo.news.hotspot.ui;

import com.vivo.browser.common.UrlScheme;

public class HotSpotUrls {
    public static final String HOMEPAGE_URL = UrlScheme.SCHEME + "feeds.example/toutiaofeeds/partner/homepage/news.do";
    public static final String EXPOSURE_URL = UrlScheme.SCHEME + "stats.example/toutiaoFeeds/report/news/exposure.do";
    public static final String HOTLIST_URL = UrlScheme.SCHEME + "feeds.example/toutiaofeeds/partner/hotlist.do";
    public static final String HOTLIST_ENTRANCE_URL = UrlScheme.SCHEME + "feeds.example/toutiaofeeds/partner/newsDetail/hotlistentrance.do";
    public static final String NPS_EXPOSURE_URL = UrlScheme.SCHEME + "stats.example/toutiaoFeeds/report/nps/exposure.do";
}

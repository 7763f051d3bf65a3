/*
 * Builds the feed and article endpoint URLs once, at class load: UrlScheme.scheme, then a host,
 * then a path, all passed through TextHelper.normalize.
 */
package com.vivo.browser.utils.network;

import com.vivo.browser.common.TextHelper;
import com.vivo.browser.common.UrlScheme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedsConstants {

    /**
     * Source-only marker for host arguments; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HOST_NAME {}
    public static final String LANDING_PAGE_URL = toSecureUrl(withHostPrefix("feeds.example") + "/client/news/landingPage.do");
    public static final String APPROVE_ARTICLE_URL = toSecureUrl(withHostPrefix("content.example") + "/article/approveArticleNew.do");
    public static final String CANCEL_APPROVE_ARTICLE_URL = toSecureUrl(withHostPrefix("content.example") + "/article/cancelApproveArticleNew.do");
    public static final String FAKE_APPROVE_ARTICLE_URL = toSecureUrl(withHostPrefix("content.example") + "/article/fakeApproveArticle.do");

    private static String toSecureUrl(String url) {
        return TextHelper.normalize(url);
    }

    /**
     * Joins scheme and host with no separator, so the host is used exactly as given.
     */
    public static String withHostPrefix(@HOST_NAME String host) {
        return UrlScheme.scheme + host;
    }
}

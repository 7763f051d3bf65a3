/*
 * Holds shared feed settings and builds comment endpoint URLs by putting UrlScheme.scheme before a
 * host and path, then passing the result through TextHelper.normalize.
 */
package com.vivo.browser.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class FeedsConstant {
    @Retention(RetentionPolicy.SOURCE)
    public @interface HOST_NAME {}

    public static String host = null;
    /**
     * Built once during class initialization, so UrlScheme.scheme must already be set by then;
     * later changes to it do not alter these final URLs.
     */
    public static final String cancelApproveCommentUrl = resolveUrl(withHost("articles.example") + "/article/cancelApproveComment.do");
    public static final String cancelApproveReplyUrl = resolveUrl(withHost("articles.example") + "/article/cancelApproveReply.do");
    public static String withHost(String url) {
        return UrlScheme.scheme + url;
    }
    private static String resolveUrl(String startUrl) {
        return TextHelper.normalize(startUrl);
    }

    public static Object hostAppType;

    public static String APP_CODE;

    /** Reports (accuses) a comment or a reply. */
    public static final String REPORT_COMMENT_URL = resolveUrl(withHost("comment.example") + "/article/comment/report.do");

    /** A reply written in the feed's comment panel. */
    public static final String REPLY_IN_FEED_URL = resolveUrl(withHost("comment.example") + "/article/reply/submit.do");
}

/*
 * Decides whether an ad feed item has gone stale, and caches the channel id string that is read
 * from the feeds preferences.
 */
package com.vivo.browser.feeds;

import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;

public class FeedsChannelUtils {
    /**
     * Filled on the first getChannelIdString call and never cleared.
     */
    private static String channelIdCache;
    public FeedsChannelUtils() {

    }

    /**
     * Items that are not AdBase are never stale; ads are judged by their display mode and post
     * time.
     */
    public static boolean needsRefresh(ArticleFeed articleItem) {
        if (!(articleItem instanceof AdBase)) {
            return false;
        }

        AdBase adArticleItem = (AdBase) articleItem;
        return isStale(adArticleItem.adDisplayMode, articleItem.postTime);
    }

    /**
     * Takes the absolute gap from now, so a future time counts as well; for example, type 2 posted
     * 50 minutes ago gives 3,000,000 ms > 2,700,000 ms, so the item is stale.
     */
    public static boolean isStale(int type, long time) {
        long offset = System.currentTimeMillis() - time;
        long interval = Math.abs(offset);
        // types 1-3 older than 45 minutes
        return (type == 2 || type == 3 || type == 1) && interval > 2700000L;
    }

    public static String getChannelIdString() {
        if (channelIdCache == null) {
            // A missing key yields "-1"; once cached, later preference changes are not seen.
            channelIdCache = "" + FeedsPreferences.feedsSp.getInt("USER_CONTENT_BUSINESS", -1);
        }
        return channelIdCache;
    }
}

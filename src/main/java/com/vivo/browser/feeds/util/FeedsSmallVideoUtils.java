package com.vivo.browser.feeds.util;

public class FeedsSmallVideoUtils {
    /**
     * Whether small-video cards use the new card layout (SmallVideoCardViewHolder and its
     * multi-video form, on a FeedListener) rather than the hot-news rows (on a HotNewsSVDataModel,
     * which the card adapters' news-app path opens): the browser does, the news app does not.
     */
    public static boolean useNewCardStyle() {
        return com.vivo.browser.feeds.util.AppPackageUtils.isBrowserApp();
    }
}

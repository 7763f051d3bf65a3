package com.vivo.browser.feeds.util;

public class FeedsSmallVideoUtils {
    /**
     * Whether small-video cards use the new card layout (SmallVideoCardViewHolder and its
     * multi-video form) rather than the hot-news rows: the news app does, the browser does not.
     */
    public static boolean useNewCardStyle() {
        return com.vivo.browser.feeds.util.AppPackageUtils.isNewsApp();
    }
}

/*
 * Keeps, in one shared instance, the feed video item last passed to setNextItem; each call
 * replaces the earlier item.
 */
package com.vivo.browser.utils.preload;

public class PreloadItemManager {

    private static final PreloadItemManager INSTANCE = new PreloadItemManager();

    public static PreloadItemManager getInstance() {
        return INSTANCE;
    }
    private com.vivo.browser.feeds.article.FeedsVideoItem nextItem;

    public void setNextItem(com.vivo.browser.feeds.article.FeedsVideoItem nextItem) {
        this.nextItem = nextItem;
    }
}

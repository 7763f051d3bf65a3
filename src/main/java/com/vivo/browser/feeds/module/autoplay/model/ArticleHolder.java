/*
 * Wraps one FeedsVideoItem, set once in the constructor and read back through getItem.
 */
package com.vivo.browser.feeds.module.autoplay.model;

import com.vivo.browser.feeds.article.FeedsVideoItem;

public class ArticleHolder {
    private FeedsVideoItem item;

    public ArticleHolder(FeedsVideoItem item) {
        this.item = item;
    }

    public FeedsVideoItem getItem() {
        return this.item;
    }
}

/*
 * Pairs a FeedsVideoItem with an autoPlay flag, both supplied once through the constructor.
 */
package com.vivo.browser.feeds.module.autoplay.model;

import com.vivo.browser.feeds.article.FeedsVideoItem;

public class ArticleState {
    private FeedsVideoItem article;
    private boolean autoPlay = false;

    public ArticleState(FeedsVideoItem article, boolean autoPlay) {
        this.article = article;
        this.autoPlay = autoPlay;
    }
}

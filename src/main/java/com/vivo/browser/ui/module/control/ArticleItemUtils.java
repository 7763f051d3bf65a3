package com.vivo.browser.ui.module.control;

import com.vivo.browser.feeds.article.model.ArticleFeed;

/** Classification of feed items for display. */
public class ArticleItemUtils {

    /**
     * Whether the item is an ordinary article: neither an ad nor a video. Such items show their
     * age in the simple form ("5 minutes ago") on the cards.
     */
    public static boolean isArticleItem(ArticleFeed item) {
        return item != null && !item.isAdType() && !item.isVideo();
    }
}

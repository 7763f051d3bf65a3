package com.vivo.browser.ad;

import com.vivo.browser.feeds.article.ArticleItem;

public class AdArticleWrapper {

    public ArticleItem article;
    public int position;
    public int index;
    public int viewType;

    /**
     * A null article leaves the field null. position, index and viewType start at 0.
     */
    /** The feed article of the ad, when the wrapper was made from one. */
    public com.vivo.browser.feeds.article.model.ArticleFeed feed;

    public AdArticleWrapper(com.vivo.browser.feeds.article.model.ArticleFeed feed) {
        this.feed = feed;
    }

    public AdArticleWrapper(ArticleItem article) {
        if (article == null) {
            return;
        }
        this.article = article;
    }

}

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
    public AdArticleWrapper(ArticleItem article) {
        if (article == null) {
            return;
        }
        this.article = article;
    }

}

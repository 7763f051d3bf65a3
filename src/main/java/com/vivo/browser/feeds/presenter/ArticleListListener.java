/*
 * Callback contract for receiving one loaded list of article feeds.
 */
package com.vivo.browser.feeds.presenter;

import com.vivo.browser.feeds.article.model.ArticleFeed;

import java.util.List;

public interface ArticleListListener {
    void onArticlesLoaded(List<ArticleFeed> feeds);
}

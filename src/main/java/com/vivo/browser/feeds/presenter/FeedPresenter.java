/*
 * Contract between a feed view and its data source: loading and refreshing articles, exposing top
 * data, and recording read and comment state.
 */
package com.vivo.browser.feeds.presenter;

import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedView;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;

/**
 * Extends ArticleListListener, so every presenter also receives onArticlesLoaded.
 */
public interface FeedPresenter extends ArticleListListener {

    TopArticleData getData();

    void refreshData(ArticleBundle data);

    void refreshByType(@IRefreshType.RefreshType int refreshType);

    void loadArticlesWithDelay(@IRefreshType.RefreshType final int refreshType, long delayMillis);

    void loadArticles(@IRefreshType.RefreshType final int refreshType, final int requestCount, final int duration);

    void setArticleRead(ArticleFeed article);

    void setCommentCount(ArticleFeed article);

    void attachView(FeedView feedView);

    void destroy();

    /**
     * The default body does nothing, so implementers need not override it.
     */
    default void reportAdLoad(java.util.List<com.vivo.browser.feeds.article.model.ArticleFeed> articles) {
    }
}

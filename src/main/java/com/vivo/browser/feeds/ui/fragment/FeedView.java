package com.vivo.browser.feeds.ui.fragment;

import android.support.annotation.NonNull;

import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.model.ArticleFeed;

/**
 * feed流相关接口，每个fragment实现该接口，fragment只要实现该接口就能对外提供服务
 */
public interface FeedView<T extends ArticleFeed> {

    /**
     * feed流拉取到外数据响应
     * @param data ArticleBundle
     */
    default void onFeedDataLoaded(@NonNull ArticleBundle data) {
        onArticleLoadFinished(data);
    }

    /**
     * presenter 通知 view 刷新数据
     */
    default void onRefreshRequested(@IRefreshType.RefreshType int refreshType) {
        showRefreshResultAfterLoad(refreshType);
    }

    // The presenters call the load names; the list fragments implement the article names.

    default void onLoadFinish(@NonNull ArticleBundle data) {
        onFeedDataLoaded(data);
    }

    default void onLoadError(int refreshType) {
        onRefreshRequested(refreshType);
    }

    default void onArticleLoadFinished(@NonNull ArticleBundle data) {
    }

    default void showRefreshResultAfterLoad(int refreshType) {
    }
}

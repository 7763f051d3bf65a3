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
    void onFeedDataLoaded(@NonNull ArticleBundle data);

    /**
     * presenter 通知 view 刷新数据
     */
    void onRefreshRequested(@IRefreshType.RefreshType int refreshType);

    default void onLoadFinish(com.vivo.browser.feeds.article.ArticleBundle arg0) {
    }

    default void onLoadError(int arg0) {
    }
}

package com.vivo.browser.feeds.article;

import android.support.annotation.NonNull;

import com.vivo.browser.feeds.presenter.ArticleListListener;

/**
 * Loads the articles of one channel and reports them to its listener.
 */
public interface ArticlePresenter {
    void requestArticles(int type, @NonNull String channelId);

    void requestChannelArticles(int type, @NonNull String channelId, String channelName);

    void refreshArticles(@NonNull String channelId, int refreshType, int source, int refreshPosition);

    void refreshChannelArticles(@NonNull String channelId, String channelName, int refreshType, int source, int refreshPosition);

    void release();

    interface ArticlePresenterListener extends ArticleListListener {
        /** A page of articles arrived. */
        void onRefreshData(@NonNull ArticleBundle data);

        /** The load of this refresh type failed. */
        void onRefreshType(int refreshType);
    }
}

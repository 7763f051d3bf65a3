/*
 * Presenter that loads a feed channel through an ArticlePresenterImpl built with an immersive
 * video item, and hands the results straight to an attached FeedView. loadArticles always takes
 * the channel-articles refresh path with the channel's id and name, whatever app is hosting it.
 * Finished loads come back in onRefreshData and failures in onRefreshType. Both reach the view
 * only if one is attached, and onRefreshData does not store the bundle. Several FeedPresenter
 * methods, destroy included, have empty bodies, so calls to them do nothing here.
 */
package com.vivo.browser.feeds.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.ArticlePresenter;
import com.vivo.browser.feeds.article.ArticlePresenterImpl;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.fragment.FeedView;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;

import java.util.List;

public class AutoPlayVideoPresenter implements ArticlePresenter.ArticlePresenterListener,
        FeedPresenter {
    private static final String TAG = "AutoPlayVideoPresenter";
    private Context context = null;
    private ChannelItem channelItem;
    private FeedView view;
    private Handler handler;
    private ArticlePresenter presenter;
    private List<ArticleFeed> articles = null;
    private TopArticleData articleData = null;
    private FeedFragment fragment = null;

    /**
     * The loader is created with this presenter as its listener, so its results return through
     * onRefreshData and onRefreshType.
     */
    public AutoPlayVideoPresenter(
            Context context, @NonNull ChannelItem channelItem, int feedPosition,
            ImmersiveVideoItem videoItem, FeedFragment fragment) {
        this.context = context;
        this.channelItem = channelItem;
        this.handler = new Handler(Looper.getMainLooper());
        this.fragment = fragment;
        presenter = new ArticlePresenterImpl(this.context, this, videoItem, fragment);
    }

    @Override
    public void attachView(FeedView view) {
        // A null view is ignored and the current one, if any, stays attached. Attaching the same
        // instance again is only logged.
        if (view == null) {
            return;
        }
        if (view == this.view) {
            LogUtils2.info(TAG, this.view + " had been attached");
            return;
        }
        this.view = view;
        // A cached list is replayed as refresh type 1, so a view attached after a load starts with
        // content.
        if (articles != null) {
            ArticleBundle bundle = new ArticleBundle(1, articles, articleData);
            view.onLoadFinish(bundle);
        }
    }

    @Override
    public TopArticleData getData() {
        return articleData;
    }

    @Override
    public void refreshData(ArticleBundle data) {
    }

    @Override
    public void refreshByType(@IRefreshType.RefreshType int refreshType) {
    }

    @Override
    public void loadArticlesWithDelay(@IRefreshType.RefreshType final int refreshType, long delayMillis) {
    }

    @Override
    public void loadArticles(@IRefreshType.RefreshType final int refreshType, final int requestCount, final int duration) {
        // channelItem is @NonNull in the constructor, so the channel id is read here without a
        // null check. The news app parses the answer only when it comes with a channel name.
        presenter.refreshChannelArticles(channelItem.getChannelId(), channelItem.getChannelName(), refreshType, requestCount, duration);
    }

    @Override
    public void setArticleRead(ArticleFeed article) {
    }

    @Override
    public void setCommentCount(ArticleFeed article) {
    }

    /**
     * The bundle is passed on unchanged. With no view attached it is only logged and then dropped.
     */
    @Override
    public void onRefreshData(@NonNull ArticleBundle bundle) {
        LogUtils2.info(TAG, "requestData : " + bundle);
        if (view != null) {
            view.onLoadFinish(bundle);
        }
    }

    /**
     * A failed load reaches the view as an error for the same refresh type.
     */
    @Override
    public void onRefreshType(int refreshType) {
        if (view != null) {
            view.onLoadError(refreshType);
        }
    }


    @Override
    public void onArticlesLoaded(List<ArticleFeed> feeds) {
    }

    @Override
    public void destroy() {
    }

}

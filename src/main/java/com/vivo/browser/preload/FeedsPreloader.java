/*
 * Loads the first page of one feed channel ahead of time and hands it to a list screen once one
 * attaches. Subclasses supply the channel id. startPreload runs an ArticleLoader whose onResult
 * caches the bundle parts and forwards a copy to any attached listener. A listener attached before
 * the result arrives gets the saved top articles instead. One attached afterwards gets a bundle
 * rebuilt from the cache.
 */
package com.vivo.browser.preload;

import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.ArticleLoader;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.ui.header.webdata.HeaderCardData;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedsPreloader implements ArticleLoader.ResultCallback {

    protected PreloadListener viewModel;
    protected ArticleLoader dataLoader;
    /**
     * Null until the first result arrives and false afterwards; attachViewModel uses null to
     * choose between the top articles and the cached bundle.
     */
    protected Boolean isPending;
    protected List<ArticleFeed> topArticles;
    protected List<ArticleFeed> articles;
    protected TopArticleData articleAdapter;
    protected SubChannelData channelState;
    protected HeaderCardData headerModel;

    protected FeedsPreloader() {
    }

    public void attachViewModel(PreloadListener viewModel) {
        if (viewModel == null) {
            LogUtils2.warn("FeedsPreloadManager", "cannot attached a null viewModel");
            return;
        }
        if (this.viewModel == viewModel) {
            LogUtils2.warn("FeedsPreloadManager", "cannot attached a same viewModel again");
            return;
        }
        this.viewModel = viewModel;
        if (isPending == null) {
            this.viewModel.onTopArticlesReady(topArticles);
        } else {
            ArticleBundle bundle = new ArticleBundle(1, new ArrayList<>(articles), articleAdapter, channelState, headerModel);
            this.viewModel.onPreloaded(bundle);

        }
    }

    /**
     * Keeps exactly the first four articles, or none when fewer than four are given. For example,
     * ten articles keep items 0 to 3, while three articles leave the list empty.
     */
    public void setTopArticles(List<ArticleFeed> articles) {
        if (topArticles == null) {
            topArticles = new ArrayList<>();
        }
        topArticles.clear();
        if (articles == null || articles.size() < 4) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            topArticles.add(articles.get(i));
        }
    }

    /** The articles a closing list showed; their first four open the list next time. */
    public void updateArticles(List<ArticleFeed> shown) {
        setTopArticles(shown);
    }

    public void startPreload() {
        preloadArticleData();
    }

    private void preloadArticleData() {
        LogUtils2.info("FeedsPreloadManager", "preloadArticleData channlId :  " + getChannelId());

        // The loader is created on the first call and reused for later loads.
        if (dataLoader == null) {
            dataLoader = new ArticleLoader(this);
        }
        dataLoader.loadArticles(1, getChannelId());
    }

    @Override
    public void onResult(@NonNull ArticleBundle bundle) {
        // While a listener is attached the bundle is forwarded; it is cached in either case. A
        // listener gets its own copy of the list, as its presenter clears that list on destroy.
        isPending = false;
        if (viewModel != null) {
            viewModel.onPreloaded( new ArticleBundle(1, new ArrayList<>(bundle.articles), bundle.extra, bundle.channelInfo
                    , bundle.headerInfo));
        }
        articles = bundle.articles;
        articleAdapter = bundle.extra;
        channelState = bundle.channelInfo;
        headerModel = bundle.headerInfo;
    }

    protected abstract String getChannelId();

    /**
     * The cached result stays in place, so a later attach still receives it.
     */
    public void detachViewModel() {
        viewModel = null;
    }
}

/*
 * Keeps one feed channel's article list in memory, loads it through an ArticlePresenter and writes
 * results to BrowserArticleDb. Requests go out through loadArticles, or through the main-thread
 * handler in loadArticlesWithDelay, picking the browser-app or the news-app call. Finished loads
 * return in onRefreshData, which first hands the bundle to the attached FeedView and then merges
 * it into the cache in applyRefreshResult. Database writes and top-news version bookkeeping run as
 * posted tasks working on copies taken before posting. destroy releases the loader, drops pending
 * delayed loads and clears the cache.
 */
package com.vivo.browser.feeds.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.ArticleLoadModel;
import com.vivo.browser.feeds.article.ArticlePresenter;
import com.vivo.browser.feeds.article.DataVersionBaseData;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.fragment.FeedView;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.browser.feeds.ui.header.webdata.HeaderCardData;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.content.base.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class FeedListPresenter implements ArticlePresenter.ArticlePresenterListener,
        FeedPresenter {
    private static final String TAG = "FeedListPresenter";

    private Context context = null;
    public FeedFragment fragment = null;
    protected ChannelItem channelItem;
    private FeedView view;
    protected Handler handler;

    protected ArticlePresenter presenter;
    private List<ArticleFeed> articles = null;

    private TopArticleData articleData = null;
    private SubChannelData feedData = null;
    private HeaderCardData headerInfo = null;

    /**
     * fragment is assigned before createPresenter runs because the default createPresenter passes
     * it to ArticleLoadModel. A subclass override runs here, before the subclass's own field
     * initialisers.
     */
    public FeedListPresenter(Context context, @NonNull ChannelItem channelItem, int feedPosition,
                             FeedFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.channelItem = channelItem;
        this.handler = new Handler(Looper.getMainLooper());

        presenter = createPresenter(this.context, this);
    }

    /**
     * Hook for subclasses to supply another loader. The result becomes presenter, and the listener
     * is always this presenter.
     */
    protected ArticlePresenter createPresenter(Context context,
                                               @NonNull ArticlePresenter.ArticlePresenterListener listener) {
        return new ArticleLoadModel(context, listener, fragment);
    }


    @Override
    public void attachView(FeedView view) {
        if (view == null) {
            return;
        }
        // Attaching the same view again does nothing, so it is not sent the cached list twice.
        if (view == this.view) {
            LogUtils2.info(TAG, this.view + " had been attached");
            return;
        }
        this.view = view;
        // A cached list is replayed as refresh type 1 together with the cached channel and header
        // data, so a view attached after a load still shows it.
        if (articles != null) {
            ArticleBundle bundle = new ArticleBundle(1, articles, articleData);
            bundle.channelInfo = feedData;
            bundle.headerInfo = headerInfo;

            LogUtils2.debug(TAG, "onLoadFinish: onViewAttached: " + headerInfo);
            view.onLoadFinish(bundle);
        }
    }

    @Override
    public TopArticleData getData() {
        return articleData;
    }

    /**
     * An external bundle takes the same path as a loaded result: the view is notified first, then
     * the cache is updated.
     */
    @Override
    public void refreshData(ArticleBundle data) {
        onRefreshData(data);
    }

    @Override
    public void refreshByType(@IRefreshType.RefreshType int refreshType) {
        // A delay of 0 still posts to the main handler when nothing is cached, so the request runs
        // on a later loop pass and not inside this call.
        loadArticlesWithDelay(refreshType, 0);
    }

    @Override
    public void loadArticlesWithDelay(@IRefreshType.RefreshType final int refreshType, long delayMillis) {
        // When a list is cached, no request is made. The view gets the cache at once, tagged with
        // the requested refresh type.
        if (articles != null) {
            if (view != null) {
                ArticleBundle bundle = new ArticleBundle(refreshType, articles, articleData);
                bundle.channelInfo = feedData;
                bundle.headerInfo = headerInfo;
                view.onLoadFinish(bundle);
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the task runs, not when it was posted. If the app is neither
                    // the browser nor the news app, no request is made.
                    if (presenter != null && channelItem != null) {
                        if (AppPackageUtils.isBrowserApp()) {
                            presenter.requestArticles(refreshType, channelItem.getChannelId());
                        } else if (AppPackageUtils.isNewsApp()) {
                            presenter.requestChannelArticles(refreshType, channelItem.getChannelId(), channelItem.getChannelName());
                        }
                    }
                }
            }, delayMillis);
        }
    }

    @Override
    public void loadArticles(@IRefreshType.RefreshType final int refreshType, final int requestCount, final int duration) {
        // Unlike loadArticlesWithDelay, this always asks the loader, ignores the cache, and passes
        // the requested count and duration. The browser app sends only the channel id; the news
        // app also sends the name.
        if (presenter != null) {
            if (AppPackageUtils.isBrowserApp()) {
                presenter.refreshArticles(channelItem.getChannelId(), refreshType, requestCount, duration);
            } else if (AppPackageUtils.isNewsApp()) {
                presenter.refreshChannelArticles(channelItem.getChannelId(), channelItem.getChannelName(), refreshType, requestCount, duration);
            }
        }
    }

    @Override
    public void setArticleRead(ArticleFeed article) {
        // Top news items are never marked read. Ads of style 2 go through markBrowserAdRead; every
        // other item, including ads of other styles, goes through markBrowserArticleRead. The
        // write runs as a FeedsWorkerHandler task.
        if (article != null && !article.isTopNews) {
            FeedsWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.debug(TAG, article + " set to has read ");
                    LogUtils2.debug(TAG, "set to has read result:"
                            + (article instanceof AdBase && article.style == 2
                            ? BrowserArticleDb.markBrowserAdRead((AdBase) article)
                            : BrowserArticleDb.markBrowserArticleRead(article)));
                }
            });
        }
    }

    @Override
    public void setCommentCount(ArticleFeed article) {
        // Uses the same routing as setArticleRead (style-2 ads versus everything else), but with
        // no null or top-news check.
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils2.info(TAG, "set comment count result:"
                        + (article instanceof AdBase && article.style == 2
                        ? BrowserArticleDb.updateBrowserAdCommentCounts((AdBase) article)
                        : BrowserArticleDb.updateBrowserCommentCounts(article)));
            }
        });
    }

    @Override
    public void onRefreshData(@NonNull ArticleBundle data) {
        LogUtils2.debug(TAG, "refreshType : " + data.refreshType + " mChannelItem: " + channelItem + " normalArticle: " + data.articles);
        LogUtils2.debug(TAG, "topArticleData: " + data.extra);
        LogUtils2.debug(TAG, "onLoadFinish: onLoadFinish: " + data.headerInfo);

        // The view is notified before applyRefreshResult, so it sees the bundle before the bundle
        // is merged into the cache.
        if (view != null) {
            view.onLoadFinish(data);
        }
        applyRefreshResult(data);
    }

    @Override
    public void onRefreshType(int refreshType) {
        LogUtils2.warn(TAG, "refreshType : " + refreshType + " mChannelItem: " + channelItem);
        if (view != null) {
            view.onLoadError(refreshType);
        }
    }

    @Override
    public void onArticlesLoaded(List<ArticleFeed> feeds) {
        if (feeds != null && feeds.size() > 0) {

        }
    }

    @Override
    public void destroy() {
        LogUtils2.info(TAG, "destroy : " + channelItem);
        // The loader is released first so it stops calling back. Removing every handler message
        // then drops delayed loads still waiting on the main handler.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        handler.removeCallbacksAndMessages(null);
        // For refresh types 0 and 1 the cache is the bundle's own list object, so clearing it here
        // also empties the list that bundle carried.
        if (articles != null) {
            articles.clear();
            articles = null;
        }
        if (articleData != null) {
            articleData.clearItems();
            articleData = null;
        }
    }

    /**
     * Worked example with cache [A, B], a bundle of [C] and the caching strategy off: types 2 and
     * 4 to 7 give [C, A, B] and save the whole list; type 3 gives [A, B, C] and saves only [C].
     * With the caching strategy on, every one of these types gives [C] and saves it.
     */
    private void applyRefreshResult(@NonNull final ArticleBundle data) {
        setChannelData(data.channelInfo);
        setHeaderData(data.headerInfo);
        articleData = data.extra;
        // The top data and a copy of its items are captured now, because the posted tasks run
        // later and another load may replace articleData in between.
        final TopArticleData topData = articleData;
        final List<ArticleFeed> topItems = copyTopItems(topData);
        // refresh types 0 and 1 replace the cached list, the others merge into it
        if (data.refreshType == 1 || data.refreshType == 0) {
            // The cache takes the bundle's list itself, which may be null. For these types nothing
            // is saved and updateViewAfterLoad is not called.
            articles = data.articles;
        } else {
            if (articles == null) {
                articles = new ArrayList<>();
            }
            // A bundle with no articles leaves the cache as it is but still runs the top-news
            // step.
            if (data.articles != null && data.articles.size() > 0) {
                switch (data.refreshType) {
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (FeedsRefreshManager.getInstance().isCachingStrategyOn()) {
                            articles.clear();
                            articles.addAll(data.articles);
                        } else {
                            articles.addAll(0, data.articles);
                        }
                        // The list is copied before posting, so the worker writes a snapshot even
                        // if the cache changes afterwards. firstPage false stores it as the normal
                        // list, apart from the top items.
                        final List<ArticleFeed> articlesToSave = new ArrayList<>(articles);
                        FeedsWorkerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                saveChannelArticles(channelItem.getChannelId(), false, articlesToSave);
                                updateViewAfterLoad(topData, topItems);
                            }
                        });
                        break;
                    case 3:
                        if (FeedsRefreshManager.getInstance().isCachingStrategyOn()) {
                            articles.clear();
                            articles.addAll(data.articles);
                            final List<ArticleFeed> articlesToSave3 = new ArrayList<>(articles);
                            FeedsWorkerHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    saveChannelArticles(channelItem.getChannelId(), false, articlesToSave3);
                                    updateViewAfterLoad(topData, topItems);
                                }
                            });
                            break;
                        } else {
                            // Appended items are saved on their own with saveBrowserArticles
                            // instead of replacing the channel's stored list.
                            articles.addAll(data.articles);
                            final List<ArticleFeed> articlesToSave2 = new ArrayList<>(data.articles);
                            FeedsWorkerHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    saveArticles(articlesToSave2);
                                    updateViewAfterLoad(topData, topItems);
                                }
                            });
                        }

                        break;
                    // Any other type that carries articles changes nothing and skips the top-news
                    // step.
                    default:
                        break;
                }
            } else {
                FeedsWorkerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewAfterLoad(topData, topItems);
                    }
                });
            }
        }
    }

    private void updateViewAfterLoad(final TopArticleData topData, final List<ArticleFeed> topItems) {
        ThreadManager.getInstance().postTask(
                () -> {
                    // Top items are stored as the channel's first page only when there is no top
                    // data or its status is New or Null. With no top data or no items, null is
                    // passed as the list.
                    if (topData == null
                            || topData.getStatus() == DataVersionBaseData.DataStatus.New
                            || topData.getStatus() == DataVersionBaseData.DataStatus.Null) {
                        if (topData != null) {
                            List<ArticleFeed> topNewsList = topItems;
                            if (topNewsList != null) {
                                saveChannelArticles(channelItem.getChannelId(), true,
                                        new ArrayList<>(topNewsList));
                            } else {
                                saveChannelArticles(channelItem.getChannelId(), true, null);
                            }
                        } else {
                            saveChannelArticles(channelItem.getChannelId(), true, null);
                        }
                    }

                    // Runs for every status; reportLoadState decides whether the stored version is
                    // saved, kept or removed.
                    reportLoadState(fragment == null? false: fragment.isPendant(), topData);
                }
        );
    }

    /**
     * Returns null when there is nothing to copy, and updateViewAfterLoad then passes null as the
     * first page.
     */
    private static List<ArticleFeed> copyTopItems(TopArticleData topData) {
        if (topData == null || topData.getTopArticleItems() == null) {
            return null;
        }
        return new ArrayList<>(topData.getTopArticleItems());
    }

    private void reportLoadState(boolean isPendant, TopArticleData articleData) {
        // The version is saved only when it is non-empty and the status is New or Null. A
        // non-empty version with any other status leaves the stored value alone, and a null data
        // object or an empty version removes it. Pendant and normal feeds go through separate
        // NewsPrefsHelper methods per channel.
        if (articleData != null
                && !TextUtils.isEmpty(articleData.getTopNewsVersion())) {
            if (articleData.getStatus() == DataVersionBaseData.DataStatus.Null
                    || articleData.getStatus() == DataVersionBaseData.DataStatus.New) {
                // 保存置顶块版本号
                if (isPendant) {
                    // 浮层新闻下load的
                    NewsPrefsHelper.savePendantTopNewsVersion(context, channelItem.getChannelId(),
                            articleData.getTopNewsVersion());
                } else {
                    NewsPrefsHelper.saveTopNewsVersion(context, channelItem.getChannelId(),
                            articleData.getTopNewsVersion());
                }
            }
        } else {
            if (isPendant) {
                NewsPrefsHelper.removePendantTopNewsVersion(context, channelItem.getChannelId());
            } else {
                NewsPrefsHelper.removeTopNewsVersion(context, channelItem.getChannelId());
            }
        }
    }

    // 请求下来的channelData状态为unChange时，需要设置当前缓存的channelData
    private void setChannelData(@Nullable SubChannelData info) {
        // A null info clears the cached channel data.
        if (info == null || info.getStatus() != DataVersionBaseData.DataStatus.NotChange) {
            this.feedData = info;
        }
    }

    private void setHeaderData(@Nullable HeaderCardData info) {
        // Unlike channel data, header data is replaced on every result, null included.
        this.headerInfo = info;
    }

    private void saveChannelArticles(final String channel, final boolean firstPage,
                                     final List<ArticleFeed> articleList) {
        // A null fragment counts as not pendant, so the write goes ahead.
        if (fragment == null || !fragment.isPendant()) {
            BrowserArticleDb.replaceBrowserChannelArticles(channel, firstPage, articleList);
        }
    }

    private void saveArticles(List<ArticleFeed> articles) {
        if (fragment == null || !fragment.isPendant()) {
            BrowserArticleDb.saveBrowserArticles(articles);
        }
    }
}

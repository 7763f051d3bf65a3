/*
 * Rebuilds a channel's feed from local storage off the main thread and delivers it as an
 * ArticleBundle on the main thread. A load reads the channel's articles from BrowserArticleDb on
 * FeedsWorkerHandler, moves items flagged isTopNews into TopArticleData, and trims or filters the
 * rest. It then rebuilds sub-channel and header-card data from the preferences that
 * ArticleJsonParser writes. The result is posted to a main-looper Handler, which release() can
 * cancel.
 */
package com.vivo.browser.feeds.article;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.subchannel.SubChannelItem;
import com.vivo.browser.feeds.subchannel.sp.SubChannelSp;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.header.webdata.HeaderCardData;
import com.vivo.browser.feeds.ui.header.webdata.WebHeaderPrefs;
import com.vivo.browser.feeds.ui.newstopic.NewsTopicDataManager;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载器，加载文章列表
 */
public class ArticleLoader {
    /**
     * Bound to the main looper, so onResult runs on the UI thread whichever thread started the
     * load.
     */
    private Handler handler;
    private ResultCallback listener;
    public FeedFragment fragment;

    public ArticleLoader(ResultCallback listener) {
        this(listener, null);
    }

    public ArticleLoader(ResultCallback listener, FeedFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
        handler = new Handler(Looper.getMainLooper());
    }

    public void loadArticles(final int refreshType,
            @NonNull final String channelId) {
        loadArticles(refreshType, channelId, "");
    }

    /**
     * All the reading and filtering runs on the worker; key is passed through to the database
     * query.
     */
    public void loadArticles(final int refreshType,
            @NonNull final String channelId, final String key) {
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ArticleFeed> articles = fetchArticles(channelId, key);
                // Channel "97" also reloads the banner topics stored under the tag that
                // ArticleJsonParser uses for bannerNews.
                if ("97".equals(channelId)) {
                    NewsTopicDataManager.getInstance().setTopics(
                            BrowserArticleDb.loadBrowserArticles("NewsTopicTurn.tag"));
                    NewsTopicDataManager.getInstance().saveAbstractsToSp();
                }
                final TopArticleData topArticleData = new TopArticleData();
                List<ArticleFeed> topNews = new ArrayList<>();
                topArticleData.setTopArticleItems(topNews);
                // Top items are pulled out so that the display list holds only ordinary articles.
                // Unlike the parser, no top-news version is set here.
                if (articles != null && articles.size() > 0) {
                    Iterator<ArticleFeed> articleItemIterator = articles.iterator();
                    while (articleItemIterator.hasNext()) {
                        ArticleFeed articleFeed = articleItemIterator.next();
                        if (articleFeed.isTopNews) {
                            articleItemIterator.remove();
                            topNews.add(articleFeed);
                        }
                    }
                }
                if (topNews.size() > 0) {
                    topArticleData.setStatus(DataVersionBaseData.DataStatus.New);
                } else {
                    topArticleData.setStatus(DataVersionBaseData.DataStatus.Null);
                }

                final List<ArticleFeed> displayArticles = new ArrayList<>();
                if (articles != null) {
                    // With the caching strategy on, the list goes through trimToLimit, otherwise
                    // through filterRecentItems. A null result from the database leaves the
                    // display list empty.
                    if (FeedsRefreshManager.getInstance().isCachingStrategyOn()) {
                        displayArticles.addAll(ArticleUtils.trimToLimit(articles));
                    } else {
                        displayArticles.addAll(ArticleUtils.filterRecentItems(articles));
                    }
                }
                // Built on the worker because both read shared preferences and parse JSON.
                final SubChannelData channelData = buildChannelData(channelId);

                final HeaderCardData headerData = buildHeaderData(channelId);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read at delivery time on the main thread, so a release()
                        // that lands after the worker posts but before this runs also stops
                        // delivery.
                        if (listener != null) {
                            ArticleBundle articleBundle = new ArticleBundle(refreshType,
                                    displayArticles, topArticleData);
                            articleBundle.channelInfo = channelData;
                            articleBundle.headerInfo = headerData;
                            listener.onResult(articleBundle);
                        }
                    }
                });
            }
        });
    }

    /**
     * 根据channelId查询对应的文章列表
     */
    private List<ArticleFeed> fetchArticles(String channelId, String key) {
        List<ArticleFeed> allArticles = BrowserArticleDb.loadBrowserArticlesWithChannel(channelId, key);
        return allArticles;
    }

    /**
     * Drops work already queued on the main handler and clears the listener, so the result of a
     * worker task still running is not delivered.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        listener = null;
    }

    /**
     * Status here is only New or Null. A stored array that parses to at least one item gives New,
     * while a missing value, bad JSON or an empty list gives Null. The version is copied as stored
     * and may be null.
     */
    static SubChannelData buildChannelData(String channelId) {
        // build subChannel data
        SubChannelData subChannelData = new SubChannelData();
        subChannelData.setSubTag(channelId);
        subChannelData.setSubDataVersion(
                SubChannelSp.subChannelSp.getString("version_prefix_" + channelId, null));
        String srcJson = SubChannelSp.subChannelSp.getString(channelId, null);
        List<SubChannelItem> subChannels = null;
        try {
            JSONArray jsonArray = null;
            if (!TextUtils.isEmpty(srcJson)) {
                jsonArray = new JSONArray(srcJson);
                subChannels = ArticleJsonParser.parseChannels(jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (subChannels != null && subChannels.size() > 0) {
            subChannelData.setSubChannelItems(subChannels);
            subChannelData.setStatus(DataVersionBaseData.DataStatus.New);
        } else {
            subChannelData.setStatus(DataVersionBaseData.DataStatus.Null);
        }
        return subChannelData;
    }

    /**
     * Status is New only when the stored JSON yields a non-empty listUrl and a non-empty
     * detailUrl; missing or unparseable data gives Null.
     */
    static HeaderCardData buildHeaderData(String channelId) {
        // build web data
        HeaderCardData headerData = new HeaderCardData();
        headerData.setSubTag(channelId);
        headerData.setSubDataVersion(WebHeaderPrefs.sharedPrefs
                .getString("version_prefix_" + channelId, null));
        try {
            String dataJson = WebHeaderPrefs.sharedPrefs.getString(channelId, null);
            if (!TextUtils.isEmpty(dataJson)) {
                ArticleJsonParser.fillHeaderUrls(headerData, new JSONObject(dataJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(headerData.getCardPageUrl()) ||
                TextUtils.isEmpty(headerData.getLandingPageUrl())) {
            headerData.setStatus(DataVersionBaseData.DataStatus.Null);
        } else {
            headerData.setStatus(DataVersionBaseData.DataStatus.New);
        }
        return headerData;
    }

    /**
     * Called on the main thread, once per load, unless release() ran first.
     */
    public interface ResultCallback {
        void onResult(@NonNull ArticleBundle bundle);
    }
}

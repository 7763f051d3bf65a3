/*
 * Gives browser feed code entry points into ArticleBaseDbHelper. Most methods forward their
 * arguments with the fixed source "article_from_browser", which the helper stores on rows and
 * passes to its queries. attachBrowserTinyVideoItems and updateBrowserArticleJson instead take
 * articleFrom from the caller, so their effect depends on the source passed in. Return values,
 * including null results, come straight from the helper.
 */
package com.vivo.browser.feeds.database;

import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;

import java.util.List;

/**
 * 浏览器资讯缓存数据库操作
 */
public class BrowserArticleDb {

    /**
     * 删除频道顶部新闻后保存新闻列表
     *
     * @param itemList 新闻列表
     */
    public static void replaceBrowserChannelArticles(String chennelId, boolean deleteTop, final List<ArticleFeed> itemList) {
        // The top-row delete runs even when itemList is null or empty; only the save is skipped
        // then.
        ArticleBaseDbHelper.replaceChannelArticles("article_from_browser", chennelId, deleteTop, itemList);
    }

    /**
     * 保存新闻列表
     *
     * @param itemList 新闻列表
     */
    public static void saveBrowserArticles(final List<ArticleFeed> itemList) {
        ArticleBaseDbHelper.saveArticles("article_from_browser", itemList);
    }

    /**
     * Returns null, not an empty list, when the channel has no cached rows that are not disliked.
     */
    public static List<ArticleFeed> loadBrowserArticlesWithChannel(final String channelId, String channelName) {
        return ArticleBaseDbHelper.loadArticlesWithChannel("article_from_browser", channelId, channelName);
    }

    /**
     * 标记广告已读
     */
    public static boolean markBrowserAdRead(final AdBase adData) {
        return ArticleBaseDbHelper.markAdRead("article_from_browser", adData);
    }

    /**
     * 标记新闻已读
     */
    public static boolean markBrowserArticleRead(final ArticleFeed articleFeed) {
        return ArticleBaseDbHelper.markArticleRead("article_from_browser", articleFeed);
    }

    /**
     * 标记广告已曝光
     */
    public static boolean markBrowserAdExposed(final AdBase adData) {
        return ArticleBaseDbHelper.markAdExposed("article_from_browser", adData);
    }

    /**
     * 标记新闻不感兴趣
     */
    public static boolean markBrowserArticleDisliked(final ArticleFeed articleFeed) {
        return ArticleBaseDbHelper.markArticleDisliked("article_from_browser", articleFeed);
    }
    /**
     * The source comes from the caller here; the result is true only if every row matched by docId
     * was rewritten without an exception.
     */
    public static boolean attachBrowserTinyVideoItems(String articleFrom, final String channelId, String docId, final List<TinyVideoItem> itemList) {
       return ArticleBaseDbHelper.attachTinyVideoItems(articleFrom, channelId, docId, itemList);
    }

    /**
     * 更新新闻json字符串
     */
    public static boolean updateBrowserArticleJson(String articleFrom, ArticleFeed feed) {
        return ArticleBaseDbHelper.updateArticleJson(articleFrom, feed);
    }

    /**
     * 更新广告评论数
     */
    public static boolean updateBrowserAdCommentCounts(AdBase adBase) {
        return ArticleBaseDbHelper.updateAdCommentCounts("article_from_browser", adBase);
    }

    /**
     * 更新新闻评论数
     */
    public static boolean updateBrowserCommentCounts(final ArticleFeed articleFeed) {
        return ArticleBaseDbHelper.updateCommentCounts("article_from_browser", articleFeed);
    }

    /**
     * 返回缓存中的新闻
     */
    public static List<ArticleFeed> loadBrowserArticles(String channelId){
        // Reparses each cached row's JSON; rows that fail to parse are dropped instead of failing
        // the call, and no rows gives null.
        return ArticleBaseDbHelper.loadArticles("article_from_browser", channelId);
    }
    /**
     * 替换频道的新闻列表
     *
     * @param itemList 新闻列表
     */
    @Deprecated
    public static void replaceBrowserArticles(final List<ArticleFeed> itemList, String channelId) {
        // A null or empty list skips the delete entirely, unlike replaceBrowserChannelArticles,
        // which deletes first.
        ArticleBaseDbHelper.replaceArticles("article_from_browser", itemList, channelId);
    }
    /**
     * 更新曝光数据
     */
    public static boolean markBrowserPartnerExposed(final List<ArticleFeed> feedList) {
        // Returns false when the list is null or empty or when no cached row matches any non-blank
        // docId.
        return ArticleBaseDbHelper.markPartnerExposed("article_from_browser", feedList);
    }
}

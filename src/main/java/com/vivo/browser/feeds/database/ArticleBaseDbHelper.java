/*
 * Implements the cached feed operations behind BrowserArticleDb on the table returned by
 * ArticleDao.resolveTableName(). It saves and replaces a channel's articles, loads them back as
 * ArticleFeed objects, and flags cached rows as read, exposed or disliked, or gives them new
 * comment counts. Every method takes articleFrom, which writes store on each row and every query
 * receives. The update methods share one pattern: choose a lookup by channel and docId, by docId,
 * or by ad token, return false when nothing matches, change each row in memory, then write all
 * rows back with updateAll.
 */
package com.vivo.browser.feeds.database;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.FeedsItemData;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ArticleTopicCards;
import com.vivo.browser.feeds.article.model.TinyVideoGroupParser;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.content.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯缓存数据库操作
 */
class ArticleBaseDbHelper {

    /**
     * 删除频道顶部新闻后保存新闻列表
     *
     * @param itemList 新闻列表
     */
    public static void replaceChannelArticles(String articleFrom, final String channelId, boolean deleteTop, final List<ArticleFeed> itemList) {
        // The delete runs even when itemList is null or empty; saveArticles then returns early and
        // inserts nothing.
        ArticleDao.resolveTableName().deleteTopArticles(articleFrom, channelId, deleteTop);
        saveArticles(articleFrom, itemList);
    }

    /**
     * 保存新闻列表
     *
     * @param itemList 新闻列表
     */
    public static void saveArticles(String articleFrom, final List<ArticleFeed> itemList) {
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        // Expired items are dropped before conversion; only the rest are tagged with articleFrom
        // and written in one insertAll call.
        List<ArticleFeed> list = ArticleUtils.filterExpiredItems(itemList);

        final List<FeedsItemData> dataList = new ArrayList<FeedsItemData>();
        for (ArticleFeed item : list) {
            FeedsItemData data = ArticleUtils.toFeedsItemData(item);
            data.setArticleFrom(articleFrom);
            dataList.add(data);
        }
        ArticleDao.resolveTableName().insertAll(dataList);
    }


    public static List<ArticleFeed> loadArticlesWithChannel(String articleFrom, final String chennelId, String channelName) {
        // Disliked rows are left out by this query. No rows gives null rather than an empty list,
        // so callers must check for null.
        List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryNotDisliked(articleFrom, chennelId);
        if (queryList == null || queryList.size() < 1) {
            return null;
        }

        List<ArticleFeed> feedList = new ArrayList<ArticleFeed>();
        ChannelItem channelItem = null;
        // A ChannelItem is built only in the news app and only when a channel name is given;
        // otherwise null is passed to fromFeedsItemData.
        if (AppPackageUtils.isNewsApp() && !TextUtils.isEmpty(channelName)) {
            channelItem = new ChannelItem(chennelId, channelName);
        }
        for (FeedsItemData itemData : queryList) {
            if (itemData == null) {
                continue;
            }
            ArticleFeed feed = ArticleUtils.fromFeedsItemData(itemData, channelItem);
            if (feed == null) {
                continue;
            }
            //topic 卡片为空，则不加入列表
            ArticleTopicCards topicCards = feed.getArticleTopicCards();
            // A feed whose topic-card holder has no cards is skipped; a feed with no holder at all
            // (topicCards null) is kept.
            if (topicCards != null && (topicCards.cardItems == null || topicCards.cardItems.size() <= 0)) {
                continue;
            }
            feedList.add(feed);
        }
        return feedList;
    }

    /**
     * 标记广告已读
     */
    public static boolean markAdRead(String articleFrom, final AdBase adData) {
        // Returns false without touching the table when the ad, its docId, its vivoAdItem or the
        // package name used as the ad token is missing.
        if (adData == null) {
            return false;
        }

        String docId = adData.docId;
        if (TextUtils.isEmpty(docId)) {
            return false;
        }

        VivoAdItem adItem = adData.vivoAdItem;
        if (adItem == null) {
            return false;
        }
        String adToken = adItem.packageName;
        if (TextUtils.isEmpty(adToken)) {
            return false;
        }

        // The channel branch matches on channel and docId, so only this ad's rows in that
        // channel are marked read.
        boolean useChannelQuery = TabItemUtils.isLastReadItem(adData) && !TextUtils.isEmpty(adData.getJsonString());
        if (useChannelQuery) {
            String channelId = adData.channelId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByChannelAndDocId(articleFrom, channelId, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                // Flags are set on the loaded rows and saved in one updateAll; an empty match has
                // already returned false before any write.
                itemData.setHasRead(true);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        } else {
            // Otherwise rows are looked up by the ad token together with the docId.
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByAdToken(articleFrom, adToken, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setHasRead(true);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        }
        return true;
    }

    /**
     * 标记新闻已读
     */
    public static boolean markArticleRead(String articleFrom, final ArticleFeed articleFeed) {
        if (articleFeed == null) {
            return false;
        }

        // The channel-scoped lookup is used only for article items that carry a JSON string; other
        // feeds are looked up by docId without a channel.
        boolean useChannelQuery = TabItemUtils.isArticleItem(articleFeed) && !TextUtils.isEmpty(articleFeed.getJsonString());
        if (useChannelQuery) {
            String channelId = articleFeed.channelId;
            String docId = articleFeed.docId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByChannelAndDocId(articleFrom, channelId, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setHasRead(true);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        } else {
            String docId = articleFeed.docId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByDocId(articleFrom, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setHasRead(true);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        }
        return true;
    }

    /**
     * 标记广告已曝光
     */
    public static boolean markAdExposed(String articleFrom, final AdBase adData) {
        if (adData == null) {
            return false;
        }

        String docId = adData.docId;
        if (TextUtils.isEmpty(docId)) {
            return false;
        }

        VivoAdItem adItem = adData.vivoAdItem;
        if (adItem == null) {
            return false;
        }
        String adToken = adItem.packageName;
        if (TextUtils.isEmpty(adToken)) {
            return false;
        }

        // As in markAdRead, the channel branch here matches on docId. The adToken is still
        // required by the checks above.
        boolean useChannelQuery = TabItemUtils.isLastReadItem(adData) && !TextUtils.isEmpty(adData.getJsonString());
        if (useChannelQuery) {
            String channelId = adData.channelId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByChannelAndDocId(articleFrom, channelId, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                // Exposure is stored as the int 1; loadArticles reads the 1 back and sets the ad's
                // vivoAdItem.installed.
                itemData.setVivoAdHasExposure(1);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        } else {
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByAdToken(articleFrom, adToken, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setVivoAdHasExposure(1);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        }
        return true;
    }

    /**
     * 标记新闻不感兴趣
     */
    public static boolean markArticleDisliked(String articleFrom, final ArticleFeed articleFeed) {
        if (articleFeed == null) {
            return false;
        }

        // Unlike markArticleRead, video-tab feeds also take the channel branch when they carry
        // JSON.
        boolean useChannelQuery = (TabItemUtils.isArticleItem(articleFeed)||articleFeed.mIsVideoTabType) && !TextUtils.isEmpty(articleFeed.getJsonString());
        String docId = articleFeed.docId;
        if (useChannelQuery) {
            String channelId = articleFeed.channelId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByChannelAndDocId(articleFrom, channelId, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                // Disliked is stored as 1. loadArticles and loadArticlesWithChannel read through
                // queryNotDisliked.
                itemData.setNewsDisliked(1);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        } else {
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByDocId(articleFrom, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setNewsDisliked(1);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        }
        return true;
    }

    /**
     * 更新新闻评论数
     */
    public static boolean updateCommentCounts(String articleFrom, final ArticleFeed articleFeed) {
        if (articleFeed == null) {
            return false;
        }

        // Same branch rule as markArticleDisliked: article items or video-tab feeds with a JSON
        // string use the channel lookup.
        boolean useChannelQuery = (TabItemUtils.isArticleItem(articleFeed)||articleFeed.mIsVideoTabType) && !TextUtils.isEmpty(articleFeed.getJsonString());
        String docId = articleFeed.docId;
        if (useChannelQuery) {
            String channelId = articleFeed.channelId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByChannelAndDocId(articleFrom, channelId, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                // Each matched row gets the feed's current commentCount, which loadArticles later
                // copies back onto parsed items.
                itemData.setCommentCounts(articleFeed.commentCount);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        } else {
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByDocId(articleFrom, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setCommentCounts(articleFeed.commentCount);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        }
        return true;
    }

    /**
     * 更新广告评论数
     */
    public static boolean updateAdCommentCounts(String articleFrom, AdBase adBase) {
        if (adBase == null) {
            return false;
        }

        String docId = adBase.docId;
        if (TextUtils.isEmpty(docId)) {
            return false;
        }

        VivoAdItem adItem = adBase.vivoAdItem;
        if (adItem == null) {
            return false;
        }
        String adToken = adItem.packageName;
        if (TextUtils.isEmpty(adToken)) {
            return false;
        }

        // Same ad checks and branch choice as markAdRead; only the written value differs, taken
        // from adBase.commentCount.
        boolean useChannelQuery = TabItemUtils.isLastReadItem(adBase) && !TextUtils.isEmpty(adBase.getJsonString());
        if (useChannelQuery) {
            String channelId = adBase.channelId;
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByChannelAndDocId(articleFrom, channelId, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setCommentCounts(adBase.commentCount);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        } else {
            List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByAdToken(articleFrom, adToken, docId);
            if (queryList == null || queryList.size() < 1) {
                return false;
            }

            for (FeedsItemData itemData : queryList) {
                itemData.setCommentCounts(adBase.commentCount);
            }

            ArticleDao.resolveTableName().updateAll(queryList);
        }
        return true;
    }

    /**
     * 返回缓存中的新闻
     */
    public static List<ArticleFeed> loadArticles(String articleFrom, String channelId) {
        // Returns null for no rows. Otherwise each row's stored JSON is reparsed with the channel,
        // the row's list type, the request_id from the JSON and the from-cache flag.
        List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryNotDisliked(articleFrom, channelId);
        if (queryList == null || queryList.size() < 1) {
            return null;
        }

        List<ArticleFeed> itemList = new ArrayList<ArticleFeed>();
        for (FeedsItemData itemData : queryList) {
            String json = itemData.getDataJson();
            ArticleFeed item = null;

            //数据为空，跳过
            if (TextUtils.isEmpty(json)) {
                continue;
            }

            // A parse failure is logged at debug level and that row is skipped, so one bad row
            // does not abort the whole load.
            try {
                JSONObject jsonObj = new JSONObject(json);
                item = ArticleJsonParser.parseItem(jsonObj, new ArticleParams2.Builder().setChannelId(channelId).setListType(itemData.getFeedsListType()).setRequestId(JsonUtils.getJsonString("request_id", jsonObj)).setFromCache(true).build());
            } catch (Exception e) {
                LogUtils2.debug("ArticleBaseDbHelper", String.format("parseJson error : %s", e.getMessage()));
            }

            if (item == null) {
                continue;
            }

            //填充数据库中的数据
            item.feedsListType = itemData.getFeedsListType();
            // Read state, comment count and list type live in row fields that the mark and update
            // methods change without rewriting the JSON, so they override the parsed values.
            item.hasRead = itemData.isHasRead();
            item.commentCount = itemData.getCommentCounts();

            // An exposure flag of 1 marks the ad item installed only when the item has an AdBase
            // with a vivoAdItem; other values and plain articles leave it as parsed.
            boolean exposure = ((itemData.getVivoAdHasExposure()==1)?true:false) ;
            AdBase adBase = item.getAdBase();
            if (exposure && adBase!=null && adBase.vivoAdItem != null){
                adBase.vivoAdItem.installed  = true;
            }

            itemList.add(item);
        }
        return itemList;
    }

    /**
     * 替换频道的新闻列表
     *
     * @param itemList 新闻列表
     */
    @Deprecated
    public static void replaceArticles(String articleFrom, final List<ArticleFeed> itemList, String channelId) {
        // A null or empty list returns before the delete, so the channel's rows stay;
        // replaceChannelArticles deletes first in that case.
        if (itemList == null || itemList.size() < 1) {
            return;
        }

        //清除该频道的新闻
        ArticleDao.resolveTableName().deleteArticlesByChannel(articleFrom, channelId);
        // Uses saveUnexpiredArticles, which filters by postTime itself, not
        // ArticleUtils.filterExpiredItems as saveArticles does.
        saveUnexpiredArticles(articleFrom, itemList);
    }

    public static void saveUnexpiredArticles(String articleFrom, final List<ArticleFeed> itemList) {
        if (itemList == null || itemList.size() < 1) {
            return;
        }

        final List<FeedsItemData> dataList = new ArrayList<FeedsItemData>();
        for (ArticleFeed item : itemList) {
            //过滤掉过期的情况
            long diff = Math.abs(item.postTime - System.currentTimeMillis());
            // Math.abs makes future-dated posts count too. With a cache time of 3600000 ms, a post
            // 2 hours ahead or behind gives a diff of 7200000 and is skipped. insertAll still runs
            // with an empty list if every item was skipped.
            if (diff > FeedsRefreshManager.getInstance().getCacheTime()) {
                LogUtils2.info("ArticleBaseDbHelper", "clear cache");
                continue;
            }

            FeedsItemData data = ArticleUtils.toFeedsItemData(item);
            data.setArticleFrom(articleFrom);
            dataList.add(data);
        }
        ArticleDao.resolveTableName().insertAll(dataList);
    }

    /**
     * 更新曝光数据
     */
    public static boolean markPartnerExposed(String articleFrom, final List<ArticleFeed> feedList) {
        if (feedList == null || feedList.size() <= 0) {
            return false;
        }

        // Blank docIds are dropped; if none remain, the empty list is still passed to
        // queryByDocIds.
        final List<String> docIdList = new ArrayList<String>();
        for (ArticleFeed item : feedList) {
            String docId = item.docId;
            if (!TextUtils.isEmpty(docId)) {
                docIdList.add(docId);
            }
        }

        List<FeedsItemData> dataList = ArticleDao.resolveTableName().queryByDocIds(articleFrom, docIdList);
        if (dataList == null || dataList.size() < 1) {
            return false;
        }

        for (FeedsItemData data : dataList) {
            data.setPartnerExposed(1);
        }

        ArticleDao.resolveTableName().updateAll(dataList);
        return true;
    }

    /**
     * 更新新闻json字符串
     */
    public static boolean updateArticleJson(String articleFrom, ArticleFeed feed) {
        if (feed == null || TextUtils.isEmpty(feed.docId)) {
            return false;
        }

        String docId = feed.docId;
        List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByDocId(articleFrom, docId);
        if (queryList == null || queryList.size() < 1) {
            return false;
        }

        // The same JSON string replaces the stored data of every row returned for this docId.
        String json = feed.getJsonString();
        for (FeedsItemData itemData : queryList) {
            itemData.setDataJson(json);
        }

        ArticleDao.resolveTableName().updateAll(queryList);
        return true;
    }

    public static boolean attachTinyVideoItems(String articleFrom, final String channelId, String docId, final List<TinyVideoItem> itemList) {
        // The copy is made before the docId check, so a null itemList throws NullPointerException
        // there. Every rebuilt row uses this one copy.
        List<TinyVideoItem> list = new ArrayList<>();
        list.addAll(itemList);
        if (TextUtils.isEmpty(docId)) {
            return false;
        }

        List<FeedsItemData> queryList = ArticleDao.resolveTableName().queryByDocId(articleFrom, docId);
        if (queryList == null || queryList.size() < 1) {
            return false;
        }

        // Starts true and turns false if any row fails. A failing row keeps its old JSON because
        // setDataJson comes last, but updateAll still writes all rows.
        boolean attached = true;
        for (FeedsItemData itemData : queryList) {
            try {
                String json = itemData.getDataJson();
                // Each row's JSON is parsed as a tiny-video group to recover its header fields,
                // then replaced by a new object holding only the fields put below plus the new
                // items.
                ArticleParams2 param = new ArticleParams2.Builder().setListType(0).setJson(json).build();

                JSONObject jsonObj = new JSONObject(json);
                TinyVideoGroupParser tinyVideoGroupParser = new TinyVideoGroupParser(param);
                ArticleFeed videoGroupItem = tinyVideoGroupParser.parse(jsonObj);
                videoGroupItem.tinyVideoItems = list;
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                // Index i is kept even when an item has no JSON, and put(i, …) pads skipped
                // indices. So if item 1 has no JSON, index 1 stays an empty slot between items 0
                // and 2.
                for(int i =0; i < list.size(); i++){
                    String tempJson =  list.get(i).getJsonString();
                    if (!TextUtils.isEmpty(tempJson)){
                        array.put(i,new JSONObject(tempJson));
                    }
                }
                object.put("tinyVideoItems",array);
                object.put("tinyVideoGroupStyle",videoGroupItem.tinyVideoGroupStyle);
                object.put("docId",videoGroupItem.docId);
                object.put("title",videoGroupItem.title);
                object.put("type",videoGroupItem.serverFeedType);
                object.put("newsType",videoGroupItem.serverNewsType);
                object.put("source",videoGroupItem.source);
                object.put("postTime",videoGroupItem.postTime);
                object.put("video", videoGroupItem.isVideo());

                itemData.setDataJson(object.toString());
            }catch (Exception e){
                e.printStackTrace();
                attached = false;
            }
        }
        ArticleDao.resolveTableName().updateAll(queryList);
        return attached;
    }
}

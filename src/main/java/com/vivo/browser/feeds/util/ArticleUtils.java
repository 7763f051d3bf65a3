/*
 * Static helpers for feed articles. They cut cached lists by age or down to fourteen items, and
 * post count queries and approval reports as JSON bodies through HttpClient. They pick an image
 * out of a comma-separated image string, and turn articles into FeedsItemData storage records and
 * back. The storage round trip keeps the article's raw JSON together with its changeable flags. On
 * the way back the JSON is parsed again, the stored flags are put back over it, and stale ads in
 * channels 98 and 97 are dropped.
 */
package com.vivo.browser.feeds.util;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.feeds.FeedsChannelUtils;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.FeedsItemData;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ArticleTopicCards;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailUtils;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleUtils {
    private static final String LOG_TAG = "ArticleUtils";

    /**
     * 保留未超出缓存时长的条目；若全部过期，则截取列表中较新的部分
     */
    public static <T extends ArticleFeed> List<T> filterRecentItems(List<T> articles) {
        // A null input gives an empty list, never null.
        if (articles == null) {
            return new ArrayList<>(0);
        }
        List<T> results = new ArrayList<>();
        // The absolute difference also keeps items whose postTime is ahead of the clock. For
        // example, with a cacheTime of 3600000 ms, an item posted two hours ago is left out.
        long cacheTime = FeedsRefreshManager.getInstance().getCacheTime();
        for (T item : articles) {
            if (Math.abs(item.postTime - System.currentTimeMillis())
                    <= cacheTime) {
                results.add(item);
            }
        }
        // When no item is fresh, a non-empty input still yields up to fourteen items through
        // trimToLimit, so only an empty input gives an empty result.
        if (results.size() > 0) {
            return results;
        } else {
            return trimToLimit(articles);
        }
    }

    /**
     * 淘汰数据到 limit
     * 取limit条有效数据
     */
    public static <T extends ArticleFeed> List<T> trimToLimit(List<T> articles) {
        // The sort direction is judged only from the first and last postTime, and equal times
        // count as ascending. For example, 20 items in descending order keep indexes 0 to 13; in
        // ascending order they keep indexes 6 to 19, the newest end in both cases.
        List<T> results = new ArrayList<>();
        if (articles == null || articles.size() == 0) {
            return results;
        }
        T favoriteItem = articles.get(0);
        T secondItem = articles.get(articles.size() - 1);
        if (favoriteItem.postTime > secondItem.postTime) {
            // order desc, favoriteItem.postTime is the newer one
            int maxSize = Math.min(14, articles.size());
            for (int i = 0; i < maxSize; i++) {
                results.add(articles.get(i));
            }
        } else {
            // order asc, favoriteItem.postTime is the older one
            int minIndex = Math.max(0, articles.size() - 14);
            for (int i = minIndex; i < articles.size(); i++) {
                results.add(articles.get(i));
            }
        }
        return results;
    }

    /**
     * onCountsLoaded fires only for a retcode of 0 with all three counts present and non-negative,
     * and onFailure only on a network error. Any other reply calls neither.
     */
    public interface ArticleCountsCallback {
        void onCountsLoaded(long approve, long share, long comment);

        void onFailure();
    }

    /**
     * Returns without calling the callback when either argument is null or building the JSON body
     * throws.
     */
    public static void fetchArticleCounts(ArticleFeed article, final ArticleCountsCallback callback) {
        if (callback == null || article == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // fixed field: docId, title, url, from
            jsonObject.put("docId", article.docId);
            jsonObject.put("title", article.title);
            String url = article.url;
            jsonObject.put("url", url);
            jsonObject.put("from", String.valueOf(article.source));
            // A type of 2 marks ad items and 1 everything else.
            jsonObject.put("type", article.isAdType() ? 2 : 1);
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            // userId is sent only for a signed-in account that has a non-empty openId.
            if (credentials != null && !TextUtils.isEmpty(credentials.openId)) {
                jsonObject.put("userId", credentials.openId);
            }
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), jsonObject);
            // appCode is added only in the news app build, and only when the constant is
            // non-empty.
            if (AppPackageUtils.isNewsApp() && !TextUtils.isEmpty(FeedsConstant.APP_CODE)) {
                jsonObject.put("appCode", FeedsConstant.APP_CODE);
            }
        } catch (JSONException e) {
            LogUtils2.debug(LOG_TAG, "gen approval param error:", e);
            return;
        }
        HttpClient.getInstance().post(BrowserConstant.URL_ARTICLE_INFO,
                jsonObject.toString(), new JsonBodyCallback() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        LogUtils2.debug(LOG_TAG, "getinfo  result:" + jsonObject);
                        // A missing retcode reads as -1, so it never counts as success.
                        int retcode = JsonUtils.getJsonIntOrDefault("retcode", jsonObject, -1);
                        if (retcode == 0) {
                            JSONObject data = JsonUtils.getNullableJsonObject("data", jsonObject);
                            // The -1 defaults mark missing counts, which the check below rejects.
                            long approval = JsonUtils.getJsonLongOrDefault("approvalCounts", data, -1L);
                            long share = JsonUtils.getJsonLongOrDefault("shareCounts", data, -1L);
                            long comment = JsonUtils.getJsonLongOrDefault("commentCounts", data, -1L);
                            if (callback != null && approval >= 0 && share >= 0 && comment >= 0) {
                                callback.onCountsLoaded(approval, share, comment);
                            }
                        }
                    }

                    @Override
                    public void onError(IOException e) {
                        super.onError(e);
                        LogUtils2.debug(LOG_TAG, "getinfo exception:" + e);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Posts to the approve or the cancel-approval endpoint, chosen by approval. The reply and any
     * error are only logged, so the caller learns nothing of the outcome.
     */
    public static void reportArticleAction(boolean approval, TinyVideoItem video, boolean isUp) {
        if (video == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // fixed field: docId, title, url, from
            jsonObject.put("docId", video.docId);
            jsonObject.put("title", video.title);
            jsonObject.put("url", video.url);
            jsonObject.put("from", String.valueOf(video.source));
            if (AppPackageUtils.isNewsApp()) {
                jsonObject.put("type", isUp ? "1" : "0");
            }
            jsonObject.put("type", video.isAdType() ? 2 : 1);
            jsonObject.put("image", getFirstImage(video));
            NetworkRequestHelper.signJson(jsonObject);
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), jsonObject);
        } catch (JSONException e) {
            LogUtils2.debug(LOG_TAG, "gen approval param error:", e);
            return;
        }
        HttpClient.getInstance().post(approval ? BrowserConstant.URL_ARTICLE_APPROVAL : BrowserConstant.URL_ARTICLE_CANCEL_APPROVAL,
                jsonObject.toString(), new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        LogUtils2.debug(LOG_TAG, "approval result:" + s);
                    }

                    @Override
                    public void onError(IOException e) {
                        super.onError(e);
                        LogUtils2.debug(LOG_TAG, "approval exception:" + e);
                    }
                });
    }

    /**
     * Reports a tiny video approval. It sends the share URL from PortraitVideoDetailUtils instead
     * of the raw url, and only logs the reply.
     */
    public static void reportArticleApproval(TinyVideoItem article) {
        if (article == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // fixed field: docId, title, url, from
            jsonObject.put("docId", article.docId);
            jsonObject.put("title", article.title);
            jsonObject.put("url", PortraitVideoDetailUtils.getShareUrl(article));
            jsonObject.put("from", String.valueOf(article.source));
            jsonObject.put("image", getFirstImage(article));
            jsonObject.put("type", article.isAdType() ? 2 : 1);
            NetworkRequestHelper.signJson(jsonObject);
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), jsonObject);
        } catch (JSONException e) {
            LogUtils2.debug(LOG_TAG, "gen approval param error:", e);
            return;
        }
        HttpClient.getInstance().post(BrowserConstant.URL_TINY_VIDEO_APPROVAL,
                jsonObject.toString(), new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        LogUtils2.debug(LOG_TAG, "approval result:" + s);
                    }

                    @Override
                    public void onError(IOException e) {
                        super.onError(e);
                        LogUtils2.debug(LOG_TAG, "approval exception:" + e);
                    }
                });
    }

    /**
     * Returns the text before the first comma of images, or an empty string for a null article or
     * null images. For example, "a.jpg,b.jpg" gives "a.jpg", and ",b.jpg" gives an empty string.
     */
    public static String getFirstImage(ArticleFeed article) {
        if (article == null) {
            return "";
        }
        String firstImage = "";
        if (article.images != null) {
            String[] imagesArray = article.images.split(",");
            if (imagesArray != null && imagesArray.length >= 1) {
                firstImage = imagesArray[0];
            }
        }
        return firstImage;
    }

    /**
     * Apart from the source 5 case, which returns portraitImage unchecked, this works the same as
     * getFirstImage.
     */
    public static String getCoverImage(TinyVideoItem video) {
        if (video == null) {
            return "";
        }
        // source 为 5 时使用竖版封面图
        if (video.source == 5) {
            return video.portraitImage;
        }
        String coverImage = "";
        if (video.images != null) {
            String[] imagesArray = video.images.split(",");
            if (imagesArray != null && imagesArray.length >= 1) {
                coverImage = imagesArray[0];
            }
        }
        return coverImage;
    }

    /**
     * article must be non-null. Booleans are stored as 1 or 0, which fromFeedsItemData reads back.
     * The topic-card group flag is set only when cards exist, and the ad token and exposure only
     * for items carrying a vivoAdItem.
     */
    public static FeedsItemData toFeedsItemData(ArticleFeed article) {
        FeedsItemData feedsItemData = new FeedsItemData();
        feedsItemData.setRequestId(article.requestId);
        feedsItemData.setFeedsListType(article.feedsListType);
        feedsItemData.setChannelId(article.channelId);
        feedsItemData.setDocId(article.docId);
        feedsItemData.setDataJson(article.getJsonString());
        feedsItemData.setNewsTop(article.isTopNews ? 1 : 0);
        feedsItemData.setCommentCounts(article.commentCount);
        feedsItemData.setHasRead(article.hasRead);
        feedsItemData.setPartnerExposed(article.partnerExposed ? 1 : 0);

        ArticleTopicCards articleTopicCards = article.getArticleTopicCards();
        if (articleTopicCards != null) {
            // Null card items are stored as an empty string rather than the text of a list.
            feedsItemData.setTopicNewsCards(articleTopicCards.cardItems == null ? "" : articleTopicCards.cardItems.toString());
            feedsItemData.setIsTopicNewsGroup(1);
        }

        AdBase ad = article.getAdBase();
        if (ad != null && ad.vivoAdItem != null) {
            feedsItemData.setVivoAdToken(ad.vivoAdItem.vivoAdToken);
            feedsItemData.setVivoAdHasExposure(ad.vivoAdItem.vivoAdHasExposure ? 1 : 0);
        } else {
            LogUtils2.error(LOG_TAG, "invalid ad item");
        }

        return feedsItemData;
    }

    /**
     * data must be non-null. Returns null when the stored JSON does not parse, when the parser
     * rejects the item, or when the ad is stale.
     */
    public static ArticleFeed fromFeedsItemData(FeedsItemData data, ChannelItem channelItem) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data.getDataJson());

            ArticleParams2 params = new ArticleParams2.Builder()
                    .setChannelId(data.getChannelId())
                    .setFeedsListType(data.getFeedsListType())
                    .setRequestId(data.getRequestId())
                    .setFromNetwork(true)
                    .build();
            // The channel item is attached to the parse only in the news app build.
            if (AppPackageUtils.isNewsApp() && channelItem != null) {
                params.channelItem = channelItem;
            }
            ArticleFeed item = ArticleJsonParser.parseItem(jsonObject, params);
            if (item == null) {
                return null;
            }
            // These assignments run after parsing, so the stored values override whatever the JSON
            // held.
            item.requestId = data.getRequestId();
            item.channelId = data.getChannelId();
            item.commentCount = data.getCommentCounts();
            item.partnerExposed = (data.getPartnerExposed() == 1);
            item.hasRead = data.isHasRead();
            item.isTopNews = data.getNewsTop() == 1;

            AdBase ad = item.getAdBase();
            if (ad != null && ad.vivoAdItem != null) {
                ad.vivoAdItem.vivoAdToken = data.getVivoAdToken();
                // Any non-zero value reads as exposed, matching the 1 or 0 written by
                // toFeedsItemData.
                ad.vivoAdItem.vivoAdHasExposure = data.getVivoAdHasExposure() != 0;

                // Only items carrying a vivoAdItem are checked for staleness; every other item is
                // returned.
                if (shouldSkipArticle(data.getChannelId(), ad.adDisplayMode, ad.postTime)) {
                    return null;
                }
            }

            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 仅对频道 98、97 判断广告数据是否处于失效的时间区间，过滤掉
    private static boolean shouldSkipArticle(String channelId, int adDisplayMode, long postTime) {
        // For any other channel, such as "12", the item is kept without asking FeedsChannelUtils.
        if (!("98".equals(channelId) || "97".equals(channelId))) {
            return false;
        }
        return FeedsChannelUtils.isStale(adDisplayMode, postTime);
    }

    /**
     * Unlike filterRecentItems, this has no fallback and can return an empty list. A null input
     * gives Collections.emptyList(), which cannot be added to.
     */
    public static List<ArticleFeed> filterExpiredItems(List<ArticleFeed> articles) {
        if (articles == null) {
            return Collections.emptyList();
        }
        // While the caching strategy is on, the same list object is returned unfiltered.
        if (FeedsRefreshManager.getInstance().isCachingStrategyOn()) {
            return articles;
        }
        List<ArticleFeed> results = new ArrayList<>();
        for (ArticleFeed item : articles) {
            // cacheTime is read again for every item, and the absolute difference also drops items
            // dated too far ahead.
            if (Math.abs(item.postTime - System.currentTimeMillis())
                    > FeedsRefreshManager.getInstance().getCacheTime()) { // article expired
                continue;
            }
            results.add(item);
        }
        return results;
    }

    public static List<ArticleFeed> filterArticles(List<ArticleFeed> articles) {
        return filterExpiredItems(articles);
    }
}

/*
 * Turns a feed server response into an ArticleBundle and hands it to a ParseCallback, together
 * with any ads pulled out of the list. Both entry points follow the same path. The root must carry
 * retcode 0 and a data key, and each news array then goes through parseNewsArray, which builds
 * items with parseItem and reports ads through onAds before the bundle goes out through
 * onArticles. parseResponse also splits off top news, stores banner and topic data, and syncs
 * per-channel sub-channel and web-header data into shared preferences keyed by the channel tag,
 * which ArticleLoader reads back later. The ArticleParams2 passed in is shared mutable state:
 * parsing writes its traceId and requestId, and briefly its channelTag.
 */
package com.vivo.browser.feeds.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ArticleParser;
import com.vivo.browser.feeds.article.model.ArticleParserFactory;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.subchannel.SubChannelItem;
import com.vivo.browser.feeds.subchannel.sp.SubChannelSp;
import com.vivo.browser.feeds.ui.header.webdata.HeaderCardData;
import com.vivo.browser.feeds.ui.header.webdata.WebHeaderPrefs;
import com.vivo.browser.feeds.ui.newstopic.NewsTopicDataManager;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.baseutils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章JSON串解析工具
 */
public class ArticleJsonParser {

    /**
     * 解析在线新闻
     */
    public static void parseAndDispatch(ArticleParams2 params, ParseCallback listener) {
        // 校验传入值
        if (TextUtils.isEmpty(params.responseData)) {
            // An empty response still reaches a non-null listener, as an empty list with no
            // top-news data, so the caller gets a reply either way.
            dispatch(params.source, new ArticleBundle(params.refreshType, Collections.<ArticleFeed>emptyList(), null), listener);
            return;
        }
        List<ArticleFeed> list = new ArrayList<>();
        // Any parse failure is swallowed and the list is dispatched as it stands: if the third
        // array element throws, the first two parsed items are still delivered, but onAds is not
        // called for them.
        try {
            JSONObject objectRoot = new JSONObject(params.responseData);
            int retcode = JsonUtils.getJsonIntOrNegative(objectRoot, "retcode");
            // Only retcode 0 with a data key is parsed; any other code dispatches an empty list.
            // Here data must be an array, unlike parseResponse, where it is an object.
            if (0 == retcode && objectRoot.has("data")) {
                JSONArray array = objectRoot.getJSONArray("data");
                // traceId is stored on params before the array is walked, so parseNewsArray can
                // stamp it on every item.
                params.traceId = JsonUtils.getJsonString("traceId", objectRoot);
                if (array != null) {
                    parseNewsArray(params, list, listener, array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatch(params.source, new ArticleBundle(params.refreshType, list, null), listener);
    }

    /**
     * 解析在线新闻
     */
    public static void parseResponse(Context context, ArticleParams2 params, ParseCallback listener) {
        // 校验传入值
        if (TextUtils.isEmpty(params.responseData)) {
            dispatch(params.source, new ArticleBundle(params.refreshType, Collections.<ArticleFeed>emptyList(), null),
                    listener);
            return;
        }

        // All five holders are created up front, so the bundle carries them even when data is
        // missing or parsing fails part way.
        List<ArticleFeed> newsList = new ArrayList<>();
        TopArticleData topNewsData = new TopArticleData();
        List<ArticleFeed> topicList = new ArrayList<>();
        SubChannelData channelData = new SubChannelData();
        HeaderCardData headerCardData = new HeaderCardData();
        try {
            JSONObject objectRoot = new JSONObject(params.responseData);
            int retcode = JsonUtils.getJsonIntOrNegative(objectRoot, "retcode");
            if (0 == retcode && objectRoot.has("data")) {
                JSONObject objectData = objectRoot.getJSONObject("data");
                if (objectData != null) {
                    params.traceId = JsonUtils.getJsonString("traceId", objectRoot);
                    if (objectData.has("normalNews")) {
                        parseNewsArray(params, newsList, listener, objectData.getJSONArray("normalNews"));
                    }
                    // Must follow the normalNews parse: it moves items flagged as top news out of
                    // newsList into topNewsData, so they are not delivered twice.
                    handleTopNews(topNewsData, newsList);
                    if (objectData.has("banners")) {
                        SubscribePrefs.saveImportantNewsBanner(objectData.getJSONArray("banners").toString());
                    }
                    if (objectData.has("bannerNews")) {
                        // Banner news are parsed under the fixed tag "NewsTopicTurn.tag", so
                        // parsers and shouldSkip see topic items rather than items of the current
                        // channel. The real tag is restored before applyChannelData and
                        // applyHeaderData, which key their stored data by it.
                        String channelTag = params.channelTag;
                        params.channelTag = "NewsTopicTurn.tag";
                        // A null callback keeps banner ads out of onAds. This second
                        // parseNewsArray call also replaces params.requestId.
                        parseNewsArray(params, topicList, null, objectData.getJSONArray("bannerNews"));
                        params.channelTag = channelTag;
                        NewsTopicDataManager.getInstance().setTopics(topicList);
                        NewsTopicDataManager.getInstance().saveReadStateToDb();
                    }
                    if (objectData.has("preListdataVersion")) {
                        SubscribePrefs.saveTopicNewsListVersion(objectData.getString("preListdataVersion"));
                    }
                    if (objectData.has("subChannelVO")) {
                        applyChannelData(channelData, params.channelTag, objectData.getJSONObject("subChannelVO"));
                    }
                    // A response without webNews clears any header card stored for this channel,
                    // so ArticleLoader will then build a Null header for it.
                    if (objectData.has("webNews")) {
                        applyHeaderData(headerCardData, params.channelTag, objectData.getJSONObject("webNews"));
                    } else {
                        removeHeaderData(params.channelTag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArticleBundle bundle = new ArticleBundle(params.refreshType, newsList, topNewsData);
        bundle.channelInfo = channelData;
        bundle.headerInfo = headerCardData;
        dispatch(params.source, bundle, listener);
    }

    /**
     * With a null listener, the result is dropped.
     */
    private static void dispatch(@INewsSource.Source int source, ArticleBundle bundle,
                                 ParseCallback listener) {
        if (listener != null) {
            listener.onArticles(source, bundle);
        }
    }

    /**
     * Items are appended to the caller's list in array order. A JSONException from a bad element
     * stops the loop and propagates, and the items before it stay in the list.
     */
    private static void parseNewsArray(ArticleParams2 params, List<ArticleFeed> list,
                                       ParseCallback listener, JSONArray array)
            throws JSONException {
        if (array == null) {
            return;
        }
        List<VivoAdItem> adItems = new ArrayList<>();
        List<ArticleFeed> xiumiAds = new ArrayList<>();
        // A fresh request id is generated for each array parsed, so a later call replaces the id
        // of an earlier one.
        params.requestId = newTraceId();
        for (int i = 0; i < array.length(); i++) {
            ArticleFeed item = parseItem(array.getJSONObject(i), params);
            if (item != null) {
                item.traceId = params.traceId;
                AdBase ad = item.getAdBase();
                // 满足条件的广告单独回调，不加入列表
                if (ad != null && ad.adExtraInfo != null && (ad.adExtraInfo.getType() == 0 && ad.adExtraInfo.isValid())) {
                    // Ads whose extra info has type 0 and is valid leave the feed and go to
                    // xiumiAds instead. For example, three items including one such ad put two in
                    // list and one in xiumiAds.
                    xiumiAds.add(item);
                } else {
                    list.add(item);

                    // Other ads are reported only while FeedConfigManager has the unread-data flag
                    // set. When an ad has at least two sub-buttons, the first two are added as
                    // well, so one ad can add three entries.
                    if (ad != null && FeedConfigManager.getInstance().hasUnreadDataFlag()) {
                        adItems.add(ad.vivoAdItem);
                        if (null != ad.subButtons && ad.subButtons.size() >= 2) {
                            adItems.add(ad.subButtons.get(0).vivoAdItem);
                            adItems.add(ad.subButtons.get(1).vivoAdItem);
                        }
                    }
                }
            }
        }
        // onAds fires even when both lists are empty. In parseResponse it runs before the bundle
        // is dispatched, so for the normal news it comes before onArticles.
        if (listener != null) {
            listener.onAds(adItems, xiumiAds);
        }
    }

    /**
     * 解析Item Object
     */
    @Nullable
    public static ArticleFeed parseItem(JSONObject object, ArticleParams2 params)
            throws JSONException {
        // Returns null when no parser matches the JSON, when the parser yields nothing, or when
        // shouldSkip rejects the item.
        ArticleParser articleParser = ArticleParserFactory.createParser(object, params);
        if (articleParser == null) {
            return null;
        }
        ArticleFeed item = articleParser.parse(object);
        if (item == null) {
            return null;
        }
        // The style is set before prepareVideo and shouldSkip, because shouldSkip reads it.
        item.style = articleParser.getStyle();
        prepareVideo(item);
        if (shouldSkip(item, params)) {
            return null;
        }
        return item;
    }

    /**
     * Filtering applies only to the channel tagged "AutoPlayVideoFragment.tag"; anywhere else
     * every parsed item is kept.
     */
    private static boolean shouldSkip(ArticleFeed item, ArticleParams2 params) {
        boolean result = false;
        if (!"AutoPlayVideoFragment.tag".equals(params.channelTag)) {
            return false;
        }
        AdBase ad = item.getAdBase();
        ImmersiveVideoItem video = item.getVideoImmersive();
        // An ad is kept if its style is 9, or if its style is 7 with advertisement type 1.
        // Anything else stays only as an immersive video of style 6; for example, a style 7 ad of
        // type 2 with no immersive video is skipped.
        if (ad != null && ((item.style == 7 && ad.getAdvertisementType() == 1) || item.style == 9)) {
            return false;
        } else if (video == null || video.style != 6) {
            result = true;
        }
        return result;
    }

    /**
     * Attaches a FeedsVideoItem to video articles unless the item is an ad with material type 1.
     * Cached-video preparation is added only when getQqVideoUrl is non-empty.
     */
    public static void prepareVideo(ArticleFeed articleItem) {
        AdBase ad = articleItem.getAdBase();
        VideoArticleItem videoBase = articleItem.getVideoBase();
        if (ad == null || ad.materialType != 1) {
            if (videoBase != null && videoBase.isVideo()) {
                FeedsVideoItem feedsVideoItem = VideoItemFactory.createFromModel(videoBase);
                if (!TextUtils.isEmpty(videoBase.getQqVideoUrl())) {
                    feedsVideoItem.prepareCachedVideo(videoBase);
                }
                videoBase.articleVideoItem = feedsVideoItem;
            }
        }
    }

    /**
     * Items whose topNewsFlag equals "2" are marked isTopNews and moved from oriDatas into the top
     * list. Removing through the iterator avoids a ConcurrentModificationException while the list
     * is walked.
     */
    private static void handleTopNews(TopArticleData topNewsData, List<ArticleFeed> oriDatas) {
        Iterator<ArticleFeed> iterator = oriDatas.iterator();
        List<ArticleFeed> topList = new ArrayList<>();
        while (iterator.hasNext()) {
            ArticleFeed item = iterator.next();
            if (TextUtils.equals(item.topNewsFlag, "2")) {
                item.isTopNews = true;
                topList.add(item);
                iterator.remove();
            }
        }
        // No top items gives status Null. Otherwise the status is New with a version of "V" plus
        // the current millis, so every response with top news gets a fresh version.
        if (ListUtils.isEmpty(topList)) {
            topNewsData.setStatus(DataVersionBaseData.DataStatus.Null);
        } else {
            topNewsData.setStatus(DataVersionBaseData.DataStatus.New);
            topNewsData.setTopNewsVersion("V" + System.currentTimeMillis());
            topNewsData.setTopArticleItems(topList);
        }
    }

    /**
     * The device id and the current millis are concatenated with no separator, so two calls in the
     * same millisecond on one device give the same id.
     */
    public static String newTraceId() {
        return DeviceInfo.getInstance().getDeviceId() + System.currentTimeMillis();
    }

    /**
     * 处理服务端返回的子栏目列表,涉及本地保存读取操作
     *
     * @param subTag      子栏目对应的TAG
     * @param channelJson 子栏目列表对应的JSON字段
     */
    private static void applyChannelData(@NonNull SubChannelData channelData, String subTag, JSONObject channelJson) {
        String subDataVersion;
        List<SubChannelItem> channelItems;
        if (channelJson == null) {
            return;
        }
        // The version stored under "version_prefix_" plus the tag decides the outcome: a match
        // sets NotChange and returns without touching preferences.
        subDataVersion = JsonUtils.getJsonString("dataVersion", channelJson);
        channelData.setSubTag(subTag);
        channelData.setSubDataVersion(subDataVersion);
        if (subDataVersion.equals(SubChannelSp.subChannelSp.getString("version_prefix_" + subTag, null))) {
            // be same with old version
            channelData.setStatus(DataVersionBaseData.DataStatus.NotChange);
            return;
        }
        // New is set only when subChannels is an array that parses to at least one item; every
        // other case ends as Null.
        JSONArray array = null;
        if (channelJson.has("subChannels")) {
            array = JsonUtils.getJsonArray("subChannels", channelJson);
            if (array != null) {
                channelItems = parseChannels(array);
                if (channelItems != null && channelItems.size() > 0) {
                    channelData.setSubChannelItems(channelItems);
                    channelData.setStatus(DataVersionBaseData.DataStatus.New);
                } else {
                    channelData.setStatus(DataVersionBaseData.DataStatus.Null);
                }
            } else {
                channelData.setStatus(DataVersionBaseData.DataStatus.Null);
            }
        } else {
            channelData.setStatus(DataVersionBaseData.DataStatus.Null);
        }
        // Null clears both the version and the stored array, so ArticleLoader builds Null channel
        // data. New stores the version and the raw array text; array is non-null here because New
        // is only set after it was read.
        if (channelData.getStatus() == DataVersionBaseData.DataStatus.Null) {
            // remove
            SubChannelSp.subChannelSp.remove2("version_prefix_" + subTag);
            SubChannelSp.subChannelSp.remove2(subTag);
        } else {
            // apply
            SubChannelSp.subChannelSp.putString2("version_prefix_" + subTag, subDataVersion);
            SubChannelSp.subChannelSp.putString2(subTag, array.toString());
        }
    }

    /**
     * 解析子栏目列表
     *
     * @param array JSON列表
     */
    public static List<SubChannelItem> parseChannels(JSONArray array) {
        // Returns null for a null or empty array or for JSON that Gson cannot map to
        // SubChannelItem, so callers check for both null and size.
        List<SubChannelItem> channelItems = null;
        if (array != null && array.length() > 0) {
            try {
                Type listType = new TypeToken<ArrayList<SubChannelItem>>() {
                }.getType();
                channelItems = new Gson().fromJson(array.toString(), listType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return channelItems;
    }

    private static void applyHeaderData(HeaderCardData headerCardData, String subTag, JSONObject headerJson) {
        if (headerJson == null) {
            removeHeaderData(subTag);
            return;
        }
        // Unlike the channel path, NotChange does not return early: the URLs are still filled, and
        // the version and JSON are written again. TextUtils.equals counts two nulls as equal.
        String dataVersion = JsonUtils.getJsonString("dataVersion", headerJson);
        headerCardData.setSubTag(subTag);
        headerCardData.setSubDataVersion(dataVersion);
        if (TextUtils.equals(dataVersion,
                WebHeaderPrefs.sharedPrefs.getString("version_prefix_" + subTag, null))) {
            // be same with old version
            headerCardData.setStatus(DataVersionBaseData.DataStatus.NotChange);
        } else if (headerJson.has("listUrl") && headerJson.has("detailUrl")) {
            // New needs both the listUrl and the detailUrl keys; without either, the status is
            // Null.
            headerCardData.setStatus(DataVersionBaseData.DataStatus.New);
        } else {
            headerCardData.setStatus(DataVersionBaseData.DataStatus.Null);
        }
        // URLs are filled for every status, Null included.
        fillHeaderUrls(headerCardData, headerJson);
        if (headerCardData.getStatus() == DataVersionBaseData.DataStatus.Null) {
            // remove
            removeHeaderData(subTag);
        } else {
            // apply
            LogUtils2.debug("ArticleJsonParser", "handleWebViewHeaderData applyString");
            // Stores the version under "version_prefix_" plus the tag, and the whole webNews
            // object under the tag itself; buildHeaderData in ArticleLoader reads both back.
            WebHeaderPrefs.sharedPrefs
                    .putString2("version_prefix_" + subTag, dataVersion);
            WebHeaderPrefs.sharedPrefs.putString2(subTag, headerJson.toString());
        }
    }

    /**
     * Removes both keys, so a later buildHeaderData finds no URLs and reports Null.
     */
    private static void removeHeaderData(String subTag) {
        LogUtils2.debug("ArticleJsonParser", "handleWebViewHeaderData applyRemove");
        WebHeaderPrefs.sharedPrefs.remove2("version_prefix_" + subTag);
        WebHeaderPrefs.sharedPrefs.remove2(subTag);
    }

    /**
     * Also called by ArticleLoader on the webNews JSON stored in preferences.
     */
    public static void fillHeaderUrls(HeaderCardData headerData, JSONObject headerJson) {
        String listUrl = JsonUtils.getJsonString("listUrl", headerJson);
        headerData.setCardPageUrl(listUrl);
        String detailUrl = JsonUtils.getJsonString("detailUrl", headerJson);
        headerData.setLandingPageUrl(detailUrl);
    }

    /**
     * onAds is raised from parseNewsArray for each array parsed with a non-null callback, and
     * onArticles once per response with the bundle.
     */
    public interface ParseCallback {
        void onArticles(@INewsSource.Source int source, @NonNull ArticleBundle bundle);

        void onAds(List<VivoAdItem> adItems, List<ArticleFeed> xiumiAds);
    }
}

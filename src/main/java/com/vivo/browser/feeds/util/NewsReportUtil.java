/*
 * Builds analytics payloads for feed articles, ads, videos, comments and search words, and hands
 * them to reporting backends. Most methods fill a string map and send it under a fixed event id
 * through DataReporter, either immediately or delayed. A few instead build a query URL and fire a
 * GET through HttpClient whose response body is ignored. Helpers such as getPicTypeCode and the
 * scene-type lookups turn item state into numeric codes that the reports reuse. The class holds no
 * fields; the only state it changes is on the items passed in (an ad's exposed flag, an article's
 * cached viewType) and the article database, which is written on the feeds worker thread.
 */
package com.vivo.browser.feeds.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.FeedsChannelUtils;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.NewsTags;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ArticleViewHelper;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.StreamUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.uibridge.TabItem;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.ui.report.StatReporter;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsReportUtil {

    /**
     * Sends a fire-and-forget GET with the device's local IP, device uuid, network type and the
     * document id encoded into the query of the user-behaviour URL.
     */
    public static void reportUserBehavior(String id, int type) {
        Map<String, String> extendParams = new HashMap<String, String>();
        extendParams.put("ip", BrowserUtils.getLocalIpAddress());
        extendParams.put("uid", BrowserUtils.getDeviceUuid(SkinDrawables.getContext()));
        extendParams.put("docId", id);
        extendParams.put("netType", NetworkUtils.getNetworkTypeName(SkinDrawables.getContext()));
        // Only type 1 is labelled "doc"; every other value, including 0 or negatives, is sent as
        // "ad".
        extendParams.put("label", type == 1 ? "doc" : "ad");
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.USER_BEHAVIOR_REPORT_URL, extendParams);
        LogUtils2.logUrl("NewsReportUtil", "reportUserBehavior", url);
        // The result is discarded, and a failed request is only logged, so a lost report is never
        // retried.
        HttpClient.getInstance().get(url, new StringCallback() {
            @Override
            public void onResult(String result) {}
            @Override
            public void onError(IOException e) {
                super.onError(e);
                LogUtils2.info("BaseOkCallback", "reportUserBehavor, VolleyError is = " + e);
            }
        });
    }

    /**
     * Reports one article shown in the list, with its position, picture type, channel scene and
     * provider data. The item must be non-null and its images field non-null, because both are
     * read without a check.
     */
    public static void reportShowNewsBySdk(ArticleFeed item, int position, int positionNew, int picType, int type, String module, int sub) {
        LogUtils2.debug("NewsReportUtil", "reportShowNewsBySdk item: " + item + " position: " + position + " picType: " + picType + " type: " + type + " sub: " + sub);
        Map<String, String> params = new HashMap<String, String>();
        params.put("module", module);
        params.put("id", item.docId);
        params.put("position", String.valueOf(position));
        params.put("pic", String.valueOf(picType));
        params.put("type", String.valueOf(type));
        params.put("sub2", String.valueOf(sub));
        params.put("arithmetic_id", item.arithmeticId);
        params.put("src", String.valueOf(item.source));
        params.put("sub4", String.valueOf(FeedConfigManager.getInstance().getFeedMode()));
        params.put("sub5", String.valueOf(item.isTopNews ? 1 : 0));
        // Gives 4 for the auto-play video fragment tag and 1 for any other channel id, including
        // null.
        params.put("source1", String.valueOf(getFragmentSceneType(item.channelId)));
        params.put("sub6", String.valueOf(getPicTypeCode(item)));
        params.put("src_bak", String.valueOf(FeedConfigManager.getInstance().getChannelSource(item.channelId)));
        // The request id falls back to an empty string when it is empty or null, while
        // news_providers is put as it stands.
        params.put("request_id", TextUtils.isEmpty(item.requestId) ? "" : item.requestId);
        params.put("news_providers", item.from);
        // String.split always returns at least one element, so for "a.jpg,b.jpg" the cover is
        // "a.jpg", and for an empty string it is "". A picType of 0 always yields an empty
        // cover_url.
        String[] images = item.images.split(",");
        params.put("cover_url", (picType != 0 && images.length > 0) ? images[0] : "");
        params.put("position_new", String.valueOf(positionNew));
        //增加标签头
        params.put("label_info", NewsTags.toJson(item.mArticleCategoryLabels));
        //增加自定义属性new_request_id，new_src
        if (item.traceId == null) {
            params.put("new_request_id", "");
        } else {
            params.put("new_request_id", item.traceId);
        }
        params.put("new_src", FeedsChannelUtils.getChannelIdString());
        if (item.isAnswerDetail()) {
            params.put("is_author_show", String.valueOf(item.showStyle));
        }
        // The event id gains the suffix "|127" only when running as the news app, so the same show
        // event splits by app.
        String type_id = "001|001|02";
        //区分news和browser要上报的type_id
        if (AppPackageUtils.isNewsApp()) {
            type_id += "|127";
        }
        DataReporter.reportTraceImmediateType1(type_id, params);
    }

    /**
     * Routes an article click to three sinks: the statistics utility, the item's own behaviour
     * URL, and, for videos that play inline, the sports score report.
     */
    public static void reportNewsClick(ArticleFeed item, String clickPos,
                                       int clickArea, int position,
                                       String module, int clickType, int source) {
        FeedsStatisticsUtils.reportArticleClick(item, clickPos, clickArea, position, clickType, source, 0);
        // Every source value except 5 also counts as a click for the quick-refresh tracking.
        if (source != 5) {
            FeedQuitConfirmManager.getInstance().reportQuickRefreshClick();
        }
        String reportUrl = item.userBehaviorReportUrl;
        FeedsVideoItem videoItem = null;
        if (item instanceof VideoArticleItem) {
            videoItem = ((VideoArticleItem) item).getVideoItem();
        }
        // With a behaviour URL, non-video items hit it as is and videos with play mode 0 hit a
        // copy tagged startVideo. Videos in any other play mode send no behaviour request at all.
        if (!TextUtils.isEmpty(reportUrl)) {
            if (videoItem == null) {
                HttpClient.getInstance().get(reportUrl, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                    }
                });
            } else if (videoItem.getPlayMode() == 0) {
                // Uri.buildUpon keeps any existing query and appends action_type=startVideo, so an
                // existing parameter a=1 becomes a=1 followed by the new one.
                String videoPlayUrl = Uri.parse(reportUrl).buildUpon().appendQueryParameter("action_type", "startVideo").toString();
                HttpClient.getInstance().get(videoPlayUrl, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                    }
                });
                StatReporter.reportUrlVisit(videoItem.getPlayUrl());
            }
        }
        // Runs even when there is no behaviour URL. Recording clickPos as the play source lets
        // later playback reports know where playback started.
        if (videoItem != null && videoItem.getPlayMode() == 0) {
            AnalyticsReporter.reportSportsScore(clickPos, module, String.valueOf(clickType), videoItem.getVideoQuality());
            videoItem.setPlaySource(clickPos);
        }
    }

    /**
     * 广告信息上报
     *
     * @param token   请求广告的token
     */
    static void reportAdInfo(String docId, int position, String positionId, String token,
                             int category, int adPosition, String arithmeticId, String materialIds,
                             int src, String source1, String scene,
                             String duration, String materialType, String type_id) {
        // Keys that are always present are put first. The time key is the wall-clock millisecond
        // timestamp at the moment of the call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("src", String.valueOf(src));
        params.put("sub4", FeedConfigManager.getInstance().getReportType());
        params.put("id", docId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("position", String.valueOf(position));
        params.put("positionid", positionId);
        params.put("token", token);
        params.put("category", String.valueOf(category));
        params.put("sub2", String.valueOf(adPosition));
        // An empty string is reported when no location has been stored in the preferences.
        params.put("location", BrowserPrefsHolder.getInstance().getString("com.vivo.browser.location_degree", ""));//上报位置、经纬度
        params.put("materialids", TextUtils.isEmpty(materialIds) ? "" : materialIds);
        params.put("arithmetic_id", arithmeticId);
        params.put("source1", source1);
        params.put("u", DeviceInfo.getInstance().getUfsid());
        // scene, duration and material_type are added only when non-empty, so a null argument
        // leaves the key out of the map instead of sending an empty value.
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(duration)) {//上报广告素材时间
            params.put("duration", duration);
        }
        // Only the new-pendant entry point carries the pendant version.
        if (adPosition == BrowserOpenFrom.SUB_NEW_PENDANT.getValue()) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        if (!StreamUtils.isEmpty(materialType)) {
            //上报广告素材形态
            params.put("material_type", materialType);
        }
        DataReporter.reportTraceImmediateType1(type_id, params);
    }

    /**
     * Reports one batch of visible list rows. Rows with an ad item get a detailed ad report, and
     * every row, ad or not, is summarised in one string that goes out as a single exposure event.
     * Empty or null input sends nothing.
     */
    public static void reportListViewExposure(Context context, SparseArray<ArticleFeed> items,
                                              int type) {
        if (items == null || items.size() <= 0) {
            return;
        }
        int len = items.size();
        int exposureStat = 0;
        List<String> itemIdList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // The SparseArray key, not the loop counter, is used as the row position, so gaps in
            // the visible range keep their real positions.
            int index = items.keyAt(i);
            ArticleFeed item = items.get(index);
            AdBase adBase = item.getAdBase();
            // statMode stays -1 for rows with no ad, becomes 1 when an ad item was reported, and
            // becomes 0 when a stat URL was hit. The check order lets 0 override 1.
            int statMode = -1;
            if (adBase != null && adBase.vivoAdItem != null) {
                final boolean exposed = adBase.vivoAdItem.exposed;
                final String docId = adBase.docId;
                final String positionId = adBase.vivoAdItem.positionId;
                final String token = adBase.token;
                String materialIds = adBase.vivoAdItem.materialIds;
                // The first matching check wins: a download ad is 2 even if it is also a platform
                // ad. A row that matches none keeps category 0.
                int category = 0;
                if (adBase.isDownloadAd()) {
                    category = 2;
                } else if (adBase.isLinkAd()) {
                    category = 3;
                } else if (adBase.isVivoPlatformAd()) {
                    category = 1;
                } else if (TextUtils.equals(adBase.from, "vivo_advertisement_platform")) {
                    category = 1;
                }
                // Only NPS ads get a value: 2 when the video's ad info is enabled, and 1 when it
                // is disabled or the video or its ad info is missing. Other ads keep null.
                String scene = null;
                if (adBase.isNpsAd()) {
                    VideoData video = adBase.getVideoItem();
                    if (video != null && video.getAdInfo() != null) {
                        if (video.getAdInfo().isEnabled()) {
                            scene = String.valueOf(2);
                        } else {
                            scene = String.valueOf(1);
                        }
                    } else {
                        scene = String.valueOf(1);
                    }
                }
                // The row key doubles as the position, and the list type is passed where
                // reportAdInfo expects the ad position. The two null arguments leave out the
                // optional scene and duration keys.
                reportAdInfo(docId, index, positionId, token, category,
                        type, adBase.arithmeticId, materialIds, adBase.source,
                        FeedConfigManager.getVideoChannelTag(adBase), null, null, scene, "001|002|02");
                //数据上报
                reportAdExposure(adBase);
                statMode = 1;
            }
            // Any row with a stat URL also sets the batch flag, which changes the final exposure
            // argument for the whole batch.
            if (adBase != null && !TextUtils.isEmpty(adBase.statUrl)) {
                FeedsStatisticsUtils.reportUrl(adBase.statUrl);
                exposureStat = 1;
                statMode = 0;
            }

            // Rows without an ad base still produce an entry, with empty id and trace fields and a
            // post time of 0.
            String title = adBase == null ? "" : adBase.docId;
            String traceId = adBase == null ? "" : adBase.arithmeticId;
            long postTime = adBase == null ? 0L : adBase.postTime;
            //拼接埋点字段段落详情，位置，内容id，算法id，发布时间
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(index)).append(":") ;
            sb.append(title).append(":") ;
            sb.append(traceId).append(":") ;
            sb.append(String.valueOf(postTime)).append(":") ;
            sb.append(String.valueOf(statMode));
            itemIdList.add(sb.toString());

        }
        // Entries are joined with "|", and each entry's fields are split by ":". For example, an
        // ad row at key 3 and a plain row at key 5 give "3:docId:algId:1700:1|5:::0:-1".
        String idsInfo = TextUtils.join("|", itemIdList.toArray());
        LogUtils2.info("NewsReportUtil", "listviewReportCallback exposureInfo: " + idsInfo);
        // XOR with 1 flips the flag: the batch reports 0 if any row hit a stat URL and 1 if none
        // did.
        FeedsStatisticsUtils.reportExposure(idsInfo, type, exposureStat ^ 1);
    }

    /**
     * Marks an ad as exposed at most once per ad item, so repeated list passes over the same row
     * do not write to the database again.
     */
    private static void reportAdExposure(AdBase adBase) {
        if (adBase.vivoAdItem.exposed) {
            return;
        }
        // The flag is set on the calling thread before the database write is posted. A second call
        // that arrives before the worker runs therefore already returns early.
        adBase.vivoAdItem.exposed = true;
        // 数据库操作异步处理
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                BrowserArticleDb.markBrowserAdExposed(adBase);
            }
        });
    }

    /**
     * Sends the same fields as the recommended-news click under an exposure event id. A null item
     * logs and sends nothing.
     */
    public static void reportRecommendNewsExposure(ArticleFeed item, boolean isPendant) {
        LogUtils2.info("NewsReportUtil", "reportRecommendNewsExposure article: " + item + " isPendant : " + isPendant);
        if (item == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", item.url);
        params.put("docid", item.docId);
        // Unlike reportShowNewsBySdk, which sends 1 or 0, here top news is 1 and every other
        // article is 2.
        params.put("sub4", String.valueOf(item.isTopNews ? 1 : 2));
        params.put("src", String.valueOf(item.source));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceImmediateType1("013|002|02|006", params);
    }

    /**
     * The one-argument form treats the click as outside the pendant, so pendant_version is never
     * sent.
     */
    public static void reportRecommendNewsClick(ArticleFeed item) {
        reportRecommendNewsClick(item, false);
    }

    /**
     * Identical to the exposure report apart from the event id; the pendant version is added only
     * when isPendant is true.
     */
    public static void reportRecommendNewsClick(ArticleFeed item, boolean isPendant) {
        LogUtils2.info("NewsReportUtil", "reportRecommendNewsClick article: " + item + " isPendant : " + isPendant);
        if (item == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", item.url);
        params.put("docid", item.docId);
        params.put("sub4", String.valueOf(item.isTopNews ? 1 : 2));
        params.put("src", String.valueOf(item.source));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceImmediateType1("013|002|01|006", params);
    }

    /**
     * Reports how many documents a load produced for a source, immediately, with the pendant
     * version when isPendant is set.
     */
    public static  void reportFeedLoadComplete(int src, int docNum, boolean isPendant) {
        LogUtils2.info("NewsReportUtil", "reportFeedLoadComplete articleSource: " + src + " articleNum: " + docNum);
        Map<String, String> params= new HashMap<String, String>();
        params.put("src", String.valueOf(src));
        params.put("docnum", String.valueOf(docNum));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceImmediateType1("001|001|36|006", params);
    }

    /**
     * A picture card became visible: same fields as the picture click, sent as an exposure.
     */
    public static void reportExposure(ArticleFeed item, String imageUrl, boolean isPendant) {
        // Nothing is sent without both an item and a non-empty image URL. The type key is 2 for
        // video items and 1 for everything else.
        if (item == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", item.docId);
        params.put("url", imageUrl);
        params.put("type", String.valueOf(item.isVideo() ? 2 : 1));
        params.put("src", String.valueOf(item.source));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        // Exposures go out through the delayed reporter, whereas the matching picture click is
        // sent immediately.
        DataReporter.reportTraceDelayedType1("001|010|02|006", params);
    }

    /**
     * 上报feeds图片点击
     */
    public static void reportFeedPictureClick(ArticleFeed item, String imageUrls, boolean isPendant) {
        LogUtils2.info("NewsReportUtil", "reportFeedPictureClick picUrls: " + imageUrls + " articleItem: " + item);
        // The imageUrls string is reported unchanged in the url key, so several URLs stay in
        // whatever single string the caller joined.
        if (item == null || TextUtils.isEmpty(imageUrls)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", item.docId);
        params.put("url", imageUrls);
        params.put("type", String.valueOf(item.isVideo() ? 2 : 1));
        params.put("src", String.valueOf(item.source));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceImmediateType1("001|010|01|006", params);
    }

    /**
     * Reports a tap on a search word attached to an article. The item must be non-null, since its
     * fields are read without a check; reportRelatedWordClick adds that guard.
     */
    public static  void reportFeedItemSearchClick(ArticleFeed item, String searchWord, int position, boolean isPendant) {
        LogUtils2.info("NewsReportUtil", "reportFeedItemSearchClick: " + searchWord);
        Map<String, String> params= new HashMap<String, String>();
        params.put("id", item.docId);
        params.put("search_word", searchWord);
        params.put("src", String.valueOf(item.source));
        params.put("title", item.title);
        params.put("position", String.valueOf(position));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("001|027|01|006", params);
    }

    /**
     * The show variant has no position key and uses its own event id, with the same non-null
     * requirement on the item.
     */
    public static  void reportFeedItemSearchShow(ArticleFeed item, String searchWord, boolean isPendant) {
        LogUtils2.info("NewsReportUtil", "reportFeedItemSearchShow: " + searchWord);
        Map<String, String> params= new HashMap<String, String>();
        params.put("id", item.docId);
        params.put("search_word", searchWord);
        params.put("title", item.title);
        params.put("src", String.valueOf(item.source));
        if (isPendant) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("001|027|02|006", params);
    }

    public static void reportModuleChange(String originMode, String targetMode) {
        // A switch is reported only between two different, non-empty module names; a no-op change
        // such as "a" to "a" sends nothing.
        if (TextUtils.isEmpty(originMode) || TextUtils.isEmpty(targetMode)
                || originMode.equals(targetMode)) {
            return;
        }
        // The key is spelled "orign_module" in the payload, and the report consumer sees that
        // exact spelling.
        Map<String, String> map = DataAnalyticsMapUtil.create()
            .putValue("orign_module", originMode)
            .putValue("target_module", targetMode).build();
        DataReporter.reportTraceImmediateType1("001|013|01|006", map);
    }

    /**
     * Entry show and click carry no parameters; the event id alone identifies them.
     */
    public static void reportFeedEntryShow() {
        DataReporter.reportTraceImmediateType1("032|001|02|006", null);
    }

    public static void reportFeedEntryClick() {
        DataReporter.reportTraceImmediateType1("032|001|01|006", null);
    }

    /**
     * Passes the caller's map through unchanged under a single delayed event id.
     */
    public static void reportMapEvent(Map map) {
        DataReporter.reportSingleDelayedDefault("00130|006", map);
    }

    /**
     * Gives 4 only when running as the news app with the auto-play fragment tag. Every other case,
     * including a null channel, gives 1.
     */
    public static int getAutoPlaySceneType(String channel) {
        if (channel == null) {
            return 1;
        }
        if (AppPackageUtils.isNewsApp() && "AutoPlayVideoFragment.tag".equals(channel)) {
            return 4;
        }
        return 1;
    }

    /**
     * Only the channel "V_201" maps to 3; any other value, and null, maps to 1.
     */
    public static int getTopicSceneType(String channel) {
        if (channel == null) {
            return 1;
        }
        if ("V_201".equals(channel)) {
            return 3;
        }
        return 1;
    }

    /**
     * Unlike getAutoPlaySceneType, this returns 4 for the auto-play tag in any app, not only in
     * the news app.
     */
    public static int getFragmentSceneType(String channelId) {
        if (channelId == null) {
            return 1;
        }
        if ("AutoPlayVideoFragment.tag".equals(channelId)) {
            return 4;
        }
        return 1;
    }

    /**
     * 根据条目viewType返回统计code
     */
    public static int getPicTypeCode(ArticleFeed item) {
        // Computes the picture-style code by applying rules in order, with later rules overwriting
        // earlier ones. A null item, or a null viewType outside the news app, gives 0.
        int code = 0;
        // In the news app a missing viewType is computed and stored on the item, so this getter
        // also mutates the article.
        if (AppPackageUtils.isNewsApp() && item != null && item.viewType == null) {
            item.viewType = ArticleViewHelper.getViewType(item);
        }
        if (item != null && item.viewType != null) {
            // The base mapping is large picture 1, one picture 2, multi picture 3 and video 4; any
            // other view type keeps 0.
            switch (item.viewType) {
                case FEED_ITEM_VIEW_TYPE_ONE_PICTURE:
                    code = 2;
                    break;
                case FEED_ITEM_VIEW_TYPE_LARGE_PICTURE:
                    code = 1;
                    break;
                case FEED_ITEM_VIEW_TYPE_MULTI_PICTURE:
                    code = 3;
                    break;
                case FEED_ITEM_VIEW_TYPE_VIDEO:
                    code = 4;
                    break;
                default:
                    break;
            }
            // The small-video card codes 7 and 8 exist only in the news app; in other apps these
            // view types fall through and stay 0.
            if (AppPackageUtils.isNewsApp()) {
                switch(item.viewType) {
                    case FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD:
                        code = 7;
                        break;
                    case FEED_ITEM_VIEW_TYPE_MULTI_SMALL_VIDEO_CARD:
                        code = 8;
                        break;
                }
            }
            // A topic URL overrides the picture codes with 5, but the video and topic-view-type
            // rules below can still replace it.
            if (CommentUrlHelper.isTopic(item.url)) {
                code = 5;
            }
            // In the browser app any video becomes 4. Elsewhere small-video cards keep 7 or 8. For
            // example, a news-app video on a single small-video card stays 7, while the same item
            // in the browser app becomes 4.
            if (AppPackageUtils.isBrowserApp() ? item.isVideo() :
                    (item.isVideo() && item.viewType != IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD
                    && item.viewType != IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_MULTI_SMALL_VIDEO_CARD)) {
                code = 4;
            }
            // The topic view types get 6 last in the news app, so they win over every earlier
            // rule, the video rule included.
            if (AppPackageUtils.isNewsApp() && (item.viewType == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_TOPIC
                    || item.viewType == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE_TOPIC
                    || item.viewType == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_TOPIC)) {
                code = 6;
            }
        }
        return code;
    }

    /**
     * Fallback comment event used when no tab extras are available. It carries only the id, url,
     * title, open source and feed mode, and a null params sends nothing.
     */
    private static void reportCommentShow(NewsCommentParams params) {
        if (params == null) {
            return;
        }
        Map<String, String> map = DataAnalyticsMapUtil.create()
            .putValue("id", params.getDocId())
            .setUrl(params.getUrl())
            .setTitle(params.getTitle())
            .putValue("sub2", String.valueOf(AppComponents.getInstance().getPageHost().getOpenFrom()
            .getValue()))
            .putValue("sub4", String.valueOf(FeedConfigManager.getInstance().getFeedMode()))
            .build();
        DataReporter.reportTraceDelayedType1("009|006|36|006", map);
    }

    /**
     * Reports a comment click with the feed context stored in the tab's extras Bundle. When the
     * item or its extras are missing it falls back to reportCommentShow, which uses the same event
     * id with fewer fields.
     */
    public static void reportCommentClick(NewsCommentParams params, TabItem item) {
        if (params == null || item == null) {
            reportCommentShow(params);
            return;
        }
        // Only a Bundle is accepted, and any other extra type takes the fallback path. instanceof
        // is already false for null, so the null test adds no separate case.
        Object entra = item.getExtra();
        if (entra == null || !(entra instanceof Bundle)) {
            reportCommentShow(params);
            return;
        }

        Bundle bundle = (Bundle)entra;
        String channel = bundle.getString("channel");
        int type = bundle.getInt("source");
        String fromCorner = bundle.getString("corner");
        // Missing Bundle keys read as defaults: a missing source gives type 0, and a missing
        // isTopNews gives sub5 0.
        int sub4 = bundle.getBoolean("isTopNews") ? 1 : 0;
        String channelId = bundle.getString("channelId");

        Map<String, String> map = DataAnalyticsMapUtil.create()
            .putValue("id", params.getDocId())
            .setUrl(params.getUrl())
            .setTitle(params.getTitle())
            .putValue("module", channel)
            .putValue("type", String.valueOf(type))
            .putValue("corner", fromCorner)
            .putValue("sub2", String.valueOf(AppComponents.getInstance().getPageHost().getOpenFrom()
            .getValue()))
            .putValue("sub3", String.valueOf(item.isSelectable() ? 2 : 1))
            .putValue("sub4", String.valueOf(FeedConfigManager.getInstance().getFeedMode()))
            .putValue("sub5", String.valueOf(sub4))
            .putValue("sub6", "")
            .putValue("source1", String.valueOf(getTopicSceneType(channelId)))
            .build();
        DataReporter.reportTraceDelayedType1("009|006|36|006", map);
    }

    /**
     * Sends a GET to the enter-type URL carrying the entry type, a local timestamp, the common
     * request parameters and the account id; the reply is ignored.
     */
    public static void reportEnterType(int enterType) {
        Map<String, String> extendParams = new HashMap<String, String>();
        extendParams.put("enterType", String.valueOf(enterType));
        Date date = new Date();
        // The pattern includes the zone offset, so the server receives something like "2020-01-02
        // 03:04:05 +0800" rather than a bare local time.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        extendParams.put("date", sdf2.format(date));
        // putAll runs after enterType and date, so a common parameter with the same key would
        // replace them. accountId is put last and always wins.
        extendParams.putAll(NetworkRequestHelper.getCommonParams());
        extendParams.put("accountId", AccountManager.getInstance().getUserId());
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.ENTER_TYPE_REPORT_URL, extendParams);
        HttpClient.getInstance().get(url, new StringCallback() {
            @Override
            public void onResult(String result) {}
        });
    }

    /**
     * ********************** 视频类型上报 ********************************
     **/
    public static void reportVideoShow(VideoArticleItem item) {
        // Reports a feed video card shown; the pendant variant below sends the same event id with
        // an extra pendant_version key.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.docId);
        params.put("vid", item.videoId);
        params.put("src", String.valueOf(item.source));
        DataReporter.reportTraceDelayedType1("099|002|01|006", params);
    }

    /**
     * btype is passed through as given, identifying which control on the video card was tapped.
     */
    public static void reportVideoClick(String btype, VideoArticleItem item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("btype", btype);
        params.put("id", item.docId);
        params.put("vid", item.videoId);
        params.put("src", String.valueOf(item.source));
        DataReporter.reportTraceDelayedType1("099|001|01|006", params);
    }

    /**
     * The document id is sent under the "source" key and the position string under "module_type";
     * the consumer reads these keys, not the parameter names.
     */
    public static void reportChannelPlayDuration(String channelId, String channelName, String doc_id,
                                            long duration, String positon) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("name", channelName);
        params.put("source", doc_id);
        params.put("duration", String.valueOf(duration));
        params.put("module_type", positon);
        DataReporter.reportTraceDelayedType1("001|032|242|006", params);
    }

    /**
     * Play, stop and banner-show reports carry identical fields and differ only in event id; the
     * rule id goes out as "type".
     */
    public static void reportVideoPlay(String channel, String video_id, int src, String ruleId){
        Map<String,String> params = new HashMap<>();
        params.put("channel_id",channel);
        params.put("video_id",video_id);
        params.put("src",String.valueOf(src));
        params.put("type",ruleId);
        DataReporter.reportTraceDelayedType1("001|038|01|006",params);
    }

    /**
     * Must share the key set of reportVideoPlay so a start and a stop for the same video can be
     * paired downstream.
     */
    public static void reportVideoPlayStop(String channel, String video_id, int src, String ruleId){
        Map<String,String> params = new HashMap<>();
        params.put("channel_id",channel);
        params.put("video_id",video_id);
        params.put("src",String.valueOf(src));
        params.put("type",ruleId);
        DataReporter.reportTraceDelayedType1("001|038|02|006",params);
    }

    public static void reportVideoBannerShow(String channel, String video_id, int src, String ruleId){
        Map<String,String> params = new HashMap<>();
        params.put("channel_id",channel);
        params.put("video_id",video_id);
        params.put("src",String.valueOf(src));
        params.put("type",ruleId);
        DataReporter.reportTraceDelayedType1("001|039|298|006",params);
    }

    /**
     * The numeric type selects one of two event ids, 1 or 2, while the string action is sent as
     * the "type" key.
     */
    public static void reportDocAction(String channel, String doc_id, int source, String action,int type){
        Map<String,String> params = new HashMap<>();
        params.put("channel_id",channel);
        params.put("doc_id",doc_id);
        params.put("src",String.valueOf(source));
        params.put("type",action);
        // Any type other than 1 or 2 builds the map but sends nothing.
        if (type ==1 ){
            DataReporter.reportTraceDelayedType1("001|040|01|006",params);
        } else if (type == 2){
            DataReporter.reportTraceDelayedType1("001|038|299|006",params);
        }
    }


    /********************** 沉浸式视频类型上报（悬浮窗） *****************************/
    public static void reportPendantVideoShow(ImmersiveVideoItem item) {
        // Same payload and event id as reportVideoShow, plus the pendant version, which is always
        // added here.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.docId);
        params.put("vid", item.videoId);
        params.put("src", String.valueOf(item.source));
        params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        DataReporter.reportTraceDelayedType1("099|002|01|006", params);
    }

    /**
     * Pendant counterpart of reportVideoClick, with the pendant version always appended.
     */
    public static void reportPendantVideoClick(String btype, ImmersiveVideoItem item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("btype", btype);
        params.put("id", item.docId);
        params.put("vid", item.videoId);
        params.put("src", String.valueOf(item.source));
        params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        DataReporter.reportTraceDelayedType1("099|001|01|006", params);
    }

    /**
     * Goes through the one-argument overload, so these clicks are reported without a pendant
     * version.
     */
    public static void reportImmersiveClick(com.vivo.browser.feeds.article.model.ImmersiveVideoItem item) {
        reportRecommendNewsClick(item);
    }

    public static void reportArticleClick(com.vivo.browser.feeds.article.model.VideoArticleItem item) {
        reportRecommendNewsClick(item);
    }

    /**
     * Every article type shares the recommended-news click event; only the item's own fields
     * differ.
     */
    public static void reportFeedClick(ArticleFeed item) {
        reportRecommendNewsClick(item);
    }

    /** The picture style of the article, as the reports code it. */
    public static int getArticleStyle(ArticleFeed item) {
        // Delegates to getPicTypeCode, so in the news app it may also fill in the item's viewType.
        return getPicTypeCode(item);
    }

    public static void reportNewsExposure(ArticleFeed item, boolean isPendant) {
        // Alias for the recommended-news exposure; a null item sends nothing.
        reportRecommendNewsExposure(item, isPendant);
    }

    /** A tap on a related search word under an article card (same event as the search click). */
    public static void reportRelatedWordClick(ArticleFeed item, String word, int position, boolean isPendant) {
        // Guards the null item that reportFeedItemSearchClick would dereference, then sends the
        // same search-click event.
        if (item == null) {
            return;
        }
        reportFeedItemSearchClick(item, word, position, isPendant);
    }
}

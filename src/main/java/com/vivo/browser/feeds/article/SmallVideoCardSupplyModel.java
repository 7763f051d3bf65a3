/*
 * Fetches replacement short videos for a dismissed feed card, plus extra pages for the detail
 * screen, and passes them to a SupplyListener. Each load method sets a tag: "1" for list dislike,
 * "2" for detail dislike, "0" for detail load more. The tag travels through requestSupplyData on a
 * background thread, parsing on a worker thread, and dispatchSupplyData or onRequestError on the
 * main thread, where it picks the callbacks. Leftover videos from a dislike response wait in
 * pendingItems for the next list dislike. loadingMore allows one load more at a time, and
 * emptyCondition turns later results into nulls.
 */
package com.vivo.browser.feeds.article;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.FeedsChannelHelper;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.feeds.subchannel.sp.SubChannelSp;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.sp.DmpSp;
import com.vivo.browser.sp.FeedsConfigSp;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.BrowserUrls;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.browser.utils.smallvideo.SmallVideoListCache;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.holder.ValueHolder;
import com.vivo.support.browser.screen.ScreenResolution;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoCardSupplyModel {
    private Context context;
    /**
     * Main-looper handler: listener callbacks caused by network results are posted through it so
     * they run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set at construction. Each request sends the milliseconds elapsed since then as timeInterval.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Videos left over from the last dislike response, consumed from the front. The list is
     * cleared and refilled on each non-empty dislike result.
     */
    private List<TinyVideoItem> pendingItems = new ArrayList<TinyVideoItem>();
    private BaseSVDataModel dataModel;
    private SupplyListener listener;
    /**
     * Position from the latest dislike call, echoed back in onSupplyItem. An async result uses
     * whatever value is current when it arrives, so a later dislike call overwrites it.
     */
    private int position;
    /**
     * Once true, dislike results are delivered as null items and load-more results are dropped. It
     * is set by setEmptyCondition or by an empty load-more response.
     */
    private boolean emptyCondition;
    /**
     * Set when a load more starts and cleared only when a tag "0" result or error reaches the main
     * thread; further load-more calls are ignored until then.
     */
    private boolean loadingMore;
    /**
     * Detail dislike reads the dataModel list at currentIndex - 1, so the default of 1 means index
     * 0.
     */
    private int currentIndex = 1;
    private int openFrom;
    private ChannelItem channelItem;
    /**
     * Left at 0 when neither app check matches; sent as the featureUpgradeVersion parameter.
     */
    private int featureUpgradeVersion;

    public SmallVideoCardSupplyModel(BaseSVDataModel model, SupplyListener listener) {
        this.dataModel = model;
        this.listener = listener;
        initFeatureUpgradeVersion();
    }

    public void setEmptyCondition(boolean condition) {
        LogUtils2.debug("SmallVideoCardSupplyModel", "empty condition is: " + condition);
        this.emptyCondition = condition;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private void initFeatureUpgradeVersion() {
        if (AppPackageUtils.isBrowserApp()) {
            featureUpgradeVersion = 5;
        } else if (AppPackageUtils.isNewsApp()) {
            featureUpgradeVersion = 3;
        }

    }

    public void clearPendingItems() {
        this.pendingItems.clear();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // 请求补刀数据
    public void loadSupplyDataForListDislike(final int source, int position, final String tag) {
        LogUtils2.info("SmallVideoCardSupplyModel", "--loadSupplyDataForListDislike--" + "source:" + source + "  position:" + position);
        this.position = position;
        // A cached video is served synchronously with tag "1" and no request is made. If the
        // listener is null, nothing is removed.
        if (this.pendingItems != null && this.pendingItems.size() > 0) {
            if (this.listener != null) {
                TinyVideoItem remove = this.pendingItems.remove(0);
                this.listener.onSupplyItem(remove, position, "1");
            }
        } else {
            // Network work goes to a background thread. This method's tag argument is passed as
            // the channel id, and "1" is passed as the routing tag.
            ThreadManager.getInstance().postBackground(new Runnable() {
                @Override
                public void run() {
                    requestSupplyData(tag, 2, source, 0, "1");
                }
            });
        }
    }

    //  detail页 dislike补刀请求
    public void loadSupplyDataForDetailDislike(final int source, int position, final String tag) {
        LogUtils2.info("SmallVideoCardSupplyModel", "--loadSupplyDataForDetailDislike--" + "source:" + source + "  position:" + position);
        this.position = position;
        // Uses the already loaded list when currentIndex - 1 is a valid index: currentIndex 3 with
        // 5 items delivers the vertical video of item 2. currentIndex is not advanced here.
        if (dataModel.getListSize() > currentIndex - 1) {
            if (this.listener != null) {
                TinyVideoItem tinyVideoItem = dataModel.getList().get(currentIndex - 1);
                TinyVideoItem item = tinyVideoItem.getVideoVertical();
                this.listener.onSupplyItem(item, position, "2");
            }
        } else {
            ThreadManager.getInstance().postBackground(new Runnable() {
                @Override
                public void run() {
                    requestSupplyData(tag, 2, source, 0, "2");
                }
            });
        }
    }

    public void setChannelItem(ChannelItem channelItem) {
        this.channelItem = channelItem;
    }

    //  detail页 补刀请求loadmore数据
    public void loadSupplyDataForDetailLoadMore(final int source, final String tag) {
        LogUtils2.info("SmallVideoCardSupplyModel", "--loadSupplyDataForDetailLoadMore--" + "source:" + source);
        // Calls made while a load more is in flight are ignored.
        if (!this.loadingMore) {
            this.loadingMore = true;
            ThreadManager.getInstance().postBackground(new Runnable() {
                @Override
                public void run() {
                    requestSupplyData(tag, 2, source, 0, "0");
                }
            });
        }
    }

    public interface SupplyListener {
        void onSupplyItem(TinyVideoItem tinyVideoItem, int position, String isListLoadMore);

        void onSupplyList(List<TinyVideoItem> tinyVideoItemList, String isListLoadMore);

        void onRefreshStateChanged(int refreshState);

    }


    /**
     * Builds one parameter map, named headers, from device, network, account and feed settings,
     * then sends it. The news app passes the map with a fixed URL to HotNewsNetwork.doGet; other
     * apps encode it into the URL and POST the dmp tags. Every caller passes refreshType 2 and
     * refreshPosition 0.
     */
    private void requestSupplyData(@NonNull final String channelId, @IRefreshType.RefreshType final int refreshType,
                                   final int source, @IRefreshType.RefreshPosition final int refreshPosition, final String tag) {
        // Stays empty when ValueHolder has no value or when encoding fails.
        String tbs = "";
        if (!TextUtils.isEmpty(ValueHolder.getValue())) {
            try {
                tbs = URLEncoder.encode(ValueHolder.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", BrowserUtils.getDeviceUuid(context));
        long nowTime = System.currentTimeMillis();
        // abs keeps the interval non-negative even if the clock moved backwards.
        long timeInterval = Math.abs(startTime - nowTime);
        headers.put("timeInterval", String.valueOf(timeInterval));
        headers.put("appId", channelId);
        headers.put("ip", BrowserUtils.getLocalIpAddress());
        headers.put("tbs", tbs);
        headers.put("netType", NetworkUtils.getNetworkTypeName(context));
        headers.put("screensize", ScreenResolution.getResolution(context));
        headers.put("make", Build.MANUFACTURER);
        long fristTime = BrowserPrefsHolder.getInstance().getLongPref("com.vivo.browser.first_using", 0L);
        headers.put("firstAccessTime", String.valueOf(fristTime));
        // Only refreshType 3 maps to "1"; the callers here pass 2, which gives "0".
        if (refreshType == 3) {
            headers.put("refreshType", "1");
        } else {
            headers.put("refreshType", "0");
        }
        // 刷新加载次数
        headers.put("loadTimes", String.valueOf(FeedConfigManager.getInstance().getChannelClickCount(channelId)));
        headers.put("ua", BrowserSettings.getInstance().getUserAgentOrEmpty());
        // 刷新标识
        if (refreshPosition == 0) {
            headers.put("refresh", String.valueOf(refreshPosition));
        }
        headers.put("isVFans", String.valueOf(NetworkStateManager.getInstance().isProxyEnabled()));

        headers.put("recommendType", String.valueOf(refreshType));
        headers.put("featureUpgradeVersion", String.valueOf(featureUpgradeVersion));

        headers.put("clientFeatureValues", "2,3");
        // Only list dislike requests (tag "1") send refreshScene 1.
        headers.put("refreshScene", "1".equals(tag) ? "1" : "0");
        // Prompt mode counts unless the page was opened from SUB_NEW_PENDANT.
        boolean newPattern = FeedConfigManager.getInstance().isPromptMode() && openFrom != BrowserOpenFrom.SUB_NEW_PENDANT.getValue();
        headers.put("scene", newPattern ? "1" : "0");
        boolean sPromptMode = !FeedConfigManager.getInstance().isShareMode() && FeedConfigManager.getInstance().isPromptMode()
                && openFrom != BrowserOpenFrom.SUB_NEW_PENDANT.getValue();
        // Turning share mode on here makes the next request compute false. With prompt mode on and
        // share mode off, the first request sends freeWiFiRefresh 1 and later ones send 0.
        if (sPromptMode) {
            FeedConfigManager.getInstance().setShareMode(true);
        }
        headers.put("freeWiFiRefresh", sPromptMode ? "1" : "0");
        // These maps are merged last, so they replace any same-named keys set above.
        headers.putAll(NetworkRequestHelper.getHeaders());
        headers.putAll(CommonHttpParams.getDeviceIds(context));

        try {
            JSONObject appendJson = new JSONObject();
            appendJson.put("scene", "2000");
            String fromid = FeedConfigManager.getInstance().getShareReportType();
            // fromid "3" is replaced by the current channel id, and the JSON is Base64-encoded
            // without line wraps.
            appendJson.put("fromid", "3".equals(fromid) ? FeedsChannelHelper.getChannelId() : fromid);
            String source1 = Base64.encodeToString(appendJson.toString().getBytes(), Base64.NO_WRAP);
            headers.put("sourceAppend", source1);
        } catch (Exception e) {
            LogUtils2.info("SmallVideoCardSupplyModel", "to append Json failed", e);
        }

        // IMSIs are sent at most once: the flag is stored after the first non-empty set. For
        // example, {a, b} is sent as "a,b" in set iteration order.
        boolean imsiReport = FeedsConfigSp.feedsConfig.getBoolean("key_imsi_report", false);
        if (!imsiReport) {
            Set<String> imsiSet = DeviceInfo.getInstance().getImsiSet();
            if (imsiSet != null && imsiSet.size() > 0) {
                LogUtils2.debug("SmallVideoCardSupplyModel", "get imsi = " + imsiSet.toString());
                StringBuffer sb = new StringBuffer();
                Iterator it = imsiSet.iterator();
                while (it.hasNext()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append((String) it.next());
                }
                headers.put("imsi", sb.toString());
                FeedsConfigSp.feedsConfig.putBoolean2("key_imsi_report", true);
            }
        }

        headers.put("accountId", AccountManager.getInstance().getUserId());

        String url;
        // The news app keeps a fixed URL. Otherwise the supply and version keys are added and the
        // whole map is encoded into the URL, so keys added after this branch never reach that URL.
        if (AppPackageUtils.isNewsApp()) {
            url = FeedsUrls.videoRecommendUrl;
        } else {
            headers.put("supplyTag", "1");
            String topNewsVersion = NewsPrefsHelper.getTopNewsVersion(context, channelId);
            headers.put("topNewsVersion", topNewsVersion);
            String version = SubChannelSp.subChannelSp.getString("version_prefix_" + channelId, "");
            headers.put("subChannelDataVersion", version);
            url = NetworkRequestHelper.buildUrl(BrowserUrls.URL_THIRD_ARTICLES, headers);
        }

        LogUtils2.logUrl("SmallVideoCardSupplyModel", "requestNewsList", url);
        Map<String, String> customHeaders = new HashMap<>();
        String netWorkType = NetworkUtils.getNetworkTypeName(context);//拼接当前网络类型
        String connectType = " newType/" + netWorkType;
        // Appends " newType/" and the network type name to the WebView user agent.
        customHeaders.put("User-Agent", BrowserSettings.getInstance().getWebViewUserAgent() + connectType);
        if (AppPackageUtils.isNewsApp()) {
            // For the news app, the user agent and dmp tags travel in the same map as the other
            // parameters.
            headers.putAll(customHeaders);
            String dmpJson = DmpSp.dmp.getString("dmp_tags", "");
            headers.put("dmpTags", dmpJson);
            HotNewsNetwork.doGet(url, headers, new StringCallback() {
                @Override
                public void onResult(String content) {
                    onNewsResponse(content, refreshType, source, channelId, tag);
                }

                @Override
                public void onError(IOException e) {
                    super.onError(e);
                    // The IOException is wrapped in a VolleyError carrying its message, so both
                    // branches share onRequestError.
                    onRequestError(new VolleyError(e.getMessage()), refreshType, source, channelId, tag);
                }
            });
        } else {
            //如果是浏览器需要添加dmp数据
            JSONObject dmpObj = new JSONObject();
            try {
                String dmpJson = DmpSp.dmp.getString("dmp_tags", "");
                // The dmp tags go in the POST body as {"dmpTags": ...}; if the JSON put fails, the
                // body is {}.
                dmpObj.put("dmpTags", dmpJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            HttpClient.getInstance().post(url, customHeaders, dmpObj.toString(), new StringCallback() {
                @Override
                public void onResult(String content) {
                    onNewsResponse(content, refreshType, source, channelId, tag);
                }

                @Override
                public void onError(IOException e) {
                    super.onError(e);
                    onRequestError(new VolleyError(e.getMessage()), refreshType, source, channelId, tag);
                }
            });
        }
    }


    public void onNewsResponse(final String response, @IRefreshType.RefreshType final int refreshType,
                               final int source, final String channelId, final String tag) {
        LogUtils2.debug("SmallVideoCardSupplyModel", "onResponse refreshType: " + refreshType + " source: " + source + " channelId: " + channelId);
        // Counted once per response, before parsing, and read back as loadTimes in the next
        // request.
        FeedConfigManager.getInstance().incrementChannelClickCount(channelId);

        // Parsing runs on a worker thread; dispatchSupplyData moves the result back to the main
        // thread.
        ThreadManager.getInstance().postWorker(new Runnable() {
            @Override
            public void run() {
                ArticleParams2 parseRequest = new ArticleParams2.Builder()
                        .setDataType(0)
                        .setRefreshType(refreshType)
                        .setSource(source)
                        .setResponse(response)
                        .setChannelId(channelId)
                        .build();
                // The channel item is attached only in the news app, and only if setChannelItem
                // was called.
                if (AppPackageUtils.isNewsApp() && channelItem != null) {
                    parseRequest.channelItem = channelItem;
                }
                ArticleJsonParser.parseAndDispatch(parseRequest, new ArticleJsonParser.ParseCallback() {
                    @Override
                    public void onArticles(int totalChannelCount, @NonNull ArticleBundle articles) {
                        List<TinyVideoItem> datas = new ArrayList<TinyVideoItem>();
                        if (!BrowserUtils.isListEmpty(articles.articles)) {
                            for (ArticleFeed item : articles.articles) {
                                // Only articles with a vertical video are kept; each is restyled
                                // to 13 and prepared. If there are none, the empty list still goes
                                // to dispatch, which turns it into null callbacks.
                                if (item != null && item.getVideoVertical() != null) {
                                    TinyVideoItem tinyVideoItem = item.getVideoVertical();
                                    tinyVideoItem.style = 13;
                                    ArticleJsonParser.prepareVideo(tinyVideoItem);
                                    datas.add(tinyVideoItem);
                                }
                            }
                        }
                        dispatchSupplyData(datas, tag);
                    }

                    @Override
                    public void onAds(List<VivoAdItem> ads, List<ArticleFeed> supplies) {

                    }
                });
            }
        });
    }

    public void onRequestError(Exception e, @IRefreshType.RefreshType int refreshType, int source, String channelId, final String tag) {
        LogUtils2.debug("SmallVideoCardSupplyModel", "onErrorResponse refreshType: " + refreshType + " source: " + source + " channelId: " + channelId, e);

        // Runs on the main thread. Dislike tags get a null item; load more clears loadingMore and
        // reports refresh state -1.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if ("1".equals(tag) || "2".equals(tag)) {
                        listener.onSupplyItem(null, position, tag);
                    } else {
                        if ("0".equals(tag)) {
                            loadingMore = false;
                            listener.onRefreshStateChanged(-1);
                        }
                    }
                }
            }
        });
    }

    //通知
    public void dispatchSupplyData(final List<TinyVideoItem> tinyVideoItemList, final String tag) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Results are discarded here. Dislike tags get a null item, and load more only
                // clears loadingMore without any callback.
                if (emptyCondition) {
                    if ("1".equals(tag) || "2".equals(tag)) {
                        listener.onSupplyItem(null, position, tag);
                    } else if ("0".equals(tag)) {
                        loadingMore = false;
                    }
                } else {
                    if (listener != null) {
                        if ("0".equals(tag)) {
                            loadingMore = false;
                            // A non-empty page is cached in SmallVideoListCache, passed to
                            // onSupplyList, then reported as state 1. An empty page sends a null
                            // list and state 0, and sets emptyCondition, which stops later
                            // deliveries.
                            if (tinyVideoItemList != null && tinyVideoItemList.size() > 0) {
                                SmallVideoListCache.getInstance().setVideoList(tinyVideoItemList);
                                SmallVideoListCache.getInstance().update(null, false);
                                listener.onSupplyList(tinyVideoItemList, tag);
                                listener.onRefreshStateChanged(1);
                            } else {
                                listener.onSupplyList(null, tag);
                                listener.onRefreshStateChanged(0);
                                emptyCondition = true;
                            }

                        } else {
                            if (tinyVideoItemList != null && tinyVideoItemList.size() > 0) {
                                // Dislike result: the list replaces pendingItems and its first
                                // video is delivered. With 4 videos, one goes out and 3 stay for
                                // the next list dislike. For tag "2", the full list, including the
                                // delivered video, is also cached and sent to onSupplyList first.
                                pendingItems.clear();
                                pendingItems.addAll(tinyVideoItemList);
                                TinyVideoItem remove = pendingItems.remove(0);
                                if ("2".equals(tag)) {
                                    SmallVideoListCache.getInstance().setVideoList(tinyVideoItemList);
                                    SmallVideoListCache.getInstance().update(null, false);
                                    listener.onSupplyList(tinyVideoItemList, tag);
                                }
                                listener.onSupplyItem(remove, position, tag);
                            } else {
                                if ("2".equals(tag)) {
                                    listener.onSupplyList(null, tag);
                                }
                                // No videos: a null item is delivered, preceded by a null list for
                                // tag "2".
                                listener.onSupplyItem(null, position, tag);
                            }
                        }
                    }
                }
            }
        });
    }

    //根据id查找补刀位置
    public int findItemPosition(IFeedItemViewType model, List<TinyVideoItem> list) {
        // Matches by docId and returns the first match, or -1 when the model is not a
        // TinyVideoItem or nothing matches.
        if (model instanceof TinyVideoItem) {
            TinyVideoItem smallVideoCardModel = (TinyVideoItem) model;
            for (int i = 0; i < list.size(); i++) {
                TinyVideoItem smallVideoCardModel_ = list.get(i);
                if (TextUtils.equals(smallVideoCardModel.docId, smallVideoCardModel_.docId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public interface SupplySence {
        @Retention(RetentionPolicy.SOURCE)
        @interface Sence {
        }
    }

    private boolean recommended;

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    private com.vivo.browser.feeds.channel.ChannelItem openFromChannel;

    public void setOpenFromChannel(com.vivo.browser.feeds.channel.ChannelItem openFromChannel) {
        this.openFromChannel = openFromChannel;
    }
}

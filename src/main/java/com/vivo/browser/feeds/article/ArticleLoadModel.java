/*
 * Loads feed articles for a channel and hands them to an ArticlePresenterListener. requestArticles
 * and requestChannelArticles delegate to a lazily created ArticleLoader, whose results come back
 * through onResult. refreshArticles and refreshChannelArticles instead post a background task that
 * builds a large query map and sends it with HotNewsNetwork.doGet to requestUrl. A response is
 * parsed on another background task by ArticleJsonParser, which calls onArticles; that method
 * reconciles sub-channel data and posts the bundle to the listener on the main thread. Failures go
 * to onArticleError, and release drops the loader, pending posts and the listener.
 */
package com.vivo.browser.feeds.article;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.FeedsChannelHolder;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.OldUserManager;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.subchannel.sp.SubChannelSp;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.sp.DmpSp;
import com.vivo.browser.sp.FeedsConfigSp;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.report.CompatibilityMonitor;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.screen.ScreenResolution;
import com.vivo.support.browser.holder.ValueHolder;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ArticleLoadModel implements ArticleLoader.ResultCallback, ArticleJsonParser.ParseCallback, ArticlePresenter{

    /**
     * Read for pendant mode while requests are built and parsed. It may be null, is checked at
     * each use, and is cleared by release.
     */
    public FeedFragment channelFragment;
    protected Context context;
    protected Handler mainHandler;
    private ArticleLoader loader;
    protected int openFrom;
    /**
     * Set at construction; fetchArticles sends the absolute time elapsed since then as
     * timeInterval.
     */
    protected long startTime = System.currentTimeMillis();
    /**
     * Sent as featureUpgradeVersion: 5 by default, lowered to 3 by the constructor in the news
     * app.
     */
    protected int featureVersion = 5;
    /**
     * Listener for data and refresh-type notices. release nulls it, so every use checks for null
     * first.
     */
    private ArticlePresenter.ArticlePresenterListener callback;
    /**
     * Sub-channel info from the last result, compared by updateChannel with each newly parsed
     * bundle.
     */
    private SubChannelData channelData;
    /** The feed the articles are asked from: the recommend feed unless a subclass picks another. */
    protected String requestUrl = FeedsUrls.recommendUrl;

    public ArticleLoadModel(Context context, @NonNull ArticlePresenter.ArticlePresenterListener callback, FeedFragment channelFragment) {
        this.context = context;
        this.callback = callback;
        // Bound to the main looper so onArticles can deliver bundles parsed on background threads
        // to the listener on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.channelFragment = channelFragment;
        if(AppPackageUtils.isNewsApp()){
            featureVersion = 3;
        }
    }

    @Override
    public void requestArticles(int type, @NonNull String channelId) {
        // The loader is created on the first request and reused; release sets it back to null, so
        // a later request builds a fresh one.
        if (loader == null) {
            loader = new ArticleLoader(this, channelFragment);
        }
        loader.loadArticles(type, channelId);
    }

    @Override
    public void requestChannelArticles(int type, @NonNull String channelId, String channelName) {
        if (loader == null) {
            loader = new ArticleLoader(this, channelFragment);
        }
        loader.loadArticles(type, channelId, channelName);
    }

    @Override
    public void onResult(@NonNull ArticleBundle articleBundle) {
        // Keeps the channel info, possibly null, for updateChannel's later comparison. Unlike
        // onArticles, this calls the listener directly on the current thread.
        channelData = articleBundle.channelInfo;
        if(callback != null) {
            callback.onRefreshData(articleBundle);
        }
    }

    /**
     * Same as fetchArticles with an empty channel name. In the news app an empty name means the
     * response is neither parsed nor passed on.
     */
    protected void fetchArticlesDefault(@NonNull final String id, @IRefreshType.RefreshType final int refreshType, final int source, @IRefreshType.RefreshPosition final int refresh) {
        fetchArticles(id, "", refreshType, source, refresh);
    }

    @Override
    public void refreshArticles(@NonNull final String channelId, @IRefreshType.RefreshType final int refreshType, final int source, @IRefreshType.RefreshPosition final int refreshPosition) {
        // Builds and sends the request on a ThreadManager thread; the listener hears back only
        // through the response callbacks.
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                fetchArticlesDefault(channelId, refreshType, source, refreshPosition);
            }
        });
    }

    @Override
    public void refreshChannelArticles(@NonNull final String channelId, final String channelName, @IRefreshType.RefreshType final int refreshType, final int source, @IRefreshType.RefreshPosition final int refreshPosition) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                fetchArticles(channelId, channelName, refreshType, source, refreshPosition);
            }
        });
    }

    /**
     * Builds the query map from device, network, channel and feature state, then issues a GET to
     * requestUrl. Success and failure are both timed and reported to CompatibilityMonitor before
     * being routed to the parse or error path.
     */
    protected void fetchArticles(@NonNull final String channelId, final String channelName, @IRefreshType.RefreshType final int refreshType, final int source, @IRefreshType.RefreshPosition final int refresh) {
        // tbs stays empty when the holder has no value or encoding fails; otherwise it is
        // URL-encoded as UTF-8.
        String tbsValue = "";
        if (!TextUtils.isEmpty(ValueHolder.getValue())) {
            try {
                tbsValue = URLEncoder.encode(ValueHolder.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", BrowserUtils.getDeviceUuid(context));
        // Milliseconds since this model was created; Math.abs keeps the value non-negative even if
        // the wall clock moved back.
        params.put("timeInterval", String.valueOf(Math.abs(startTime - System.currentTimeMillis())));
        params.put("appId", channelId);
        params.put("ip", BrowserUtils.getLocalIpAddress());
        params.put("tbs", tbsValue);
        params.put("netType", NetworkUtils.getNetworkTypeName(context));
        params.put("screensize", ScreenResolution.getResolution(context));
        params.put("make", Build.MANUFACTURER);
        params.put("firstAccessTime", String.valueOf(BrowserPrefsHolder.getInstance().getLongPref("com.vivo.browser.first_using", 0L)));
        // Sent as a 0/1 flag that is 1 only for refresh type 3, so type 2 sends 0. The raw type
        // goes out separately as recommendType.
        params.put("refreshType", String.valueOf(refreshType == 3 ? 1 : 0));
        FeedFragment fragment = channelFragment;
        // Pendant mode reads a separately stored top-news version for the channel.
        params.put("topNewsVersion", fragment != null && fragment.isPendantMode() ? NewsPrefsHelper.getPendantTopNewsVersion(context, channelId) : NewsPrefsHelper.getTopNewsVersion(context, channelId));
        params.put("loadTimes", String.valueOf(FeedConfigManager.getInstance().getChannelClickCount(channelId)));
        params.put("ua", BrowserSettings.getInstance().getUserAgentOrEmpty());
        // The refresh parameter is sent only when the position is 0, so it is either "0" or
        // absent.
        if (refresh == 0) {
            params.put("refresh", String.valueOf(refresh));
        }
        params.put("isVFans", String.valueOf(NetworkStateManager.getInstance().isProxyEnabled()));
        params.put("recommendType", String.valueOf(refreshType));
        params.put("featureUpgradeVersion", String.valueOf(featureVersion));
        params.put("clientFeatureValues", "2,3");
        params.put("hotNewsFeatureValues", "1");

        // Joined with commas into featureValues: "1,5,10" when a fragment exists and is not in
        // pendant mode, otherwise "5,10".
        List<Integer> featureValues = new ArrayList<Integer>();
        if(fragment != null && !fragment.isPendantMode()) {
            featureValues.add(1);
        }
        featureValues.add(5);
        featureValues.add(10);


        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < featureValues.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(featureValues.get(i));
        }
        params.put("featureValues", sb.toString());
        // scene is "1" only in prompt mode when not opened from the sub-new pendant.
        params.put("scene", FeedConfigManager.getInstance().isPromptMode() && openFrom != BrowserOpenFrom.SUB_NEW_PENDANT.getValue() ? "1" : "0");
       // The free-WiFi flag needs share mode off, prompt mode on and an opening other than the
       // sub-new pendant. When it is raised, share mode is switched on before the request is sent.
       boolean freeWifiRefresh =  !FeedConfigManager.getInstance().isShareMode() && FeedConfigManager.getInstance().isPromptMode() && openFrom != BrowserOpenFrom.SUB_NEW_PENDANT.getValue() ? true : false;
       if (freeWifiRefresh) {
           FeedConfigManager.getInstance().setShareMode(true);
       }
        params.put("freeWiFiRefresh", freeWifiRefresh ? "1" : "0");
        // The quick-app platform version and name are sent only when the hybrid service returns an
        // info object with a non-empty version name.
        IHybridService service = ARouter.getInstance().navigation(IHybridService.class);
        QuickAppInfo mQuickAppInfo = (QuickAppInfo) service.createHybridApi(context);
        if (mQuickAppInfo != null && !TextUtils.isEmpty(mQuickAppInfo.getPlatformVersionName())) {
            params.put("quickAppPVersion", String.valueOf(mQuickAppInfo.getPlatformVersion()));
            params.put("quickAppPVersionName", mQuickAppInfo.getPlatformVersionName());
        }

        // Shared headers and device ids are merged in, and putAll overwrites any same-named keys
        // put above.
        params.putAll(NetworkRequestHelper.getHeaders());
        params.putAll(CommonHttpParams.getDeviceIds(context));

        try {
            // sourceAppend is a single-line (NO_WRAP) Base64 JSON object with scene 2000 and
            // fromid. A share report type of "3" is replaced by the current channel id. A JSON
            // failure only logs and leaves the parameter out.
            JSONObject appendInfoJson = new JSONObject();
            appendInfoJson.put("scene", "2000");
            String type = FeedConfigManager.getInstance().getShareReportType();
            if ("3".equals(type)) {
                type = FeedsChannelHolder.getChannelId();
            }
            appendInfoJson.put("fromid", type);

            String appendStr = Base64.encodeToString(appendInfoJson.toString().getBytes(), Base64.NO_WRAP);
            params.put("sourceAppend", appendStr);
        } catch (Exception e) {
            LogUtils2.error("ArticleLoadModel", "to append Json failed", e);
        }

        // IMSIs are sent only while the preference flag is false. After a non-empty set is sent,
        // the flag is stored true; a null or empty set leaves it false, so a later fetch tries
        // again.
        boolean isImsiReported =  FeedsConfigSp.feedsConfig.getBooleanPref("key_imsi_report", false);
        if (!isImsiReported) {
            Set<String> mImsiSet = DeviceInfo.getInstance().getImsiSet();
            if (mImsiSet != null && mImsiSet.size() > 0) {
                LogUtils2.debug("ArticleLoadModel", "get imsi, count = " + mImsiSet.size());
                StringBuffer imsiBuff = new StringBuffer();

                for (String imsiEntry : mImsiSet) {
                    if (imsiBuff.length() > 0) {
                        imsiBuff.append(",");
                    }
                    imsiBuff.append(imsiEntry);
                }
                params.put("imsi", imsiBuff.toString());
                FeedsConfigSp.feedsConfig.putBooleanPref("key_imsi_report", true);
            }
        }

        params.put("accountId", AccountManager.getInstance().getUserId());

        // Sends the channel's stored sub-channel data version, stored under version_prefix_ plus
        // the channel id and empty when none was saved.
        String subChannelVersion = SubChannelSp.subChannelSp.getStringPref("version_prefix_" + channelId, "");
        params.put("subChannelDataVersion", subChannelVersion);

        // Pendant mode sends clientSource 1 and adds pendantNewUserProtection=1 unless the
        // old-user flag is 1; any other case sends clientSource 0.
        if(fragment != null && fragment.isPendantMode()){
            int userType = OldUserManager.getInstance().getOldUserFlag();
            LogUtils2.debug("ArticleLoadModel", "userType : " + userType);
            if (userType != 1) {
                params.put("pendantNewUserProtection", String.valueOf(1));
            }
            params.put("clientSource", "1");
        } else {
            params.put("clientSource", "0");
        }
        // Put again after the putAll merges, so this value wins even if the headers or device ids
        // carried the same key.
        params.put("clientFeatureValues", "2,3");


        // The WebView user agent plus the network type goes into the query map as User-Agent, not
        // into an HTTP header, and it overrides any User-Agent key merged earlier.
        Map<String, String> headers = new HashMap<>();
        String networkType = " newType/" + NetworkUtils.getNetworkTypeName(context);
        headers.put("User-Agent", BrowserSettings.getInstance().getWebViewUserAgent() + networkType);
        params.putAll(headers);

        String dmpTags = DmpSp.SpHelper.getStringPref("dmp_tags", "");
        params.put("dmpTags", dmpTags);

        // elapsedRealtime is monotonic, so the reported request duration is immune to wall-clock
        // changes.
        final long requestStartTime = SystemClock.elapsedRealtime();
        HotNewsNetwork.doGet(requestUrl, params, new StringCallback() {
            @Override
            public void onResult(String response) {
                // Reports success (1) with the elapsed time, then routes the response. The browser
                // app always parses it; the news app parses it only with a non-empty channel name;
                // in any other case it is dropped.
                CompatibilityMonitor.getInstance().reportFeedListRequest(source, SystemClock.elapsedRealtime() - requestStartTime,
                        1, null);
                if(AppPackageUtils.isBrowserApp()) {
                    onArticleResponse(response, refreshType, source, channelId);
                }else if(AppPackageUtils.isNewsApp() && channelName != null && !TextUtils.isEmpty(channelName)) {
                    onArticleResponseWithChannel(response, refreshType, source, channelId, channelName);
                }
            }

            @Override
            public void onError(IOException exception) {
                super.onError(exception);
                // Reports failure (0) with the exception message, or "" for a null exception. The
                // IOException is wrapped in a plain VolleyError, so onArticleError reports error
                // id 4 on this path.
                CompatibilityMonitor.getInstance().reportFeedListRequest(source, SystemClock.elapsedRealtime() - requestStartTime,
                        0, exception == null ? "" : exception.getMessage());
                onArticleError(new VolleyError(exception == null ? null : exception.getMessage()), refreshType, source, channelId);
            }
        });
    }

    /**
     * Browser-app entry point that parses with an empty channel name, so no ChannelItem is
     * attached.
     */
    public void onArticleResponse(String response, final int refreshType, final int source, final String channelId) {
        onArticleResponseWithChannel(response, refreshType, source, channelId, "");
    }

    public void onArticleResponseWithChannel(String response, final int refreshType, final int source, final String channelId, final String channelName) {
        LogUtils2.debug("ArticleLoadModel", "onResponse refreshType: " + refreshType + " source: " + source + " channelId: " + channelId + " , pendantFeeds : " + (channelFragment != null && channelFragment.isPendantMode()));

        // Counts this load for the channel; the next fetch sends the new count as loadTimes.
        FeedConfigManager.getInstance().incrementChannelClickCount(channelId);

        final String json = response;
        // Parsing runs on ThreadManager's executor, and ArticleJsonParser reports back to this
        // object as its ParseCallback.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The pendant flag is read when the task runs, so it is false once release has
                // nulled channelFragment.
                ArticleParams2 articleParams = new ArticleParams2.Builder()
                        .setLoadMode(0)
                        .setRefreshType(refreshType)
                        .setSource(source)
                        .setResponse(json)
                        .setChannelId(channelId)
                        .setPendant(channelFragment != null && channelFragment.isPendantMode())
                        .build();

                // Only the news app with a non-empty channel name attaches a ChannelItem to the
                // parse parameters.
                if (AppPackageUtils.isNewsApp() && channelName != null && !TextUtils.isEmpty(channelName)) {
                    articleParams.channelItem = new ChannelItem(channelId, channelName);
                }

                ArticleJsonParser.parseResponse(context, articleParams, ArticleLoadModel.this);
            }
        });
    }

    /**
     * Tells the listener the refresh type first, even for a null error, then maps the error to a
     * report code: a timeout gives 2, no connection gives 1, and anything else gives 4.
     */
    public void onArticleError(Exception volleyError, int type, int source, String id) {
        LogUtils2.debug("ArticleLoadModel", "onErrorResponse refreshType: " + type + " source: " + source + " channelId: " + id, volleyError);

        if(callback != null) {
            callback.onRefreshType(type);
        }

        if (volleyError == null) {
            return;
        }

        String errorId = "4";
        if (volleyError instanceof TimeoutError) {
            errorId = "2";
        } else if (volleyError instanceof NoConnectionError) {
            errorId = "1";
        }
        reportAnalytics(source, errorId);
    }

    /**
     * All error reports pass through here, and subclasses may override it.
     */
    protected void reportAnalytics(int source, String error){
        AnalyticsReporter.reportSourceError(source, error);
    }

    @Override
    public void release() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
        // Drops bundles that onArticles has posted but that have not yet run, so a released
        // listener receives nothing more.
        mainHandler.removeCallbacksAndMessages(null);
        // Cancels HttpClient requests tagged with this object's hash code.
        HttpClient.getInstance().cancel(hashCode());
        // With the listener null, any later onResult, onArticleError or posted delivery does
        // nothing.
        callback = null;
        channelFragment = null;
    }

    /**
     * Ads from the parser are ignored by this model.
     */
    @Override
    public void onAds(List<VivoAdItem> ads, List<ArticleFeed> cache) {
    }

    /**
     * Called from the parse thread. It fixes up channel info on that thread, posts the bundle to
     * the main thread, and reports error code 3 when the article list is null or empty.
     */
    @Override
    public void onArticles(@INewsSource.Source int source, @NonNull final ArticleBundle articleBundle) {
        updateChannel(articleBundle);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onRefreshData(articleBundle);
                }
            }
        });

        if (articleBundle.articles == null || articleBundle.articles.size() <= 0) {
            reportAnalytics(source, "3");
        }
    }

    /**
     * Keeps channelData in step with the newest sub-channel info. It does nothing without both old
     * and new info, or when their sub tags match. A NotChange status rebuilds channel data from
     * the cache by the new sub tag and writes it back into the bundle; any other status adopts the
     * new info as is.
     */
    private void updateChannel(@NonNull ArticleBundle articleBundle) {
        if(channelData == null || articleBundle.channelInfo == null) {
            return;
        }

        if(TextUtils.equals(channelData.getSubTag(), articleBundle.channelInfo.getSubTag())) {
           return;
        }

        if(articleBundle.channelInfo.getStatus() == DataVersionBaseData.DataStatus.NotChange) {
            LogUtils2.debug("ArticleLoadModel", "channel has change, try load once from cache");
            channelData = ArticleLoader.buildChannelData(articleBundle.channelInfo.getSubTag());
            articleBundle.channelInfo = channelData;
        }else {
            channelData = articleBundle.channelInfo;
        }
    }
}

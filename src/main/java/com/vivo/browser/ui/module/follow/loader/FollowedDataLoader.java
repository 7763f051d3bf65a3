/*
 * Loads followed ups and their articles for the follow feed and manages the local article cache.
 * loadData either starts the up-list and article network requests or reports a cache-only result.
 * In both cases it then queries cached articles and unexposed pushes on a background thread and
 * delivers them on the main thread. The network callbacks fall back to the cached up list from
 * UpsFollowedModel on any failure. Requests differ by app: the browser app uses GET with its own
 * URLs and JSON keys, and other apps use signed POST requests. The remaining methods write, read
 * and delete rows of the ups_article_table off the main thread.
 */
package com.vivo.browser.ui.module.follow.loader;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.browser.NetConstant;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.db.FollowDbTransfer;
import com.vivo.browser.ui.module.follow.db.UpsDbHelper;
import com.vivo.browser.ui.module.follow.db.UpsDbOperateHelper;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpRequestUtils;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.android.base.log.LogUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowedDataLoader {

    private static final String TAG = "FollowedArticleModel";

    /**
     * Set when the loader is created and not changed afterwards by this class. timeInterval
     * therefore measures time since creation.
     */
    private long lastLoadTime = System.currentTimeMillis();
    /**
     * Kept as a string because it is sent as a POST parameter. It is parsed and incremented after
     * each network load.
     */
    private String pageNumber = "0";

    public void loadData(boolean fromNet, UpsLoadCallback callback) {
        loadDataInternal(fromNet, callback);
    }

    private void loadDataInternal(boolean fromNet, @NonNull final UpsLoadCallback callback) {
        // Both requests are only queued here, so their results arrive later and in no fixed order.
        // loadArticlesFromNet puts pageNumber into its POST params before returning, so the
        // increment below affects only the next call. Example: the first network load sends "0"
        // and the second sends "1".
        if (fromNet) {
            requestUpListFromNet(callback);
            loadArticlesFromNet(callback);
            int page = Integer.valueOf(pageNumber);
            page++;
            pageNumber = String.valueOf(page);
        } else {
            // The cache path reports no network articles, with true for the history-label flag and
            // code 0, before handing over the cached ups.
            callback.onArticlesResult(null, true, 0);
            loadUpListFromCache(callback);

        }
        // Runs after either branch. It fetches up to 20 cached articles from offset -1 and the
        // unexposed pushes, then delivers articles before pushes on the main thread. Network
        // results may come before or after these.
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                final List<UpNewsBean> cachedArticles = UpsDbOperateHelper.queryArticles(-1, 20);
                final List<UpNewsBean> cachedPushes = UpsDbOperateHelper.queryUnexposedPushes();
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCachedArticles(cachedArticles);
                        callback.onCachedPushes(cachedPushes);
                    }
                });
            }
        });

    }

    /**
     * With no login, no account info or an empty user id, the cached ups are delivered instead and
     * no request is made.
     */
    public void requestUpListFromNet(final UpsLoadCallback callback) {
        if (!AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().getAccountInfo() == null) {
            loadUpListFromCache(callback);
            return;
        }
        String uid = AccountManager.getInstance().getAccountInfo().userId;
        if (TextUtils.isEmpty(uid)) {
            loadUpListFromCache(callback);
            return;
        }

        final String url;

        if(AppPackageUtils.isBrowserApp()){
            Map<String, String> params = NetworkRequestHelper.getCommonParams();
            params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
            params.put("userId", uid);
            params.put("cursor", "0");
            params.put("count", "-1");
            params.put("type", "0");
            // The browser request asks for the whole list with cursor 0 and count -1.
            params.put("featureUpgradeVersion", String.valueOf(2));
            url = NetworkRequestHelper.buildUrl(BrowserConstant.UP_LIST_URL, params);
        }else{
            Map<String, String> params = NetworkRequestHelper.getCommonParams();
            QuickAppInfo quickApp = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class).createHybridApi(CoreContextHolder.getContext());
            if (quickApp != null && !TextUtils.isEmpty(quickApp.getPlatformVersionName())) {
                params.put("quickAppPVersion", String.valueOf(quickApp.getPlatformVersion()));
                params.put("quickAppPVersionName", quickApp.getPlatformVersionName());
            }
            params.put("featureValues", "1");
            url = NetworkRequestHelper.buildUrl(NetConstant.SUBSCRIBE_UP_LIST_URL, params);
        }

        JsonBodyCallback allCallback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // The browser response carries its status under "code", other apps under
                // "retcode". Any non-zero value falls back to the cache.
                int retCode = JsonUtils.getJsonInt(AppPackageUtils.isBrowserApp() ? "code" : "retcode", jsonObject);
                if (retCode != 0) {
                    loadUpListFromCache(callback);
                    LogUtils2.debug("BaseOkCallback", "requestUpListFromNet failed code =" + retCode);
                    return;
                }
                try {
                    JSONObject jsonData = JsonUtils.getJsonObject("data", jsonObject);
                    JSONArray jsonArray = JsonUtils.getJsonArray(AppPackageUtils.isBrowserApp() ? "subscribeUpList" : "upInfoList", jsonData);
                    if (null != jsonArray) {
                        Gson gson = new Gson();
                        List<UpInfo> ups = gson.fromJson(jsonArray.toString(), new TypeToken<List<UpInfo>>() {
                        }.getType());
                        UpRequestUtils.saveFollowCount(ups.size());
                        if (!CommonUtils.isListEmpty(ups)) {
                            for (UpInfo up : ups) {
                                // Every up returned by the server is marked followed.
                                up.followState = FollowState.FOLLOW_SUC;
                            }
                        }
                        if (callback != null) {
                            // A red point set on a cached up is carried over to the matching new
                            // entry, with matching done by UpInfo.equals. Red points are only
                            // added here, never cleared.
                            List<UpInfo> cachedList = UpsFollowedModel.getInstance().getFollowedUps();
                            if (!CommonUtils.isListEmpty(cachedList)) {
                                for (UpInfo item : cachedList) {
                                    if (ups.contains(item) && item.showRedPoint) {
                                        ups.get(ups.indexOf(item)).showRedPoint = true;
                                    }
                                }
                            }
                            if(AppPackageUtils.isBrowserApp()){
                                UpsFollowedModel.getInstance().cacheUps(ups, true);
                            }else{
                                // Takes the text before the first colon of "20::20" and parses it
                                // to 20. The second cacheUps argument is then true when fewer than
                                // 20 ups came back. Example: 12 ups gives true and 25 gives false.
                                int NewsDefaultPageSize = Integer.valueOf("20::20".substring(0, "20::20".indexOf(":"))).intValue();
                                UpsFollowedModel.getInstance().cacheUps(ups, ups.size() >= NewsDefaultPageSize ? false : true);
                            }
                            // Listeners receive the list only after it has been cached.
                            callback.onUpsLoaded(ups);
                        }
                    } else {
                        loadUpListFromCache(callback);
                    }
                } catch (Exception e) {
                    LogUtils2.error("BaseOkCallback", "GSON PARSE Err ", e);
                    loadUpListFromCache(callback);
                }
            }

            @Override
            public void onError(IOException exception) {
                super.onError(exception);
                loadUpListFromCache(callback);
            }

        };

        // The browser app sends a plain GET. Other apps POST the device ids, user id and package
        // name, a sign over the user id and package name, the account token and the app code.
        if(AppPackageUtils.isBrowserApp()) {
            HttpClient.getInstance().get(url, allCallback);
        } else {
            Map<String,String> params = new HashMap<>();
            params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
            params.put("userId", uid);
            params.put("packageName", CoreContextHolder.getContext().getPackageName());

            List<String> signlist = new ArrayList<>();
            signlist.add(AccountManager.getInstance().getAccountInfo().userId);
            signlist.add(DeviceInfo.getInstance().getPackageName());
            String sign = NetworkRequestHelper.signList(signlist);
            params.put("sign", sign);
            params.put("vivoToken", AccountManager.getInstance().getAccountInfo().vivoToken);
            params.put("appCode", FeedsConstant.APP_CODE);
            HttpClient.getInstance().post(url, params, allCallback);
        }
    }

    /**
     * Hands over whatever the model holds, including an empty or null list, and does nothing when
     * the callback is null.
     */
    private void loadUpListFromCache(final UpsLoadCallback callback) {
        List<UpInfo> cached = UpsFollowedModel.getInstance().getFollowedUps();
        if (callback != null) {
            callback.onUpsLoaded(cached);
        }
    }

    public interface UpsLoadCallback {
        void onUpsLoaded(List<UpInfo> ups);

        // The loader reports through these; the article presenter implements the page names.

        default void onArticlesResult(List<UpNewsBean> articles, boolean needAppendHistoryLabel, int code) {
            // The network code is passed through as the pageIndex argument, and
            // needAppendHistoryLabel as hasMore.
            onFirstPageLoaded(articles, needAppendHistoryLabel, code);
        }

        default void onCachedArticles(List<UpNewsBean> articles) {
            onTopNewsLoaded(articles);
        }

        default void onCachedPushes(List<UpNewsBean> pushes) {
            onRecommendLoaded(pushes);
        }

        default void onFirstPageLoaded(List<UpNewsBean> newsList, boolean hasMore, int pageIndex) {
        }

        default void onTopNewsLoaded(List<UpNewsBean> newsList) {
        }

        default void onRecommendLoaded(List<UpNewsBean> recommendNews) {
        }
    }

    private void loadArticlesFromNet(final UpsLoadCallback callback) {
        Map<String, String> params = UpRequestUtils.buildRequestParams();
        params.put("featureUpgradeVersion", String.valueOf(2));
        // Absolute time in milliseconds since the loader was created.
        params.put("timeInterval", String.valueOf(Math.abs(lastLoadTime - System.currentTimeMillis()))); //单位ms
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.UP_NEWS_URL, params);
        // For the news app, the quick-app and feature params are added after the first URL is
        // built and then go into a URL for the other endpoint. The browser URL never carries them.
        if(AppPackageUtils.isNewsApp()){
            QuickAppInfo quickApp = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class).createHybridApi(CoreContextHolder.getContext());
            if (quickApp != null && !TextUtils.isEmpty(quickApp.getPlatformVersionName())) {
                params.put("quickAppPVersion", String.valueOf(quickApp.getPlatformVersion()));
                params.put("quickAppPVersionName", quickApp.getPlatformVersionName());
            }
            params.put("featureValues", "1");
            url = NetworkRequestHelper.buildUrl(NetConstant.SUBSCRIBE_UP_NEWS_LIST_URL, params);
        }
        LogUtils2.logUrl(TAG, "loadArticlesFromNet", url);

        HashMap<String, String> headers = UpRequestUtils.buildHeaders();

        JsonBodyCallback honeycombCallback = new JsonBodyCallback() {
            @Override
            public void onResult(final JSONObject jsonObject) {
                // The check time is updated on every server reply, successful or not, but not on a
                // network error.
                FollowChannelModel.getInstance().setLastCheckTime(System.currentTimeMillis());

                int retCode = JsonUtils.getJsonInt("code", jsonObject);
                if (retCode != 0) {
                    // Server and data failures report null with the flag true and the received
                    // code. Only a network error reports false with -1.
                    callback.onArticlesResult(null, true, retCode);
                    LogUtils2.debug("BaseOkCallback", "loadArticlesFromNet failed code =" + retCode);
                    return;
                }
                final JSONObject jsonData = JsonUtils.getJsonObject("data", jsonObject);
                if (null == jsonData) {
                    callback.onArticlesResult(null, true, retCode);
                    return;
                }
                // The article array is read under "normalNews" for the browser app and under
                // "upNewsList" otherwise. A missing or empty array reports null.
                JSONArray jsonArray = JsonUtils.getJsonArray(AppPackageUtils.isBrowserApp() ? "normalNews" : "upNewsList", jsonData);
                if ((jsonArray != null) && (jsonArray.length() > 0)) {
                    try {
                        Gson gson = new Gson();
                        List<UpNewsBean> articles = gson.fromJson(jsonArray.toString(), new TypeToken<List<UpNewsBean>>() {
                        }.getType());
                        callback.onArticlesResult(articles, true, retCode);
                    } catch (Exception e) {
                        callback.onArticlesResult(null, true, retCode);
                    }
                } else {
                    callback.onArticlesResult(null, true, retCode);
                }
            }

            @Override
            public void onError(IOException exception) {
                super.onError(exception);
                callback.onArticlesResult(null, false, -1);
            }
        };

        if(AppPackageUtils.isBrowserApp()){
            HttpClient.getInstance().get(url, headers, honeycombCallback);
        } else{
            // This map starts from the same buildHeaders() values and is sent as POST parameters
            // with paging, package name, sign and app code.
            HashMap<String, String> params2 = UpRequestUtils.buildHeaders();
            params2.put("pageNumber", pageNumber);
            params2.put("pageSize", "20");
            params2.put("packageName", CoreContextHolder.getContext().getPackageName());

            List<String> signlist = new ArrayList<>();
            // Here the account is optional. Without it, the sign covers only the package name and
            // no token is sent.
            if(AccountManager.getInstance().getAccountInfo() != null){
                signlist.add(AccountManager.getInstance().getAccountInfo().userId);
                params2.put("vivoToken", AccountManager.getInstance().getAccountInfo().vivoToken);
            }
            signlist.add(DeviceInfo.getInstance().getPackageName());
            String sign = NetworkRequestHelper.signList(signlist);
            params2.put("sign", sign);
            params2.put("appCode", FeedsConstant.APP_CODE);
            HttpClient.getInstance().post(url, params2, honeycombCallback);
        }
    }

    public interface ArticleListCallback {
        void onArticlesLoaded(List<UpNewsBean> articles);
    }

    /**
     * Stores a batch on a background thread and returns at once. Each item's timeMills is
     * publishTime in milliseconds plus its index. Example: three items published at 1000 seconds
     * get 1000000, 1000001 and 1000002, so items with the same publish time stay distinct and keep
     * list order. Rows are written with replaceAll into ups_article_table. Null or empty input is
     * ignored.
     */
    public void saveArticlesToDb(final List<UpNewsBean> articles) {
        if (CommonUtils.isListEmpty(articles)) {
            return;
        }
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                int offset = 0;
                List<ContentValues> cvList = new ArrayList<>();
                for (UpNewsBean item : articles) {
                    item.timeMills = item.publishTime * 1000L + offset;
                    LogUtils2.debug(TAG, "saveArticlesToDb upNewsBean =" + item.toString());
                    cvList.add(FollowDbTransfer.newsToContentValues(item));
                    offset++;
                }
                LogUtils2.debug(TAG, "saveArticlesToDb offset = " + offset);
                UpsDbHelper.getInstance().replaceAll("ups_article_table", cvList);
            }
        });

    }

    /**
     * Passes the articles to UpsDbOperateHelper.insertPushes on a background thread. Null or empty
     * input is ignored.
     */
    public void deleteArticles(final List<UpNewsBean> articles) {
        if (CommonUtils.isListEmpty(articles)) {
            return;
        }
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                UpsDbOperateHelper.insertPushes(articles);
            }
        });

    }

    /**
     * Reads up to 20 cached articles starting at offset on a background thread and returns them on
     * the main thread. The callback must not be null.
     */
    public void loadArticlesByOffset(final long offset, final ArticleListCallback callback) {

        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                final List<UpNewsBean> cached = UpsDbOperateHelper.queryArticles(offset, 20);
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onArticlesLoaded(cached);
                    }
                });



            }
        });

    }

    /**
     * Deletes the rows of ups_article_table whose docId equals the argument, off the main thread.
     */
    public void deleteArticleById(final String docId) {
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                UpsDbHelper.getInstance().delete("ups_article_table", "docId = ? ", new String[]{docId});
            }
        });
    }

    public void clearArticles() {
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread, so the caller is not told when it finishes.
                UpsDbOperateHelper.removeInvalidArticles();
            }
        });
    }

}

/*
 * Loads recommended ups for a RecommendPresenter and relays follow requests to UpsFollowedModel.
 * The browser app issues a single GET carrying the time elapsed since this loader was created.
 * Other flavours POST a paged request whose cursor and pageNumber persist in this instance between
 * calls. Calling setRefresh(true) before loadRecommend restarts paging from the first page, and
 * each successful news response advances pageNumber and adopts the server's cursor. Results, empty
 * pages, end-of-list and errors go back through the presenter until detachCallback clears it.
 */
package com.vivo.browser.ui.module.follow.loader2;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.NetConstant;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.presenter.RecommendPresenter;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendListLoader {
    /**
     * Tag for the URL log line.
     */
    private static final String TAG = "b";
    private RecommendPresenter callback;
    /**
     * Set by setRefresh and consumed by the next non-browser load, which resets it to false.
     */
    private boolean refresh;
    /**
     * Fixed when the loader is constructed; browser requests report the milliseconds elapsed since
     * then.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Initial paging cursor, restored on refresh; later values come from the server.
     */
    private String cursor = "0::";
    /**
     * Zero-based page counter sent with non-browser requests.
     */
    private int pageNumber = 0;

    public RecommendListLoader(RecommendPresenter presenter) {
        this.callback = presenter;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void loadRecommend() {
        String userId = null;
        if (AccountManager.getInstance().isLoggedIn()) {
            userId = AccountManager.getInstance().getAccountInfo().openId;
        } else if (AppPackageUtils.isNewsApp()) {
            userId = "";
        }

        Map<String, String> params = new HashMap<>();
        params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String url = "";
        if (AppPackageUtils.isBrowserApp()) {
            params.put("featureUpgradeVersion", String.valueOf(2));
            long endTime = System.currentTimeMillis();
            // Example: a loader built at 1000 ms and asked at 4500 ms sends timeInterval 3500.
            params.put("timeInterval", String.valueOf(Math.abs(startTime - endTime)));
            url = NetworkRequestHelper.buildUrl(BrowserConstant.RECOMMEND_UPS_URL, params);
        } else {
            // Resetting here, before cursor and pageNumber go into params, makes this request ask
            // for the first page again.
            if (refresh) {
                refresh = false;
                cursor = "0::";
                pageNumber = 0;
            }
            // This key is always present for non-browser flavours, even when the value is empty.
            params.put("userId", userId);
            params.put("cursor", cursor);
            params.put("count", "10::10");
            params.put("packageName", CoreContextHolder.getContext().getPackageName());
            params.put("pageNumber", String.valueOf(pageNumber));
            params.put("appCode", FeedsConstant.APP_CODE);
            Map<String, String> ps = NetworkRequestHelper.getCommonParams();
            QuickAppInfo appInfo = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class).createHybridApi(CoreContextHolder.getContext());
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPlatformVersionName())) {
                ps.put("quickAppPVersion", String.valueOf(appInfo.getPlatformVersion()));
                ps.put("quickAppPVersionName", appInfo.getPlatformVersionName());
            }
            ps.put("featureValues", String.valueOf(1));
            // As with the followed list, the URL holds only common and quick-app parameters; the
            // paging fields travel in the POST body.
            url = NetworkRequestHelper.buildUrl(NetConstant.RECOMMEND_UP_LIST_URL, ps);
        }
        LogUtils.logUrl(TAG, "getIdentificationStat", url);
        JsonBodyCallback jsonBodyCallback = new JsonBodyCallback() {
            @Override
            public void onResult(final JSONObject jsonObject) {

                // Unlike the followed list, both flavours read the code from "retcode".
                int code = JsonUtils.getJsonInt("retcode", jsonObject);
                if (code != 0) {
                    if (callback != null) {
                        callback.onLoadError();
                    }
                    LogUtils.debug("BaseOkCallback", "loadRecommend failed code =" + code);
                    return;
                }
                try {
                    JSONObject data = JsonUtils.getJsonObject("data", jsonObject);
                    if(AppPackageUtils.isNewsApp()){
                        // The counter advances on every successful news reply, even an empty one;
                        // the first call sends 0, and after its reply the next call sends 1.
                        pageNumber = pageNumber+1;
                        // Without a cursor in the reply, the previous cursor is reused.
                        if(data.has("cursor")){
                            cursor = JsonUtils.getJsonString("cursor", data);
                        }
                        JSONArray jsonArray = JsonUtils.getJsonArray("upInfoList", data);
                        if(jsonArray != null){
                            List<UpInfo> upInfos = (List<UpInfo>) new Gson().fromJson(jsonArray.toString(), new TypeToken<List<UpInfo>>() {}.getType());
                            if (upInfos != null && upInfos.size() > 0) {
                                if (callback != null) {
                                    callback.showRecommendUps(upInfos);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onEmptyPage();
                                }
                            }
                        }else{
                            if (callback != null) {
                                callback.onEmptyPage();
                            }
                        }

                        // hasMore is checked after the list is handled, so a last page can both
                        // show ups and signal that there is no more data.
                        String hasMore = JsonUtils.getJsonString("hasMore", data);
                        if("false::false".equals(hasMore)){
                            if (callback != null) {
                                callback.onNoMoreData();
                            }
                        }

                    }else {
                        // For a flavour that is neither news nor browser, a successful reply
                        // triggers no callback.
                        if(AppPackageUtils.isBrowserApp()){
                            JSONArray jsonArray = JsonUtils.getJsonArray("recommendUpList", data);
                            // In the browser app, a missing or empty list is reported as no
                            // recommendations rather than as an empty page.
                            if (jsonArray == null) {
                                if (callback != null) {
                                    callback.onNoRecommend();
                                }
                                return;
                            }

                            List<UpInfo> upInfos = (List<UpInfo>) new Gson().fromJson(jsonArray.toString(), new TypeToken<List<UpInfo>>() {
                            }.getType());
                            if (upInfos == null || upInfos.size() == 0) {
                                if (callback != null) {
                                    callback.onNoRecommend();
                                }
                                return;
                            }

                            if (callback != null) {
                                callback.showRecommendUps(upInfos);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the reply is reported as an empty
                    // result for that flavour, not as a load error.
                    LogUtils.error("BaseOkCallback", "GSON PARSE Err ", e);
                    if (callback != null) {
                        if(AppPackageUtils.isNewsApp()){
                            callback.onEmptyPage();
                        }else if(AppPackageUtils.isBrowserApp()){
                            callback.onNoRecommend();
                        }
                    }
                }
            }
            @Override
            public void onError(IOException exception) {
                // Transport failures count as load errors for every flavour.
                super.onError(exception);
                if(callback != null){
                    callback.onLoadError();
                }
            }
        };
        if (AppPackageUtils.isBrowserApp()) {
            HttpClient.getInstance().get(url, jsonBodyCallback);
        } else {
            HttpClient.getInstance().post(url, params, jsonBodyCallback);
        }
    }

    /**
     * 关注
     */
    public void followUp(String upId, String source, @UpsFollowedModel.UP_FROM int from,
                         int position, UpsFollowedModel.FollowResultCallback resultCallback) {
        // Following is handed entirely to the UpsFollowedModel singleton, which reports back
        // through resultCallback.
        UpsFollowedModel.getInstance().follow(upId, source, from, position, resultCallback);
    }

    /**
     * Dropping the presenter stops late responses from reaching it, since every callback use
     * checks for null.
     */
    public void detachCallback() {
        if (callback != null) {
            callback = null;
        }
    }
}

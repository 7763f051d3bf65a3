/*
 * Fetches the list of followed ups for the presenter given at construction and reports each
 * outcome back to it. loadUps picks request parameters by app flavour: the browser app sends
 * paging and device ids by GET, while other flavours sign the account openId with the package name
 * and use POST. The news app also swaps the URL for one built from common parameters. The JSON
 * callback checks the result code, turns the up list into UpInfo objects marked as followed,
 * stores their count, hands them to the presenter and caches them in UpsFollowedModel.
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
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.presenter.FollowedUpPresenter;
import com.vivo.browser.ui.module.follow.util.UpRequestUtils;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowListLoader {
    /**
     * Receives every result; each use is null-checked, though this class never clears it.
     */
    private FollowedUpPresenter callback;

    public FollowListLoader(FollowedUpPresenter presenter) {
        this.callback = presenter;
    }

    /**
     * cursor and count are sent only by the browser app; other flavours ignore them and send
     * signed account parameters instead.
     */
    public void loadUps(int cursor, int count) {
        String userId = null;
        if (AccountManager.getInstance().isLoggedIn()) {
            userId = AccountManager.getInstance().getAccountInfo().openId;
        }
        Map<String, String> params = new HashMap<>();
        // Device ids are sent by every flavour; userId is added only for a logged-in account with
        // a non-empty openId.
        params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String url = "";
        //获取网络参数
        if (AppPackageUtils.isBrowserApp()) {
            params.put("count", String.valueOf(count));
            params.put("cursor", String.valueOf(cursor));
            params.put("type", "1");
            params.put("featureUpgradeVersion", String.valueOf(2));
        } else {
            params.put("packageName", CoreContextHolder.getContext().getPackageName());
            List<String> signList = new ArrayList<>();
            signList.add(AccountManager.getInstance().getAccountInfo().openId);
            signList.add(DeviceInfo.getInstance().getPackageName());
            // The signature covers openId and then the package name, in that order.
            params.put("sign", NetworkRequestHelper.signList(signList));
            params.put("vivoToken", AccountManager.getInstance().getAccountInfo().token);
            params.put("appCode", FeedsConstant.APP_CODE);
        }
        url = NetworkRequestHelper.buildUrl(BrowserConstant.FOLLOWED_UPS_URL, params);

        // For the news app the URL carries only common parameters plus quick-app platform info;
        // the params built above are not part of it and reach the server only through the POST
        // body used for non-browser flavours.
        if(AppPackageUtils.isNewsApp()){
            Map<String, String> ps = NetworkRequestHelper.getCommonParams();
            QuickAppInfo appInfo = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class).createHybridApi(CoreContextHolder.getContext());
            // Platform version fields are added only when a version name is reported, so both
            // appear together or neither does.
            if(appInfo != null && !TextUtils.isEmpty(appInfo.getPlatformVersionName())){
                ps.put("quickAppPVersion", String.valueOf(appInfo.getPlatformVersion()));
                ps.put("quickAppPVersionName", appInfo.getPlatformVersionName());
            }
            ps.put("featureValues",String.valueOf(1));
            url = NetworkRequestHelper.buildUrl(NetConstant.SUBSCRIBE_UP_LIST_URL, ps);
        }
        JsonBodyCallback jsonBodyCallback = new JsonBodyCallback() {
            @Override
            public void onResult(final JSONObject jsonObject) {

                // The result code is read from "code" for the browser app and from "retcode"
                // otherwise.
                int code = JsonUtils.getJsonInt(AppPackageUtils.isBrowserApp() ? "code" : "retcode", jsonObject);
                // Only the news app treats 20002 as an expired login, and it returns here without
                // also raising a load error.
                if (AppPackageUtils.isNewsApp() && code == 20002) {
                    if (callback != null) {
                        callback.onLoginExpired();
                    }
                    LogUtils.debug("BaseOkCallback", "login expired");
                    return;
                }

                if (code != 0) {
                    if (callback != null) {
                        callback.onLoadError();
                    }
                    LogUtils.debug("BaseOkCallback", "loadRecommend failed code =" + code);
                    return;
                }

                // A missing list array counts as having no followed ups, so the stored follow
                // count is reset to 0.
                JSONObject data = JsonUtils.getJsonObject("data", jsonObject);
                JSONArray jsonArray = JsonUtils.getJsonArray(AppPackageUtils.isBrowserApp() ? "subscribeUpList" : "upInfoList", data);
                if (jsonArray == null) {
                    UpRequestUtils.saveFollowCount(0);
                    if (callback != null) {
                        callback.onNoData();
                    }
                    return;
                }
                try {
                    List<UpInfo> upInfos = (List<UpInfo>) new Gson().fromJson(jsonArray.toString(), new TypeToken<List<UpInfo>>() {
                    }.getType());
                    // An empty array takes the same path as a missing one.
                    if (upInfos == null || upInfos.size() == 0) {
                        UpRequestUtils.saveFollowCount(0);
                        if (callback != null) {
                            callback.onNoData();
                        }
                        return;
                    }
                    // The stored count is the number of ups in this response; for example a reply
                    // listing 7 ups stores 7.
                    UpRequestUtils.saveFollowCount(upInfos.size());
                    // Every up in this list is already followed, so its state is set before the
                    // presenter and the cache see the objects.
                    for (UpInfo upInfo : upInfos) {
                        upInfo.followState = FollowState.FOLLOW_SUC;
                    }

                    if (callback != null) {
                        callback.showUps(upInfos);
                    }

                    UpsFollowedModel.getInstance().cacheUps(upInfos, true);
                } catch (Exception e) {
                    // A parse failure is logged and reported to the presenter as a load error.
                    LogUtils.error("BaseOkCallback", "GSON PARSE Err ", e);
                    if (callback != null) {
                        callback.onLoadError();
                    }
                }
            }
            @Override
            public void onError(IOException exception) {
                // Transport failures are reported to the presenter the same way as a non-zero
                // result code.
                super.onError(exception);
                if(callback != null){
                    callback.onLoadError();
                }
            }
        };
        // The browser app already encoded params into the URL; other flavours send them as the
        // POST form.
        if (AppPackageUtils.isBrowserApp()) {
            HttpClient.getInstance().get(url, jsonBodyCallback);
        } else {
            HttpClient.getInstance().post(url, params, jsonBodyCallback);
        }
    }
}

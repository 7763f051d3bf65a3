/*
 * Sends follow and unfollow requests and fetches the followed-up list, turning server JSON into
 * UpInfo objects and integer result codes. attentionUp and unfollowUp only choose an endpoint and
 * share sendAttentionRequest. That method checks login and uid, builds a JSON body from account,
 * device and, for the news app, signature fields, and maps retcode to codes for AttentionCallback.
 * fetchFollowedUpList builds a browser GET or a signed news-app POST and may skip the call if the
 * list was already updated today. parseFollowedUpList then marks each parsed up as followed, saves
 * the count and hands the list to ListCallback.
 */
package com.vivo.browser.ui.module.follow.model;

import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.NetConstant;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.util.UpRequestUtils;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注模块网络交互器
 */
class FollowNetModel {
    /**
     * Created lazily by getInstance under a class lock.
     */
    private static FollowNetModel instance;

    private FollowNetModel() {

    }

    public static FollowNetModel getInstance() {
        if (instance == null) {
            synchronized (FollowNetModel.class) {
                if (instance == null) {
                    instance = new FollowNetModel();
                }
            }
        }
        return instance;
    }

    /**
     * 关注up
     *
     * @param uid      uid
     * @param uname    用户标志
     * @param fromType 关注来源 {@link UpsFollowedModel#UP_FROM}
     * @param source   账号来源
     * @param callback 回调
     */
    public void attentionUp(final String uid, final String uname, @UpsFollowedModel.UP_FROM final int fromType,
                            final int source, final AttentionCallback callback) {
        // The news app uses its own follow endpoint; the request body is the same either way.
        String url = BrowserConstant.UPS_FOLLOW_URL;
        if (AppPackageUtils.isNewsApp()) {
            url = NetConstant.FOLLOW_URL;
        }
        sendAttentionRequest(uid, uname, fromType, source, callback, url);
    }

    /**
     * Result codes: 10000 means not logged in, 10002 means empty uid, 0 comes with a parsed
     * UpInfo, 10003 means server retcode -2, and 10001 covers every other failure. onStart is
     * called only after both early checks pass, so a 10000 or 10002 result arrives without
     * onStart.
     */
    private void sendAttentionRequest(String uid, String uname, int fromType, int source, AttentionCallback callback, String url) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.onResult(10000, null);
            }
            LogUtils2.info("UpsFollowNetModel", "attention up owner error: 10000");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onResult(10002, null);
            }
            LogUtils2.info("UpsFollowNetModel", "attention up owner error: 10002");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Starts from the shared report parameters; the Gson call below turns the finished map
        // into a flat JSON object body.
        Map<String, String> params = CommonHttpParams.getReportParams();
        params.put("userId", AccountManager.getInstance().getAccountInfo().openId);
        params.put("uid", uid);
        params.put("uname", uname);
        params.put("fsource", String.valueOf(fromType));
        params.put("source", String.valueOf(source));
        params.put("imei", DeviceInfo.getInstance().getDeviceId());
        params.put("featureUpgradeVersion", String.valueOf(2));
        if (AppPackageUtils.isBrowserApp()) {
            try {
                // If reading ANDROID_ID throws, openudid is left out and the request still goes
                // ahead.
                params.put("openudid", Settings.Secure.getString(CoreContextHolder.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AppPackageUtils.isNewsApp()) {
            params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
            params.put("packageName", DeviceInfo.getInstance().getPackageName());

            // The signature is built from the openId, the package name and the uid, in that order.
            List<String> signatureList = new ArrayList<>();
            signatureList.add(AccountManager.getInstance().getAccountInfo().openId);
            signatureList.add(DeviceInfo.getInstance().getPackageName());
            signatureList.add(uid);
            params.put("sign", NetworkRequestHelper.signList(signatureList));

            // appCode is added only when it is non-empty.
            if (!TextUtils.isEmpty(FeedsConstant.APP_CODE)) {
                params.put("appCode", FeedsConstant.APP_CODE);
            }
        }
        String body = new Gson().toJson(params);
        JsonBodyCallback callBack = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // A retcode of 0 with data that does not parse into an UpInfo is still reported as
                // 10001.
                int retCode = JsonUtils.getJsonIntOrNegative(jsonObject, "retcode");
                if (retCode == 0) {
                    UpInfo upInfo = UpRequestUtils.parseUpInfo(JsonUtils.getJsonObject("data",
                            jsonObject));
                    if (callback != null) {
                        if (upInfo != null) {
                            callback.onResult(0, upInfo);
                        } else {
                            callback.onResult(10001, null);
                        }
                    }
                } else if (callback != null) {
                    // -2 is the only server code with its own result, 10003; every other non-zero
                    // code becomes 10001.
                    if (retCode == -2) {
                        callback.onResult(10003, null);
                    } else {
                        callback.onResult(10001, null);
                    }
                }
            }

            @Override
            public void onError(IOException e) {
                // A network failure is reported the same way as a server failure, as 10001.
                if (callback != null) {
                    callback.onResult(10001, null);
                }
            }
        };

        HttpClient.getInstance().requestPostJson(url, body, callBack);
    }

    /**
     * 取消关注
     *
     * @param uid    uid
     * @param uname  用户标志
     * @param source 增值账号类型
     */
    public void unfollowUp(String uid, String uname, int fromType, final int source, final AttentionCallback callback) {
        // Shares sendAttentionRequest with attentionUp, so it sends the same body, signature and
        // result codes, including fromType.
        String url = BrowserConstant.UPS_CANCEL_FOLLOW_URL;
        if (AppPackageUtils.isNewsApp()) {
            url = NetConstant.CANCEL_FOLLOW_URL;
        }
        sendAttentionRequest(uid, uname, fromType, source, callback, url);
    }

    /**
     * 获取关注的上列表
     *
     * @param checkLocalTime 是否判断时间
     * @param callback       回调
     */
    public void fetchFollowedUpList(final boolean checkLocalTime, final ListCallback callback) {
        // These early returns never call the callback: when logged out, when the openId is empty,
        // or when the list was already updated today and checkLocalTime is true.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }

        AccountInfo accountCredentials = AccountManager.getInstance().getAccountInfo();
        String userId = "";
        if (accountCredentials != null) {
            userId = accountCredentials.openId;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (checkLocalTime && UpRequestUtils.isUpListUpdatedToday()) {
            return;
        }
        String url;
        if (AppPackageUtils.isBrowserApp()) {
            Map<String, String> params = NetworkRequestHelper.getCommonParams();
            params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
            params.put("userId", userId);
            // count -1 with cursor 0 asks the browser endpoint for the whole list from the start.
            params.put("count", "-1");
            params.put("cursor", "0");
            params.put("featureUpgradeVersion", String.valueOf(2));
            url = NetworkRequestHelper.buildUrl(BrowserConstant.UPS_FOLLOWED_LIST_URL, params);
        } else {
            Map<String, String> params = NetworkRequestHelper.getCommonParams();
            QuickAppInfo quickAppInfo = (QuickAppInfo) ARouter.getInstance().navigation(IHybridService.class)
                    .createHybridApi(CoreContextHolder.getContext());
            // Quick-app platform version fields are added only when a platform version name is
            // available.
            if (quickAppInfo != null && !TextUtils.isEmpty(quickAppInfo.getPlatformVersionName())) {
                params.put("quickAppPVersion", String.valueOf(quickAppInfo.getPlatformVersion()));
                params.put("quickAppPVersionName", quickAppInfo.getPlatformVersionName());
            }
            params.put("featureValues", "1");
            url = NetworkRequestHelper.buildUrl(NetConstant.SUBSCRIBE_UP_LIST_URL, params);
        }
        JsonBodyCallback jsonBodyCallback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                int retCode = JsonUtils.getJsonIntOrNegative(jsonObject, "retcode");
                if (retCode != 0) {
                    return;
                }
                // The update time is saved only for time-checked fetches that succeed, so a forced
                // fetch does not mark the day as updated.
                if (checkLocalTime) {
                    UpRequestUtils.saveUpListUpdateTime();
                }
                parseFollowedUpList(callback, jsonObject);
            }

            @Override
            public void onError(IOException e) {
            }
        };

        if (AppPackageUtils.isBrowserApp()) {
            HttpClient.getInstance().requestGet(url, jsonBodyCallback);
        } else {
            // The news app sends its identifiers as POST form fields instead. The signature here
            // covers only the openId and the package name, and the vivoToken and appCode are
            // added.
            Map<String, String> params = new HashMap<>();
            params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
            params.put("userId", userId);
            params.put("packageName", CoreContextHolder.getContext().getPackageName());
            List<String> signatureList = new ArrayList<>();
            signatureList.add(AccountManager.getInstance().getAccountInfo().openId);
            signatureList.add(DeviceInfo.getInstance().getPackageName());
            params.put("sign", NetworkRequestHelper.signList(signatureList));
            params.put("vivoToken", AccountManager.getInstance().getAccountInfo().vivoToken);
            params.put("appCode", FeedsConstant.APP_CODE);
            HttpClient.getInstance().requestPost(url, params, jsonBodyCallback);
        }
    }

    /**
     * The browser response keeps the list under subscribeUpList and the news response under
     * upInfoList. A missing or empty array saves a count of 0 and returns an empty list. Entries
     * that fail to parse are skipped and not counted. Example: 5 entries with one unparseable give
     * a saved count of 4. Any exception returns an empty list without saving a count.
     */
    private void parseFollowedUpList(ListCallback callback, JSONObject jsonObject) {
        try {
            JSONObject dataJson = JsonUtils.getJsonObject("data", jsonObject);
            String upList = "subscribeUpList";
            if (!AppPackageUtils.isBrowserApp()) {
                upList = "upInfoList";
            }
            JSONArray jsonArray = JsonUtils.getJsonArray(upList, dataJson);
            if (jsonArray == null || jsonArray.length() == 0) {
                UpRequestUtils.saveFollowCount(0);
                if (callback != null) {
                    callback.onResult(new ArrayList<UpInfo>());
                }
            } else {
                List<UpInfo> upInfos = new ArrayList<UpInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    UpInfo upInfo = UpRequestUtils.parseUpInfo(object);
                    if (upInfo != null) {
                        // Every up from this list is followed by definition, so its state is set
                        // before it is returned.
                        upInfo.followState = FollowState.FOLLOW_SUC;
                        upInfos.add(upInfo);
                    }
                }
                UpRequestUtils.saveFollowCount(upInfos.size());
                if (callback != null) {
                    callback.onResult(upInfos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(new ArrayList<UpInfo>());
            }
        }
    }

    /**
     * 关注回调
     */
    interface AttentionCallback {
        /**
         * Called once the request is about to be sent, before onResult.
         */
        void onStart();

        /**
         * errorCode uses the codes from sendAttentionRequest; upInfo is non-null only when the
         * code is 0.
         */
        void onResult(int errorCode, UpInfo upInfo);
    }


    /**
     * 关注列表结果回调
     */
    interface ListCallback {
        /**
         * Gets an empty list on an empty response or a parse error, and is never called when the
         * fetch is skipped or fails.
         */
        void onResult(List<UpInfo> upInfoList);
    }
}

/*
 * Fetches follow-related settings from the server into UpOwnerPrefs and answers later questions
 * from those stored values. refreshConfig starts up to five asynchronous requests. Each result
 * callback that gets a retcode of 0 writes its value into preferences, which
 * shouldShowFollowChannel, isThresholdReached, hasRedPoint and isFollowChannelShown read back
 * later. Most methods branch on AppPackageUtils.isBrowserApp or isNewsApp, which choose the URL,
 * the parameters, the HTTP method and how a zero threshold is treated. Many preference keys end
 * with the account openId, so each user keeps separate values. lastCheckTime, together with
 * isCheckExpired, gives callers a three-minute window.
 */
package com.vivo.browser.ui.module.follow.model;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.NetConstant;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FollowChannelModel {
    /**
     * Created lazily by getInstance under a class lock.
     */
    private static FollowChannelModel instance;
    /**
     * Epoch milliseconds, set only through setLastCheckTime; it stays zero until that is called,
     * so isCheckExpired reports true before the first call.
     */
    private long lastCheckTime;

    /**
     * Double-checked locking, so only the first caller pays for the lock and at most one instance
     * is built.
     */
    public static FollowChannelModel getInstance() {
        if (instance == null) {
            synchronized (FollowChannelModel.class) {
                if (instance == null) {
                    instance = new FollowChannelModel();
                }
            }
        }
        return instance;
    }

    private FollowChannelModel() {

    }

    /**
     * The requests are started in this order but finish independently, and no callback reads
     * another's result, so the preference writes can land in any order.
     */
    public void refreshConfig() {
        fetchFollowChannelFlag();
        fetchUpdateThreshold();
        checkMyChannelShow();
        fetchNewsSource();
        fetchDetailFollowSwitch();
    }

    /**
     * 获取详情页Follow控件开关，通过featureUpgradeVersion区分
     */
    private void fetchDetailFollowSwitch() {
        // This request sends featureUpgradeVersion 5, while the other requests in this class send
        // 2.
        Map<String, String> commonParams = NetworkRequestHelper.getCommonParams();
        commonParams.put("imei", DeviceInfo.getInstance().getDeviceId());
        commonParams.put("featureUpgradeVersion", String.valueOf(5));
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.UPS_DETAIL_FOLLOW_SWITCH_URL, commonParams);
        JsonBodyCallback callback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                // Only retcode 0 stores a value; any other code, a null body or a network error
                // keeps the flag stored earlier.
                int retCode = JsonUtils.getJsonIntOrNegative(jsonObject, "retcode");
                if (retCode == 0) {
                    // The server's boolean data becomes show_follow_in_detail.
                    boolean isShowDetailFollow = JsonUtils.getJsonBoolean("data", jsonObject);
                    UpOwnerPrefs.prefs.putBoolean2("show_follow_in_detail", isShowDetailFollow);
                }
            }

            @Override
            public void onError(IOException e) {
            }
        };
        HttpClient.getInstance().requestGet(url, callback);
    }

    /**
     * 判断主账号分发渠道
     */
    private void fetchNewsSource() {
        Map<String, String> commonParams = NetworkRequestHelper.getCommonParams();
        // The browser app adds a feature version and the news app adds its own package name; the
        // two checks are separate, so either, both or neither may apply.
        if (AppPackageUtils.isBrowserApp()) {
            commonParams.put("featureUpgradeVersion", String.valueOf(2));
        }
        if (AppPackageUtils.isNewsApp()) {
            commonParams.put("clientPackage", CoreContextHolder.getContext().getPackageName());
        }

        String url = NetworkRequestHelper.buildUrl(BrowserConstant.UPS_NEWS_SOURCE_URL, commonParams);
        HttpClient.getInstance().requestGet(url, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // Only retcode 0 stores the integer data as SP_KEY_NEWS_SOURCE.
                int retCode = JsonUtils.getJsonInt("retcode", jsonObject);
                if (retCode == 0) {
                    int source = JsonUtils.getJsonInt("data", jsonObject);
                    UpOwnerPrefs.prefs.putInt2("SP_KEY_NEWS_SOURCE", source);
                }
            }

            @Override
            public void onError(IOException e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取up更新判断参数
     */
    private void fetchUpdateThreshold() {

        Map<String, String> commonParams = NetworkRequestHelper.getCommonParams();
        commonParams.put("featureUpgradeVersion", String.valueOf(2));

        String url = NetworkRequestHelper.buildUrl(BrowserConstant.UPS_THRESHOLD_CONFIG_URL, commonParams);
        // The news app keeps the same parameters but sends them to the channel list endpoint.
        if (AppPackageUtils.isNewsApp()) {
            url = NetworkRequestHelper.buildUrl(NetConstant.CHANNEL_LIST_URL, commonParams);
        }
        JsonBodyCallback callback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                int retCode = JsonUtils.getJsonIntOrNegative(jsonObject, "retcode");
                if (retCode != 0) {
                    return;
                }

                JSONObject data = JsonUtils.getNullableJsonObject("data", jsonObject);
                if (data != null) {
                    // The browser app stores only a positive threshold, and the news app also
                    // stores zero. Example: with threshold 0 the browser app keeps its old value,
                    // while the news app stores 0, which makes isThresholdReached true for any
                    // follow count.
                    int threshold = JsonUtils.getJsonIntOrNegative(data, "threshold");
                    if (AppPackageUtils.isBrowserApp()) {
                        if (threshold > 0) {
                            UpOwnerPrefs.prefs.putInt2("show_follow_channel_threshold", threshold);
                        }
                    } else {
                        if (threshold >= 0) {
                            UpOwnerPrefs.prefs.putInt2("show_follow_channel_threshold", threshold);
                        }
                    }

                    int timeGap = JsonUtils.getJsonIntOrNegative(data, "timeGap");
                    if (timeGap > 0) {
                        // Minutes become milliseconds: a timeGap of 5 is stored as 300000. The key
                        // is used exactly as spelled, so readers must use the same spelling.
                        int milliSecond = timeGap * 60 * 1000;
                        UpOwnerPrefs.prefs.putInt2("requeest_updated_article_count_timegap", milliSecond);
                    }

                    // Stored only when positive, so a missing or zero value keeps the previous
                    // threshold.
                    int articleNumThreshold = JsonUtils.getJsonIntOrNegative(data, "articleThreshold");
                    if (articleNumThreshold > 0) {
                        UpOwnerPrefs.prefs.putInt2("up_article_threshold", articleNumThreshold);
                    }
                }
            }

            @Override
            public void onError(IOException e) {
            }
        };

        // The browser app sends a GET with the parameters already in the URL; the news app POSTs
        // the imei as a form field to the URL built above.
        if (AppPackageUtils.isBrowserApp()) {
            HttpClient.getInstance().requestGet(url, callback);
        } else {
            String imei = DeviceInfo.getInstance().getDeviceId();
            Map<String, String> params = new HashMap<>();
            params.put("imei", imei);
            HttpClient.getInstance().requestPost(url, params, callback);
        }
    }

    /**
     * 上报按钮展示
     */
    public void reportShowChannel() {
        // Reports at most once per openId. Nothing is sent unless the channel has been shown, a
        // user is logged in and that user has a non-empty openId.
        if (!isFollowChannelShown()) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }

        AccountInfo acc = AccountManager.getInstance().getAccountInfo();

        if (acc == null || TextUtils.isEmpty(acc.openId)) {
            return;
        }
        if (UpOwnerPrefs.prefs.getBoolean("sp_key_has_report_show_channel" + acc.openId, false)) {
            LogUtils2.info("UpsFollowChannelModel", "has report show channel");
            return;
        }
        LogUtils2.info("UpsFollowChannelModel", "has not report show channel");
        // The flag is stored before the request is sent, so a failed report is not tried again for
        // this openId.
        UpOwnerPrefs.prefs.putBoolean2("sp_key_has_report_show_channel" + acc.openId, true);

        postUserFollowReport();
    }

    /**
     * 上报按钮展示
     */
    public void postUserFollowReport() {
        // Only login is checked here, so calling this directly sends a report with no
        // once-per-user check.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AccountManager.getInstance().getAccountInfo().openId);
            jsonObject.put("featureUpgradeVersion", String.valueOf(2));
            // If building or signing the body throws, the method returns without sending.
            NetworkRequestHelper.initSignedContext(CoreContextHolder.getContext(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String url = BrowserConstant.UPS_REPORT_SHOW_CHANNEL_URL;
        // The result is ignored, so a report gets no feedback from the server.
        JsonBodyCallback callback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
            }

            @Override
            public void onError(IOException e) {
            }
        };

        // The news app posts the same signed JSON body to its own endpoint.
        if (AppPackageUtils.isNewsApp()) {
            url = NetConstant.SHOW_CHANNEL_URL;
        }

        HttpClient.getInstance().requestPostJson(url, jsonObject.toString(), callback);
    }

    /**
     * 是否显示follow频道入口（网络判断）
     */
    private void fetchFollowChannelFlag() {
        // The browser app needs a logged-in account. The news app goes on without one and sends an
        // empty userId.
        if (AppPackageUtils.isBrowserApp()) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                return;
            }
        }
        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        if (AppPackageUtils.isBrowserApp()) {
            if (credentials == null) {
                return;
            }
        }
        Map<String, String> commonParams = NetworkRequestHelper.getCommonParams();
        if (credentials == null || credentials.openId == null) {
            commonParams.put("userId", "");
        } else {
            commonParams.put("userId", credentials.openId);
        }
        commonParams.put("featureUpgradeVersion", String.valueOf(2));
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.UPS_SHOW_FOLLOW_CHANNEL_URL, commonParams);
        // The news app ignores the URL built above and passes commonParams separately to
        // HotNewsNetwork.doGet.
        if (AppPackageUtils.isNewsApp()) {
            url = NetConstant.IS_SHOW_CHANNEL_URL;
        }
        JsonBodyCallback callback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                int retCode = JsonUtils.getJsonIntOrNegative(jsonObject, "retcode");
                if (retCode == 0) {
                    boolean isShow = JsonUtils.getJsonBoolean("data", jsonObject);
                    // The result is keyed by the openId captured when the request was built. For
                    // the news app, a user who is logged out when the response arrives gets the
                    // key without a suffix, which shouldShowFollowChannel reads when there is no
                    // account.
                    if (AppPackageUtils.isBrowserApp()) {
                        UpOwnerPrefs.prefs.putBoolean2("show_follow_channel_from_server" + credentials.openId,
                                isShow);
                    } else {
                        if (AccountManager.getInstance().isLoggedIn()) {
                            UpOwnerPrefs.prefs.putBoolean2("show_follow_channel_from_server" + credentials.openId,
                                    isShow);
                        } else {
                            UpOwnerPrefs.prefs.putBoolean2("show_follow_channel_from_server",
                                    isShow);
                        }
                    }
                }
            }

            @Override
            public void onError(IOException e) {
            }
        };

        if (AppPackageUtils.isNewsApp()) {
            HotNewsNetwork.doGet(url, commonParams, callback);
        } else {
            HttpClient.getInstance().requestGet(url, callback);
        }
    }

    /**
     * 曾展示过Follow频道入口
     */
    public boolean isFollowChannelShown() {
        // Once this flag is true, shouldShowFollowChannel returns true for any account state.
        return UpOwnerPrefs.prefs.getBoolean("has_show_follow_channel", false);
    }

    /**
     * 是否显示follow频道入口,数据定制
     */
    public boolean shouldShowFollowChannel() {
        // Checks run in order: the channel was shown before, then the server flag for this
        // account, then the local follow-count threshold; the first true wins.
        if (isFollowChannelShown()) {
            return true;
        }
        if (AppPackageUtils.isBrowserApp()) {
            if (!AccountManager.getInstance().isLoggedIn()) {//未登录
                return false;
            }
        }

        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        if (AppPackageUtils.isBrowserApp()) {
            if (credentials == null) {
                return false;
            }
        }

        boolean showedFromServer;

        // With no account (news app only), the server flag stored without an openId suffix is
        // used.
        if (credentials == null) {
            showedFromServer = UpOwnerPrefs.prefs.getBoolean("show_follow_channel_from_server", false);
        } else {
            showedFromServer = UpOwnerPrefs.prefs.getBoolean(
                    "show_follow_channel_from_server" + credentials.openId, false);
        }
        if (showedFromServer) {// 服务端判断达到阈值
            return true;
        }

        if (credentials != null && isThresholdReached(credentials.openId)) {
            return true;
        }

        return false;
    }

    /**
     * 正确关注的up数达到频道显示的阈值
     */
    public boolean isThresholdReached(String openId) {
        // Browser app example: threshold 3 with 3 follows gives true, while threshold 0 always
        // gives false. In the news app, a missing threshold defaults to 0, so any count, even 0,
        // gives true.
        int upCount = UpOwnerPrefs.prefs.getInt("follow_up_count" + openId, 0);
        int minThreshold = UpOwnerPrefs.prefs.getInt("show_follow_channel_threshold", 0);
        if (AppPackageUtils.isBrowserApp()) {
            if (minThreshold <= 0) {
                return false;
            }
            if (upCount >= minThreshold) {
                return true;
            }
        } else {
            if (minThreshold < 0) {
                return false;
            }
            if (upCount >= minThreshold) {
                return true;
            }
        }
        return false;
    }

    // Follow频道小红点相关
    // 清除小红点flag
    public void clearRedPoint() {
        // Clears the flag that hasRedPoint reads.
        UpOwnerPrefs.prefs.putBoolean2("need_show_follow_channel_redpoint", false);
    }

    // 是否有小红点
    public boolean hasRedPoint() {
        return UpOwnerPrefs.prefs.getBoolean("need_show_follow_channel_redpoint", false);
    }

    /**
     * 请求是否展示个人主页入口
     */
    private void checkMyChannelShow() {
        // If the cached flag is false, the server is asked with logout false. If it is true, a
        // request is sent only when the logged-in user differs from the stored openId. If it is
        // true and nobody is logged in, nothing happens.
        boolean mychannelShow = UpOwnerPrefs.prefs.getBoolean("sp_key_my_channel_show", false);
        if (mychannelShow) {
            if (AccountManager.getInstance().isLoggedIn()) {
                String currentOpenId = AccountManager.getInstance().getAccountInfo().openId;
                String openId = UpOwnerPrefs.prefs.getString("sp_key_current_userid", "");
                if (!TextUtils.equals(currentOpenId, openId)) {
                    // The cached flag is cleared, so the next check asks again for the new user.
                    // This request uses logout true, so its response is discarded. The new openId
                    // is stored straight away.
                    UpOwnerPrefs.prefs.putBoolean2("sp_key_my_channel_show", false);
                    requestMyChannelState(true); // 切换了用户，重置状态
                    UpOwnerPrefs.prefs.putString2("sp_key_current_userid", currentOpenId); // 记录当前id
                }
            }
        } else {
            requestMyChannelState(false);
        }
    }

    /**
     * 获取是否展示个人主页入口信息
     */
    private void requestMyChannelState(boolean logout) {
        // With logout true the imei is sent as an empty string and the callback ignores the
        // response, so the request only tells the server about the state.
        Map<String, String> params = new HashMap<>();
        String imeiStr = "";
        if (!logout) {
            imeiStr = DeviceInfo.getInstance().getDeviceId();
        }
        String userId = "";
        // A userId is sent only when someone is logged in; otherwise it is empty.
        if (AccountManager.getInstance().isLoggedIn()) {
            userId = AccountManager.getInstance().getAccountInfo().openId;
        }
        params.put("imei", imeiStr);
        params.put("userId", userId);
        if (AppPackageUtils.isBrowserApp()) {
            params.put("featureUpgradeVersion", String.valueOf(2));
        } else if (AppPackageUtils.isNewsApp()) {
            params.put("clientPackage", CoreContextHolder.getContext().getPackageName());
        }
        // A final copy that the anonymous callback captures to decide whether to ignore the
        // response.
        final boolean resetCondition = logout;
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.UPS_MY_CHANNEL_SHOW_URL, params);
        JsonBodyCallback callback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (resetCondition) {
                    return;// 登出情况不需要显示
                }
                if (jsonObject == null) {
                    return;
                }
                int retCode = JsonUtils.getJsonIntOrNegative(jsonObject, "retcode");
                if (retCode == 0) {
                    boolean data = JsonUtils.getJsonBoolean("data", jsonObject);
                    // The server value is stored even when false, so a later checkMyChannelShow
                    // asks again.
                    UpOwnerPrefs.prefs.putBoolean2("sp_key_my_channel_show", data);
                    // 保存当前openId，区别切换用户
                    if (data && AccountManager.getInstance().isLoggedIn()) {
                        String currentOpenId = AccountManager.getInstance().getAccountInfo().openId;
                        UpOwnerPrefs.prefs.putString2("sp_key_current_userid", currentOpenId);
                    }

                }
            }
        };
        HttpClient.getInstance().requestGet(url, callback);
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public boolean isCheckExpired() {
        // 180000 ms is three minutes. Example: with lastCheckTime 1000000, this turns true once
        // the clock passes 1180000.
        return System.currentTimeMillis() - lastCheckTime > 180000;
    }
}

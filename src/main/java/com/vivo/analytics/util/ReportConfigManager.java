/*
 * Keeps one ReportConfig per app id in a process-wide singleton and refreshes it from the server.
 * initConfig seeds an app with defaults and manifest overrides, then syncs the stored config.
 * syncConfigFromServer skips the request while the app's refreshing flag is set or its refresh
 * interval has not passed; ConfigLoadCallback clears the flag when a request ends.
 * syncConfigToLocal replaces an app's ReportConfig with a fresh instance built from a string map.
 */
package com.vivo.analytics.util;

import android.content.Context;

import com.vivo.analytics.dispatch.TrafficStats;
import com.vivo.analytics.engine.ConfigCallback;
import com.vivo.analytics.http.DataRequest;
import com.vivo.analytics.monitor.MonitorConfigs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ReportConfigManager {
    private static final String LOG_TAG = "ReportConfigManager";
    /**
     * Per-app flag that is true while a config request is pending; a missing entry counts as
     * false.
     */
    Map<String, Boolean> refreshing = new ConcurrentHashMap();

    /**
     * Created on the first getInstance call; class initialization makes that happen once.
     */
    private static final class InstanceHolder {
        static final ReportConfigManager INSTANCE = new ReportConfigManager();

        private InstanceHolder() {
        }
    }

    /*key 支持多应用，key:appId, value:ReportConfig*/
    private Map<String, ReportConfig> configs;

    private ReportConfigManager() {
        configs = new ConcurrentHashMap();
    }

    public static ReportConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化应用SDK默认策略配置
     */
    public final void initConfig(Context ctx, String appId) {
        // Only the app equal to AppContext.getAppId reads manifest overrides. appId must not be
        // null, since equals is called on it.
        ReportConfig config = new ReportConfig();

        String curAppId = AppContext.getAppId();
        if (appId.equals(curAppId)) config.loadManifestConfig(ctx);

        configs.put(appId, config);
        ConfigPrefs.getInstance(ctx).syncConfig(appId);
    }

    /**
     * 刷新SDK应用策略配置
     */
    public final void refreshConfig(Context ctx, String appId) {
        // Leaves a pending flag in place so only one request per app runs until it reports back.
        syncConfigFromServer(ctx, appId);
        TrafficStats.getInstance().rollOverIfExpired(appId);

        MonitorConfigs.getInstance().clearAppConfig(appId);
    }

    final void syncConfigToLocal(String appId, HashMap<String, String> config2) {
        LogUtil.i(LOG_TAG, "syncConfigToLocal:" + appId + "---Config:" + config2.toString());
        LogUtil.i(LOG_TAG, "setConfig: " + appId);
        // A fresh object, so fields absent from config2 go back to defaults instead of keeping old
        // values. The current app's manifest URL overrides go in first, as in initConfig.
        ReportConfig config = new ReportConfig();
        if (appId.equals(AppContext.getAppId())) config.loadManifestConfig(AppContext.getContext());
        config.applyConfig(config2);
        configs.put(appId, config);
    }

    /**
     * @param appId 获取appId对应的应用的策略配置数据
     * @return ReportConfig, SDK从服务端拉取到策略配置
     */
    public final ReportConfig getConfig(String appId) {
        // An unknown app gets a new default instance that is not stored, so changes made to it are
        // lost and each call returns a different object.
        ReportConfig cfg = configs.get(appId);
        return cfg == null ? new ReportConfig() : cfg;
    }

    /**
     * 拉取应用各自的SDK策略配置数据
     * @param ctx Context
     * @param appId appId
     */
    public final void syncConfigFromServer(Context ctx, String appId) {
        if (ctx == null) {
            LogUtil.i(LOG_TAG, "syncConfigFromServer failed: null context");
            return;
        }

        final boolean isRefreshed = refreshing.get(appId) == null ? false : refreshing.get(appId);
        if (isRefreshed) {
            LogUtil.i(LOG_TAG, "syncConfigFromServer: isRefreshed");
            return;
        }
        // Set before the interval check. The skip branch below clears it, and after a submit
        // ConfigLoadCallback clears it.
        refreshing.put(appId, true);

        LogUtil.i(LOG_TAG, "syncConfigFromServer: " + appId);
        long lastUpdateTime = ConfigPrefs.getInstance(ctx).getLastRequestTime(appId);
        // Math.abs makes a clock moved backwards count as elapsed time too. Example: a refresh
        // time of 3600000 with the last request 600000 ms ago skips the request.
        long duration = Math.abs(System.currentTimeMillis() - lastUpdateTime);
        if (duration > ConfigPrefs.getInstance(ctx).getRefreshTime(appId)) {
            // Uses the stored instance's config URL, or one built for the current region when none
            // is stored.
            String configUrl = getInstance().getConfig(appId).getConfigUrl();
            Map<String, String> params = CommonParams.getParamsWithDeviceId(appId);
            params.put("appId", appId);

            DataRequest.submit(appId,
                    ctx,
                    configUrl,
                    params,
                    null,
                    new ConfigLoadCallback(this, appId, ctx),
                    3,
                    false, 3);
        } else {
            LogUtil.i(LOG_TAG, "has already obtained config info in this periodic time !!!!");
            refreshing.put(appId, false);
        }
    }

    /*存储新的配置--服务端响应*/
    private static void storeConfigResponse(Context ctx, String appId, JSONObject response) {
        // Same steps and order as ConfigLoadCallback.onSuccess, except that the refreshing flag is
        // left alone.
        long now = System.currentTimeMillis();
        setLastRequestTime(ctx, appId, now);

        ConfigCallback errors = new ConfigCallback(appId, String.valueOf(now), response);
        ConfigPrefs.getInstance(ctx).saveConfig(appId, response, errors);
        ConfigPrefs.getInstance(ctx).syncConfig(appId);
        errors.report();
    }

    /*服务端拉取最近的时间*/
    private static long getLastRequestTime(Context ctx, String appId) {
        return ConfigPrefs.getInstance(ctx).getLastRequestTime(appId);
    }

    /*服务端拉取最近的时间*/
    private static void setLastRequestTimeNow(Context ctx, String appId) {
        // Stamps the current time, which restarts the interval that syncConfigFromServer waits
        // out.
        ConfigPrefs.getInstance(ctx).setLastRequestTime(appId, System.currentTimeMillis());
    }

    /*服务端拉取最近的时间*/
    private static void setLastRequestTime(Context ctx, String appId, long time) {
        LogUtil.i(LOG_TAG, "setLastRequestTime: ");
        ConfigPrefs.getInstance(ctx).setLastRequestTime(appId, time);
    }

    /*存储新的配置--服务端响应*/
    private static void storeConfigResponseDup(Context ctx, String appId, JSONObject response) {
        // Same steps as storeConfigResponse.
        long now = System.currentTimeMillis();
        ReportConfigManager.setLastRequestTime(ctx, appId, now);

        ConfigCallback errors = new ConfigCallback(appId, String.valueOf(now), response);
        ConfigPrefs.getInstance(ctx).saveConfig(appId, response, errors);
        ConfigPrefs.getInstance(ctx).syncConfig(appId);
        errors.report();
    }

}

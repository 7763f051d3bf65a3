/*
 * Handles the outcome of one config request that ReportConfigManager.syncConfigFromServer starts
 * for one app. Either outcome ends by writing false to that app's refreshing entry in the owner,
 * so a later sync can run. On success it records the request time, saves the response while
 * collecting value errors, syncs the stored config, then reports the errors.
 */
package com.vivo.analytics.util;

import android.content.Context;

import org.json.JSONObject;

import com.vivo.analytics.engine.ConfigCallback;
import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;

final class ConfigLoadCallback implements DataLoadListener {
    final String appId;
    final ReportConfigManager owner;
    final Context context;

    ConfigLoadCallback(final ReportConfigManager owner, String appId, Context ctx) {
        this.owner = owner;
        this.appId = appId;
        context = ctx;
    }

    @Override
    public void onFailure(RequestError error) {
        LogUtil.i("ReportConfigManager", "onDataLoadFailed() " + error.getMessage());
        owner.refreshing.put(appId, false);
    }

    @Override
    public void onSuccess(JSONObject entity, long cost) {
        LogUtil.i("ReportConfigManager", "onDataLoadSucceeded entity: " + entity);
        final Context ctx = context;

        long now = System.currentTimeMillis();
        LogUtil.i("ReportConfigManager", "setLastRequestTime: ");
        // The time is stored first because it drives the interval check in syncConfigFromServer.
        ConfigPrefs.getInstance(ctx).setLastRequestTime(appId, now);
        ConfigCallback errors = new ConfigCallback(appId, String.valueOf(now), entity);
        ConfigPrefs.getInstance(ctx).saveConfig(appId, entity, errors);
        ConfigPrefs.getInstance(ctx).syncConfig(appId);
        // Errors collected by saveConfig are reported once, after syncConfig.
        errors.report();

        owner.refreshing.put(appId, false);
    }
}

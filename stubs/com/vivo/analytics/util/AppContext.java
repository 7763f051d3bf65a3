/* Stand-in for the analytics SDK's app registry: the host context and the app ids registered with the SDK. */
package com.vivo.analytics.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppContext {

    private static volatile Context sContext;
    private static volatile String sDefaultAppId;
    private static volatile String sCurrentAppId;
    /** App id to app key, in registration order of the ids that are still registered. */
    private static final Map<String, String> sAppKeys = new ConcurrentHashMap<>();
    private static final List<String> sAppIds = new ArrayList<>();

    /** Keeps the application context and reads the default app id from the manifest. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bundle metaData = AppInfo.getMetaData(sContext);
        String appId = metaData != null ? metaData.getString(ReportConfig.APP_ID_KEY) : null;
        if (!TextUtils.isEmpty(appId)) {
            sDefaultAppId = appId;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized void registerApp(String appId, String appKey) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (!sAppIds.contains(appId)) {
            sAppIds.add(appId);
        }
        sAppKeys.put(appId, appKey == null ? "" : appKey);
        if (sDefaultAppId == null) {
            sDefaultAppId = appId;
        }
        sCurrentAppId = appId;
    }

    public static boolean isAppInitialized(String appId) {
        return appId != null && sAppKeys.containsKey(appId);
    }

    public static synchronized void removeAppId(String appId) {
        if (appId == null) {
            return;
        }
        sAppIds.remove(appId);
        sAppKeys.remove(appId);
        if (appId.equals(sCurrentAppId)) {
            sCurrentAppId = sAppIds.isEmpty() ? null : sAppIds.get(sAppIds.size() - 1);
        }
    }

    public static synchronized List<String> getAllAppIds() {
        return new ArrayList<>(sAppIds);
    }

    /** The manifest's app id, else the first one registered. */
    public static String getDefaultAppId() {
        return sDefaultAppId;
    }

    public static String getAppId() {
        return getDefaultAppId();
    }

    /** The app id registered last, else the default one. */
    public static String getCurrentAppId() {
        return sCurrentAppId != null ? sCurrentAppId : sDefaultAppId;
    }

    /** Every app id reports from the host app, so they share its version name. */
    public static String getAppVersionName(String appId) {
        return AppInfo.getVersionName(sContext);
    }
}

/*
 * Builds the query-string parameter maps sent with system-update queries, app-update queries and
 * APK downloads. Each call first runs loadAppInfo to pin the application context and fill the
 * public static package fields, then assembles device and app values. Device identifiers and APK
 * digests come from getSharedProperty through fillSharedProperties, which also writes them to a
 * preferences file. The stable part of each map is cached in a static field once the IMEI passes
 * DeviceUtils.isImeiValid, and later calls start from a copy of that cache instead of recomputing
 * it. Per-call values such as network type, locale, SIM data and elapsed time are added after the
 * cache point, so they are fresh on every call.
 */
package com.vivo.upgradelibrary.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.prefs.PreferenceManager;
import com.vivo.upgradelibrary.prefs.PrefsEditor;
import com.vivo.upgradelibrary.utils.CountryUtils;
import com.vivo.upgradelibrary.utils.DeviceUtils;
import com.vivo.upgradelibrary.utils.FileUtils;
import com.vivo.upgradelibrary.utils.Md5Utils;
import com.vivo.upgradelibrary.utils.NetworkUtils2;
import com.vivo.upgradelibrary.utils.SimInfoUtils;
import com.vivo.upgradelibrary.utils.SystemInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class NetRequestParams {
    private static final String TAG = "CollectNetRequestParams";
    /**
     * Stable app parameters shared by the app-query and download branches through buildAppParams.
     * Set only after a valid IMEI, and read only through copyMap, so callers never hold the cached
     * map itself.
     */
    private static Map cachedAppParams = null;
    /**
     * Stable system-query parameters, cached under the same IMEI rule. Null until then, so every
     * system query rebuilds them.
     */
    private static Map cachedSystemParams = null;
    /**
     * Application context taken from the first non-null context seen by loadAppInfo; contexts
     * passed in later are ignored.
     */
    private static Context appContext = null;
    /**
     * Public so they can be set ahead of time. loadAppInfo fills only the ones still empty from
     * the package manager, or, for the version code, the one not above zero.
     */
    public static String packageName = null;
    public static String appVersionName = null;
    public static int appVersionCode = -1;
    public static String apkPath = null;

    public enum RequestType {
        QuerySystemUpdateServer,
        QueryAppUpdateServer,
        DownloadApk
    }

    /**
     * Fixes origin per type (0 for system, 1 for app, 2 for download) and passes false for both
     * patch and manual. An unknown type gives null.
     */
    public static Map getParams(RequestType requestType, Context context) {
        switch (requestType) {
            case QuerySystemUpdateServer:
                return buildParams(requestType, context, 0, false, false);
            case QueryAppUpdateServer:
                return buildParams(requestType, context, 1, false, false);
            case DownloadApk:
                return buildParams(requestType, context, 2, false, false);
            default:
                return null;
        }
    }

    /**
     * origin is sent as given to this call. patch and manual only reach the app-query parameters,
     * as "supPatch" and "manual".
     */
    public static Map buildParams(RequestType rt, Context context, int origin, boolean patch, boolean manual) {
        // Each branch calls loadAppInfo first because the app fields and appContext read below are
        // set there. A null context is accepted only after an earlier call has stored appContext.
        switch (rt) {
            case QuerySystemUpdateServer:
                loadAppInfo(context);
                Map params = copyMap(null);
                Map sysInfo = null;

                // Starts from a copy of the cache so the per-call keys added below never land in
                // the shared map.
                if (cachedSystemParams != null) {
                    sysInfo = copyMap(cachedSystemParams);
                }
                if (sysInfo != null) {
                    params = sysInfo;
                } else {
                    // Reached only when nothing is cached. The two identifier keys are filled by
                    // fillSharedProperties, which also stores them in the preferences file.
                    sysInfo = new HashMap();
                    sysInfo.put("vivo_upgrade_pref_emmc_id", null);
                    sysInfo.put("vivo_upgrade_pref_model_imei", null);
                    fillSharedProperties(sysInfo);

                    params.put("an", Build.VERSION.RELEASE);
                    params.put("av", Integer.toString(Build.VERSION.SDK_INT));
                    params.put("appName", packageName);
                    params.put("app_version", Integer.toString(appVersionCode));
                    params.put("verCode", Integer.toString(appVersionCode));
                    params.put("verName", appVersionName);

                    params.put("model", DeviceUtils.getModel());
                    params.put("public_model", DeviceUtils.getModel());
                    params.put("cs", "0");
                    params.put("pictype", "webp");
                    params.put("pflag", Integer.toString(1));

                    // Density stays 0.0 without a context. Locale.US keeps '.' as the decimal
                    // mark, so a density of 3.0 is sent as "3.0".
                    float density = 0.0F;
                    Context tcx = appContext;
                    if (tcx != null) {
                        density = appContext.getResources().getDisplayMetrics().density;
                    }
                    params.put("density", String.format(Locale.US, "%2.1f", density));
                    params.put("e", (String) sysInfo.get("vivo_upgrade_pref_emmc_id"));
                    params.put("emmcid", (String) sysInfo.get("vivo_upgrade_pref_emmc_id"));
                    params.put("imei", (String) sysInfo.get("vivo_upgrade_pref_model_imei"));
                    params.put("proName", SystemInfo.getProductName());

                    // Falls back to the literal text "null". Otherwise width and height are joined
                    // by an underscore, so 1080 by 2400 gives "1080_2400".
                    String screensize = "null";
                    tcx = appContext;
                    if (tcx != null) {
                        int width = appContext.getResources().getDisplayMetrics().widthPixels;
                        int height = appContext.getResources().getDisplayMetrics().heightPixels;
                        screensize = String.format("%d_%d", new Object[]{Integer.valueOf(width), Integer.valueOf(height)});
                    }
                    params.put("screensize", screensize);
                    params.put("sdkVer", Integer.toString(503));
                    // Joins the product name and three version parts with underscores. The 40 is
                    // only the builder's starting capacity.
                    params.put("sysVersion", new StringBuilder(40).append(SystemInfo.getProductName()).append("_").append(SystemInfo.getSysVersionSecondPart()).append("_").append(SystemInfo.getSysVersionThirdPart()).append("_").append(SystemInfo.getSysVersionFourthPart()).toString());
                    params.put("radiotype", SystemInfo.getRadioType());
                    // The cache is taken here, before the per-call keys below are added, and only
                    // when the IMEI passes the validity check. Otherwise the next system query
                    // repeats all of the above, including the preference writes.
                    if (DeviceUtils.isImeiValid((String) params.get("imei"))) {
                        cachedSystemParams = copyMap(params);
                    }
                }

                // Added on every call, cached or not, because network, SIM state, locale and
                // uptime can change between requests.
                params.put("language", Locale.getDefault().getLanguage());
                params.put("nt", NetworkUtils2.getNetworkType(appContext));
                params.put("sf", Integer.toString(SystemInfo.getIntProperty(appContext, "sf")));
                // SimInfoUtils is initialised lazily before its getters are read.
                if (!SimInfoUtils.isInitialized(appContext)) {
                    SimInfoUtils.init(appContext);
                }
                params.put("st1", Long.toString(SimInfoUtils.getSimType1(appContext)));
                params.put("sn1", SimInfoUtils.getSimName1(appContext));
                params.put("st2", Long.toString(SimInfoUtils.getSimType2(appContext)));
                params.put("sn2", SimInfoUtils.getSimName2(appContext));
                params.put("ms", Integer.toString(SimInfoUtils.getSimMode(appContext)));
                params.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
                params.put("country", Locale.getDefault().getCountry());
                return params;
            case QueryAppUpdateServer:
                loadAppInfo(context);
                // buildAppParams fills this empty map only on a cache miss. On a hit it returns a
                // copy of the cache instead.
                Map param = copyMap(null);
                // The APK's own MD5 is recomputed from apkPath on every app query rather than
                // cached, and it is written to preferences as a side effect.
                Map appInfo = new HashMap();
                appInfo.put("vivo_upgrade_pref_app_self_md5", null);
                fillSharedProperties(appInfo);

                param = buildAppParams(param);
                if (!SimInfoUtils.isInitialized(appContext)) {
                    SimInfoUtils.init(appContext);
                }

                param.put("st1", Long.toString(SimInfoUtils.getSimType1(appContext)));
                param.put("sn1", SimInfoUtils.getSimName1(appContext));
                param.put("st2", Long.toString(SimInfoUtils.getSimType2(appContext)));
                param.put("sn2", SimInfoUtils.getSimName2(appContext));
                param.put("ms", Integer.toString(SimInfoUtils.getSimMode(appContext)));
                param.put("pkgName", packageName);
                // origin comes straight from the caller; an app query built by QueryNetThread
                // sends 1.
                param.put("origin", Integer.toString(origin));
                param.put("supPatch", patch ? "1" : "0");
                param.put("appMd5", (String) appInfo.get("vivo_upgrade_pref_app_self_md5"));
                param.put("manual", manual ? "1" : "0");

                param.put("locale", Locale.getDefault().getLanguage());
                param.put("country", Locale.getDefault().getCountry());
                param.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
                param.put("nt", NetworkUtils2.getNetworkType(appContext));
                param.put("countrycode", CountryUtils.getCountryCode());
                return param;
            case DownloadApk:
                // Downloads reuse the app base parameters but add no SIM data, patch, MD5 or
                // manual keys.
                loadAppInfo(context);
                Map downParams = buildAppParams(copyMap(null));
                downParams.put("origin", Integer.toString(origin));
                downParams.put("locale", Locale.getDefault().getLanguage());
                downParams.put("country", Locale.getDefault().getCountry());
                downParams.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
                downParams.put("nt", NetworkUtils2.getNetworkType(appContext));
                downParams.put("countrycode", CountryUtils.getCountryCode());
                return downParams;
            default:
                return null;
        }
    }

    /**
     * Always returns a fresh HashMap, empty when given null.
     */
    private static Map copyMap(Map paramMap) {
        if (paramMap == null) {
            return new HashMap();
        }
        return new HashMap(paramMap);
    }

    /**
     * Synchronized on the class so that concurrent callers don't interleave while setting
     * appContext and the static app fields.
     */
    private static synchronized void loadAppInfo(Context context) {
        // Throws only when there is neither a new context nor a stored one.
        if (context == null && appContext == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }

        // Once all four fields are set, the package lookup is skipped. If any is still missing,
        // the lookup repeats on every call.
        boolean ready = (appVersionCode > 0) && (!TextUtils.isEmpty(appVersionName)) && (!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(apkPath));
        if (ready) {
            return;
        }
        LogPrinter.print(TAG, "getInputParams");
        PackageInfo info = null;
        // Any failure is logged and swallowed. The fields stay as they were, so a later call can
        // try again.
        try {
            PackageManager pm = appContext.getPackageManager();
            info = pm.getPackageInfo(appContext.getPackageName(), 0);
        } catch (Throwable t) {
            Log.e(TAG, "getInputParams info error ", t);
        }
        if (info != null) {
            if (TextUtils.isEmpty(packageName)) {
                packageName = info.packageName;
            }
            if (appVersionCode <= 0) {
                appVersionCode = info.versionCode;
            }
            if (TextUtils.isEmpty(appVersionName)) {
                appVersionName = info.versionName;
            }
            // apkPath feeds both digest keys in getSharedProperty. If it stays empty, both come
            // back as the fixed string "000000".
            if ((info.applicationInfo != null) && (TextUtils.isEmpty(apkPath))) {
                apkPath = info.applicationInfo.sourceDir;
            }
        }
    }

    /**
     * Returns the stable app parameters. On a cache hit this is a copy of cachedAppParams and
     * param is ignored. Otherwise param itself is filled in place, or a new map when param is
     * null.
     */
    private static Map buildAppParams(Map param) {
        Map params = null;
        Map appInfo = null;
        if (cachedAppParams != null) {
            appInfo = copyMap(cachedAppParams);
        }
        if (appInfo != null) {
            params = appInfo;
        } else {
            if (param == null) {
                param = copyMap(null);
            }
            // Emmc id, signature digest and IMEI are computed here and stored to preferences by
            // fillSharedProperties.
            appInfo = new HashMap();
            appInfo.put("vivo_upgrade_pref_emmc_id", null);
            appInfo.put("vivo_upgrade_pref_apk_signature_md5", null);
            appInfo.put("vivo_upgrade_pref_model_imei", null);
            fillSharedProperties(appInfo);
            params = param;
            params.put("model", DeviceUtils.getModel());
            params.put("romVersion", DeviceUtils.getRomVersion());
            params.put("e", (String) appInfo.get("vivo_upgrade_pref_emmc_id"));
            params.put("imei", (String) appInfo.get("vivo_upgrade_pref_model_imei"));
            params.put("av", Integer.toString(Build.VERSION.SDK_INT));
            params.put("an", Build.VERSION.RELEASE);
            params.put("ssv", (String) appInfo.get("vivo_upgrade_pref_apk_signature_md5"));
            params.put("versionName", appVersionName);
            params.put("sdkVersion", Integer.toString(503));
            params.put("versionCode", Integer.toString(appVersionCode));
            // Caches a copy, so keys the callers add afterwards stay out of the cache. With an
            // invalid IMEI nothing is cached, and the next call recomputes everything, including
            // the signature read.
            if (DeviceUtils.isImeiValid((String) params.get("imei"))) {
                if (params != null) {
                    cachedAppParams = copyMap(params);
                } else {
                    cachedAppParams = null;
                }
            }
        }
        return params;
    }

    /**
     * Takes a map whose keys name the wanted values and replaces each value with
     * getSharedProperty's result. Each value is also written to the preference editor, with one
     * commit at the end. An empty map returns before any editor is opened, and keys that
     * getSharedProperty doesn't know become null.
     */
    private static void fillSharedProperties(Map params) {
        if (params.isEmpty()) {
            return;
        }
        PrefsEditor mEditor = PreferenceManager.getInstance().getEditor("vivo_upgrade_prefs");
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String paramName = (String) entry.getKey();
            String paramValue = null;
            // no stored value is read back, so every value is computed again
            boolean needUpdate = TextUtils.isEmpty(null);
            if (needUpdate) {
                paramValue = getSharedProperty(paramName);
                mEditor.putString(paramName, paramValue);
            }
            LogPrinter.print(TAG, "getSharedProperties", "key:", paramName, "value:", paramValue);
            entry.setValue(paramValue);
        }
        mEditor.commit();
    }

    /**
     * Maps each known preference key to a freshly computed value. An unknown key gives null.
     */
    public static String getSharedProperty(String paramName) {
        LogPrinter.print(TAG, "getTimeCostParam", "paramName:", paramName);
        if ("vivo_upgrade_pref_emmc_id".equals(paramName)) {
            return DeviceUtils.getEmmcId();
        }
        if ("vivo_upgrade_pref_apk_signature_md5".equals(paramName)) {
            if (TextUtils.isEmpty(apkPath)) {
                return "000000";
            }
            File apkFile = new File(apkPath);
            // Md5Utils folds the signature digest into a long, which is sent as its decimal
            // string.
            byte[] md5 = FileUtils.readApkSignature(apkFile);
            long apkSignatureMd5 = Md5Utils.md5ToLong(md5);
            return Long.toString(apkSignatureMd5);
        }
        if ("vivo_upgrade_pref_model_imei".equals(paramName)) {
            return DeviceUtils.getImei(appContext);
        }
        if ("vivo_upgrade_pref_app_self_md5".equals(paramName)) {
            if (TextUtils.isEmpty(apkPath)) {
                return "000000";
            }
            // Hashes the whole APK file on each call.
            return Md5Utils.getFileMd5(apkPath);
        }
        return null;
    }
}

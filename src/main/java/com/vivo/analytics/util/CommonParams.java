/*
 * Builds the key/value parameters attached to reports. init fills one shared concurrent map with
 * device, app and display fields once and then refreshes identifiers. getParams and
 * getParamsWithDeviceId copy that map for each call and add imei, appId, the version name and,
 * when a fetch during that call succeeds, gaid. fetchIdentifiers gets oaid, vaid and aaid from an
 * IdentifierGenerator, falling back to values persisted in ConfigPrefs. fetchGaid runs an
 * IdentityLoader on its own thread with a timeout, and shouldRefreshGaid limits it to overseas or
 * debug mode with a retry counter and an hour-long window. The gaid path needs the context that
 * init stores.
 */
package com.vivo.analytics.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.analytics.dispatch.DataReportProxy;
import com.vivo.analytics.dispatch.RetryTask;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.identifier.IdentifierGenerator;
import com.vivo.analytics.identity.IdentityLoader;
import com.vivo.analytics.identity.IdentityResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装公用字段
 */

public final class CommonParams {

    private static final String TAG = "CommonParams";
    private static final String OAID_KEY = "oaid";
    private static final String VAID_KEY = "vaid";
    private static final String AAID_KEY = "aaid";
    /**
     * Shared across threads and filled once by init; a non-empty map is what makes later init
     * calls return early. Identifier refreshes later add oaid, vaid and aaid, or gaid and
     * id_limited, here.
     */
    private static ConcurrentHashMap<String,String> commonParams = new ConcurrentHashMap<>();
    public static final int DEFAULT_TIMEOUT_SECONDS = 1;
    private static int MAX_RETRY_COUNT = 2;
    /**
     * Failed gaid fetches left before the one-hour back-off starts; it is reset to MAX_RETRY_COUNT
     * each time it runs out.
     */
    private static int remainingRetries = MAX_RETRY_COUNT;
    private static RetryTask reportTimer;
    /**
     * Starts as UNKNOWN_ID, so hasDeviceId is false until init or initDeviceId loads a real value.
     */
    private static String deviceId = DeviceIdHelper.UNKNOWN_ID;
    public static boolean enabled;
    /**
     * Wall-clock time of the last successful gaid fetch or of the last exhausted retry round;
     * starting at 0 lets the first time check pass.
     */
    private static long lastGaidTime;
    /**
     * Cleared by fetchIdentifiers when the generator reports no support, after which
     * isGaidAvailable outside overseas mode answers true.
     */
    private static boolean gaidSupported = true;
    private static Context appContext;


    public static Map<String, String> getParams(String appId) {
        return buildParams(appId, false);
    }

    public static Map<String, String> getParamsWithDeviceId(String appId) {
        return buildParams(appId, true);
    }

    /**
     * Copies the shared map so per-call puts never leak into it; the appId and app_version_name
     * put here replace the values init stored for the host app.
     */
    private static Map<String, String> buildParams(String appId, boolean withDeviceId) {
        Map<String, String> params = new HashMap<>(commonParams);
        String imei;
        if (withDeviceId) {
            // With withDeviceId the per-app imei forbid setting is not consulted, and an empty
            // cached id triggers a fresh load instead of sending an empty value.
            imei = TextUtils.isEmpty(deviceId) ? DeviceIdHelper.loadDeviceId(false) : deviceId;
        } else {
            imei = getImei(appId);
        }
        params.put("imei", imei);
        params.put("appId", appId);
        params.put("app_version_name", AppContext.getAppVersionName(appId));
        // Adds gaid only if shouldRefreshGaid fetched it successfully during this call; inside the
        // one-hour window nothing is added.
        putGaid(params);
        return params;
    }

    public static void initDeviceId(Context context) {
        // Falls back to the context kept by init; with neither context, the call does nothing.
        if (context == null) context = appContext;
        if (context != null)
            deviceId = DeviceIdHelper.loadDeviceId(context);
    }

    public static String getImei(String appId) {
        // Per-app config can forbid sending imei, in which case UNKNOWN_ID is reported instead of
        // the cached id.
        if (ReportConfigManager.getInstance().getConfig(appId).isParamForbidden("imei")) {
            return DeviceIdHelper.UNKNOWN_ID;
        } else {
            return deviceId;
        }
    }


    private static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId))
            return DeviceIdHelper.loadDeviceId(false);
        return deviceId;
    }


    /**
     * Only the first call with a non-null context fills the map; later calls return at once.
     * appContext is set before anything else so the identifier refresh below can use it.
     */
    public static void init(Context context, Looper looper, int timeoutSeconds) {
        if (context == null) return;
        if (!commonParams.isEmpty())
            return;

        appContext = context;
        deviceId = DeviceIdHelper.loadDeviceId(appContext);
        String model = DeviceInfoUtil.getDeviceName();
        if (model == null) {
            model = "UNKNOWN";
        }
        commonParams.put("model", model);
        commonParams.put("app_package", context.getPackageName());
        commonParams.put("app_version_code", AppInfo.getVersionCode(context));
        commonParams.put("app_version_name", AppInfo.getVersionName(context));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Stored as width*height in pixels, for example 1080*2400.
        commonParams.put("pixel", metrics.widthPixels +
                "*" + metrics.heightPixels);

        commonParams.put("sdkversion", "1590");
        // Captured once, so it holds the uptime at initialisation, not at report time.
        commonParams.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        commonParams.put("appId", AppContext.getAppId());

        commonParams.put("cm", DeviceInfoUtil.getRegion());
        commonParams.put("android_version", Build.VERSION.RELEASE + "");
        ExtraParams.put(appContext, commonParams);
        // The e entry is only added when a secondary id was found, so readers must allow it to be
        // absent.
        String  secondaryId = DeviceIdHelper.loadSecondaryId(context);
        if (!TextUtils.isEmpty(secondaryId)) {
            commonParams.put("e", secondaryId);
        }

        if (!TextUtils.isEmpty(SystemProps.PRODUCT)) {
            commonParams.put("product", SystemProps.PRODUCT);
        }

        if (!TextUtils.isEmpty(SystemProps.SYS_VERSION)) {
            commonParams.put("sysversion", SystemProps.SYS_VERSION);
        }

        if(ReportConfig.DEBUG_LOG_ENABLED) {
            commonParams.put("debug", "true");
        }


        LogUtil.i(TAG, "initCommonParams: " + Build.VERSION.RELEASE);

        // Must follow the appContext assignment; with a null looper no RetryTask is created and
        // isReportTimerRunning stays false.
        refreshIdentifiers(timeoutSeconds);
        if (looper != null) {
            reportTimer = new RetryTask(looper);
            reportTimer.retry();
        }
    }

    public static void refreshIdentifiers(int timeoutSeconds) {
        // Overseas devices rely on gaid alone. In debug mode gaid is tried first, and the
        // generator ids are fetched only when gaid fails and no device id is known. Otherwise the
        // generator ids are fetched on every call; an empty result, which comes only from an
        // unsupported generator, leaves the map as is.
        if (DeviceInfoUtil.overseas) {
            shouldRefreshGaid(timeoutSeconds);
        } else if (DataReportProxy.debugEnabled) {
            boolean hasGaid = shouldRefreshGaid(timeoutSeconds);
            boolean noDeviceId = DeviceIdHelper.UNKNOWN_ID.equals(deviceId);
            if (!hasGaid && noDeviceId) {
                Map<String, String> idMap = fetchIdentifiers(appContext, timeoutSeconds);
                if (idMap.size() > 0)
                    commonParams.putAll(idMap);
            }
        } else {
            Map<String, String> idMap = fetchIdentifiers(appContext, timeoutSeconds);
            if (idMap.size() > 0)
                commonParams.putAll(idMap);
        }
    }

    public static boolean isReportTimerRunning() {
        if (reportTimer == null) return false;
        return reportTimer.shouldRetry();
    }

    public static boolean hasDeviceId() {
        return !DeviceIdHelper.UNKNOWN_ID.equals(deviceId);
    }

    /**
     * Outside overseas mode this reports whether vaid or oaid is present; once the generator was
     * found unsupported it returns true regardless of the map.
     */
    public static boolean isGaidAvailable() {
        if (DeviceInfoUtil.overseas) {
            return !TextUtils.isEmpty(commonParams.get("gaid")) ? true : false;
        } else {
            if (gaidSupported) {
                return !TextUtils.isEmpty(commonParams.get("vaid")) || !TextUtils.isEmpty(commonParams.get("oaid")) ? true : false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each id follows one rule: a fresh non-empty value is persisted to the common_params store,
     * while an empty one is replaced by the last persisted value or by an empty string. Ids that
     * end up empty are recorded as one flow event; for example, a valid oaid with empty vaid and
     * aaid records a two-entry map.
     */
    private static Map<String, String> fetchIdentifiers(Context context, int timeoutSeconds) {
        Map<String, String> idMap = new HashMap<>();
        IdentifierGenerator identifierGenerator = new IdentifierGenerator(timeoutSeconds);
        identifierGenerator.init(context);
        if (identifierGenerator.isSupported()) {
            String oaid = identifierGenerator.getOAID();
            if (TextUtils.isEmpty(oaid)) {
                oaid = ConfigPrefs.getInstance(context).getCommonParam(OAID_KEY, "");
            } else {
                ConfigPrefs.getInstance(context).saveCommonParam(OAID_KEY, oaid);
            }
            idMap.put("oaid", oaid);
            String vaid = identifierGenerator.getVAID();
            if (TextUtils.isEmpty(vaid))
                vaid = ConfigPrefs.getInstance(context).getCommonParam(VAID_KEY, "");
            else
                ConfigPrefs.getInstance(context).saveCommonParam(VAID_KEY, vaid);
            idMap.put("vaid", vaid);

            String aaid = identifierGenerator.getAAID();
            if (TextUtils.isEmpty(aaid)) {
                aaid = ConfigPrefs.getInstance(context).getCommonParam(AAID_KEY, "");
            } else {
                ConfigPrefs.getInstance(context).saveCommonParam(AAID_KEY, aaid);
            }
            idMap.put("aaid", aaid);
            Map<String,String> param = new HashMap<>();
            if("".equals(oaid)) param.put("oaid",oaid);
            if("".equals(vaid)) param.put("vaid",vaid);
            if("".equals(aaid)) param.put("aaid",aaid);
            if(param.size()>0) SelfDataReport.getInstance().recordFlowEvent(AppContext.getAppId(),param);
            LogUtil.s(TAG, "oaid: " + oaid + ",vaid: " + vaid + ",aaid: " + aaid);
        } else {
            // Only this branch marks the generator unsupported, and the returned map is then
            // empty.
            gaidSupported = false;
        }
        return idMap;
    }


    public static void putGaid(Map<String, String> params) {
        // The argument 1 is the timeout in seconds for a fetch that may start here; id_limited is
        // copied only together with a non-empty gaid.
        if(shouldRefreshGaid(1)) {
            String gaid = commonParams.get("gaid");
            String idLimited = commonParams.get("id_limited");
            if (!TextUtils.isEmpty(gaid)) {
                params.put("gaid", gaid);
                params.put("id_limited", idLimited);
            }
        }
    }

    public static void putGaid(JSONObject params) throws JSONException {
        // Same rule as the Map overload, writing into a JSON object; a JSONException from put goes
        // to the caller.
        if(shouldRefreshGaid(1)) {
            String gaid = commonParams.get("gaid");
            String idLimited = commonParams.get("id_limited");
            if (!TextUtils.isEmpty(gaid)) {
                params.put("gaid", gaid);
                params.put("id_limited", idLimited);
            }
        }
    }

    /**
     * Synchronized so the counter, the timestamp and the gaid entries are changed by one fetch at
     * a time. Example: with remainingRetries at 2, one failure leaves 1; a second failure reaches
     * 0, stamps lastGaidTime and resets the counter to 2, so no fetch is tried for the next
     * 3,600,000 ms. Math.abs applies the window on either side of lastGaidTime.
     */
    private static synchronized boolean shouldRefreshGaid(int timeoutSeconds) {
        if (!(DeviceInfoUtil.overseas || DataReportProxy.debugEnabled)) return false;
        if (appContext == null) return false;
        if (Math.abs(System.currentTimeMillis() - lastGaidTime) <= 3600000L) {
            return false;
        }
        boolean ret = fetchGaid(appContext.getApplicationContext(), timeoutSeconds);
        if (!ret) {
            if (--remainingRetries <= 0) {
                lastGaidTime = System.currentTimeMillis();
                remainingRetries = MAX_RETRY_COUNT;
            }
        }
        return ret;
    }

    private static boolean fetchGaid(Context context, int timeoutSeconds) {
        // The loader runs on a named worker thread so the wait can be bounded by timeoutSeconds; a
        // timeout or loader exception is logged and yields false.
        FutureTask<IdentityResult> future = new FutureTask<IdentityResult>(new IdentityLoader(context));
        Thread thread = new Thread(future);
        thread.setName("vivo-data-gaid");
        thread.start();
        try {
            IdentityResult result = future.get(timeoutSeconds, TimeUnit.SECONDS);
            if (result != null) {
                if (!TextUtils.isEmpty(result.getIdentifier())) {
                    commonParams.put("gaid", result.getIdentifier());
                    commonParams.put("id_limited", String.valueOf(result.getLimited()));
                    // Success restarts the one-hour window checked in shouldRefreshGaid.
                    lastGaidTime = System.currentTimeMillis();
                    LogUtil.s(TAG, "get gaid thread run complete, gaid:" + result.getIdentifier());
                    return true;
                }
            }

        } catch (Exception e) {
            LogUtil.i(TAG, "initConfig error: " + e.toString());
        }
        return false;
    }

    /**
     * Records the ids that are exactly empty strings as one flow event; null ids are left out, and
     * nothing is recorded when none is empty.
     */
    private static void reportEmptyIds(String oaid, String vaid, String aaid) {
        Map<String,String> param = new HashMap<>();
        if("".equals(oaid)) param.put("oaid",oaid);
        if("".equals(vaid)) param.put("vaid",vaid);
        if("".equals(aaid)) param.put("aaid",aaid);
        if(param.size()>0) SelfDataReport.getInstance().recordFlowEvent(AppContext.getAppId(),param);
    }
}


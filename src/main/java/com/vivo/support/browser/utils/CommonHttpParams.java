/*
 * Collects device, build and clock values as HTTP request parameters and turns key/value maps into
 * URL query strings. Three builders each return a fresh string map with its own set of keys.
 * addCommonParams writes the same eight keys as getCommonParams into an existing JSON object, but
 * never overwrites a key that is already there. appendParams and its helper URL-encode each pair
 * and join the pairs onto a URL, and encodeUrl encodes a single string. The package name read at
 * class load decides the browserSystem value, and getDeviceIds reads raw identifiers from
 * telephony and settings.
 */
package com.vivo.support.browser.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.LogThrowable;
import com.vivo.content.base.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHttpParams {

    /**
     * Read once when the class is loaded, so the core context must already be set by then;
     * getBrowserSystem compares against this value.
     */
    private static final String packageName = CoreContextHolder.getContext().getPackageName();

    /**
     * Each key is added only when it is absent, so any value the caller already put into jsonObj
     * wins. Numbers are stored as strings; for example, SDK level 30 becomes "30".
     */
    public static void addCommonParams(Context context, JSONObject jsonObj) throws JSONException {
        // The imei entry also needs a non-null context, although context is not otherwise read;
        // the other seven keys are filled regardless.
        if (!jsonObj.has("imei") && context != null) {
            jsonObj.put("imei", DeviceInfo.getInstance().getDeviceId());
        }
        if (!jsonObj.has("e")) {
            jsonObj.put("e", DeviceInfo.getInstance().getUfsid());
        }
        if (!jsonObj.has("model")) {
            jsonObj.put("model", DeviceInfo.getInstance().getProductName());
        }
        if (!jsonObj.has("elapsedtime")) {
            // elapsedtime is milliseconds since boot, while timestamp below is wall-clock
            // milliseconds since the epoch.
            jsonObj.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        }
        if (!jsonObj.has("pixel")) {
            jsonObj.put("pixel", String.valueOf(DeviceInfo.getInstance().getDensityDpi()));
        }
        if (!jsonObj.has("av")) {
            jsonObj.put("av", String.valueOf(Build.VERSION.SDK_INT));
        }
        if (!jsonObj.has("adrVerName")) {
            jsonObj.put("adrVerName", Build.VERSION.RELEASE);
        }
        if (!jsonObj.has("timestamp")) {
            jsonObj.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * Unlike addCommonParams, every key is written unconditionally into a new map on each call, so
     * the time values reflect the moment of the call.
     */
    public static Map<String,String> getCommonParams() {
        Map<String,String> paramMap =new HashMap<String, String>();
        paramMap.put("imei", DeviceInfo.getInstance().getDeviceId());
        paramMap.put("e", DeviceInfo.getInstance().getUfsid());
        paramMap.put("model", DeviceInfo.getInstance().getProductName());
        paramMap.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        paramMap.put("pixel", String.valueOf(DeviceInfo.getInstance().getDensityDpi()));
        paramMap.put("av", String.valueOf(Build.VERSION.SDK_INT));
        paramMap.put("adrVerName", Build.VERSION.RELEASE);
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return paramMap;
    }

    /**
     * Returns sixteen entries; getExtendedParams builds the same set minus imei. clientVersion and
     * ver both carry the version code, and pver is always "0".
     */
    public static Map<String,String> getReportParams() {
        Map<String,String> paramMap =new HashMap<String, String>();
        paramMap.put("model", DeviceInfo.getInstance().getProductName());//机型
        paramMap.put("imei", DeviceInfo.getInstance().getDeviceId());//获取设备id
        paramMap.put("clientVersion", String.valueOf(DeviceInfo.getInstance().getVersionCode()));//客户端版本号
        paramMap.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        paramMap.put("sysver", DeviceInfo.getInstance().getSysVersion());
        paramMap.put("nt", NetworkUtils.getNetworkTypeName(CoreContextHolder.getContext()));//客户端上报用户的网络状态
        paramMap.put("ver", String.valueOf(DeviceInfo.getInstance().getVersionCode()));
        paramMap.put("u", DeviceInfo.getInstance().getUfsid());
        paramMap.put("pver", String.valueOf(0));
        paramMap.put("resolution", DeviceInfo.getInstance().getScreenSize());
        paramMap.put("pixel", String.valueOf(DeviceInfo.getInstance().getDensityDpi()));
        paramMap.put("av", String.valueOf(Build.VERSION.SDK_INT));
        paramMap.put("adrVerName", Build.VERSION.RELEASE);
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramMap.put("browserSystem", String.valueOf(getBrowserSystem()));
        // browserSubSystem is 2 when night mode is locked and 1 otherwise.
        paramMap.put("browserSubSystem", String.valueOf(SkinModeUtils.isNightModeLocked() == true ? 2 : 1));
        return paramMap;
    }

    /**
     * Same keys and values as getReportParams, except that no imei entry is included.
     */
    public static  Map<String,String> getExtendedParams() {
        Map<String,String> paramMap =new HashMap<String, String>();
        paramMap.put("model", DeviceInfo.getInstance().getProductName());//机型
        paramMap.put("clientVersion", String.valueOf(DeviceInfo.getInstance().getVersionCode()));//客户端版本号
        paramMap.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        paramMap.put("sysver", DeviceInfo.getInstance().getSysVersion());
        paramMap.put("nt", NetworkUtils.getNetworkTypeName(CoreContextHolder.getContext()));//客户端上报用户的网络状态
        paramMap.put("ver", String.valueOf(DeviceInfo.getInstance().getVersionCode()));
        paramMap.put("u", DeviceInfo.getInstance().getUfsid());
        paramMap.put("pver",String.valueOf(0));
        paramMap.put("resolution",DeviceInfo.getInstance().getScreenSize());
        paramMap.put("pixel", String.valueOf(DeviceInfo.getInstance().getDensityDpi()));
        paramMap.put("av", String.valueOf(Build.VERSION.SDK_INT));
        paramMap.put("adrVerName", Build.VERSION.RELEASE);
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramMap.put("browserSystem", String.valueOf(getBrowserSystem()));
        paramMap.put("browserSubSystem", String.valueOf(SkinModeUtils.isNightModeLocked() == true ? 2 : 1));

        return paramMap;
    }

    /**
     * Returns 1 when the package name read at class load equals the literal below, and 2 for any
     * other package.
     */
    private static int getBrowserSystem() {
        if ("com.vivo.browser".equals(packageName)) {
            return 1;
        } else {
            return 2;
        }
    }


    public static String encodeUrl(String inputString) {
        // Null and empty input both yield an empty string.
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }

        String convertString = "";
        try {
            // If encoding fails, the error is logged and the empty string is returned instead of
            // the raw input.
            convertString = URLEncoder.encode(inputString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils2.error("BaseHttpUtils", inputString + " getEncodeString ERROR " + e, new LogThrowable());
        }

        return convertString;
    }

    /**
     * Returns url unchanged when either argument is null. HashMap-backed params have no defined
     * order, so the order of pairs in the result can vary.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key are skipped, but a null value is still appended, as the text
            // null.
            if (key == null) {
                continue;
            }
            url = appendParam(url, key, value);
        }
        if (!url.contains("?")) {
            url = url.replaceFirst("&", "?");
        }
        return url;
    }

    /**
     * Encodes key and value as UTF-8 before joining them; if encoding fails, the stack trace is
     * printed and the unencoded text is kept.
     */
    private static String appendParam(final String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return url + "&" + key + "=" + value;
    }

    /**
     * Returns a map with udid from the telephony service and openudid from the secure ANDROID_ID
     * setting. Any exception, such as a refused permission, is printed and stops the filling, so
     * the map may hold one entry or none.
     */
    public static Map<String, String> getDeviceIds(Context context) {
        HashMap<String, String> ids = new HashMap<String, String>();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            ids.put("udid", telephonyManager.getDeviceId());
            ids.put("openudid",
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}

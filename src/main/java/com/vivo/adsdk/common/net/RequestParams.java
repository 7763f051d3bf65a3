/*
 * Fills a caller's String map with request parameters describing the device, app, network and
 * location. addBasicParams and addCommonParams write largely the same device keys. The common
 * variant also adds mediaId, positionId, activeTime and sv from the session, unless told these are
 * already present; the basic variant adds clientTimestamp and always sets sv. addQuickAppParams
 * adds four quick app version keys when version info is available, and every method overwrites
 * existing keys of the same name.
 */
package com.vivo.adsdk.common.net;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.adsdk.common.model.QuickAppInfo;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdSettingPreferences;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.DeviceInfo;
import com.vivo.adsdk.common.report.HybridInfoUtils;
import com.vivo.adsdk.common.report.LocationHelper;
import com.vivo.ic.NetUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.imei.ImeiUtil;

import java.util.Locale;
import java.util.Map;

public class RequestParams {

    /**
     * 添加快应用的相关参数。
     */
    public static void addQuickAppParams(Map<String, String> map) {
        // Nothing is added when the context or the platform info is missing. When both exist, the
        // map must be non-null, since it is used without a check.
        Context context = AppContextHolder.getContext();
        if (context != null) {
            QuickAppInfo quickAppInfo = HybridInfoUtils.getHybridPlatformInfo(context);
            if (quickAppInfo != null) {
                int quickAppPkgVersionCode = quickAppInfo.getPkgVersionCode();
                String quickAppPkgVersionName = quickAppInfo.getPkgVersionName();
                int quickAppPVersion = quickAppInfo.getPVersion();
                String quickAppPVersionName = quickAppInfo.getPVersionName();
                // Version codes go in as decimal strings, and the names are put exactly as
                // returned.
                map.put("quickAppPkgVersionCode", String.valueOf(quickAppPkgVersionCode));
                map.put("quickAppPkgVersionName", quickAppPkgVersionName);
                map.put("quickAppPVersion", String.valueOf(quickAppPVersion));
                map.put("quickAppPVersionName", quickAppPVersionName);
            }
        }
    }

    public static void addCommonParams(Map<String, String> map, String uniqueId) {
        // Passes false, so the session keys are added as well.
        addCommonParams(map, uniqueId, false);
    }

    /**
     * 添加一些公共的参数。
     * @param map
     * @param uniqueId
     * @param hasAddedSessionParams 为 true 时不添加 mediaId、positionId、activeTime、sv
     */
    public static void addCommonParams(Map<String, String> map, String uniqueId,
                                       boolean hasAddedSessionParams) {
        // A null map is ignored, but the context is used below without a check, so
        // AppContextHolder must already hold one.
        if (map == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        String imeiNo = ImeiUtil.getImei(context);
        String model = SystemUtils.getProductName();
        map.put("an", Build.VERSION.RELEASE);
        map.put("av", String.valueOf(Build.VERSION.SDK_INT));
        map.put("make", DeviceInfo.getManufacturer());
        map.put("vaid", DeviceInfo.getVaid());
        map.put("oaid", DeviceInfo.getOaid());
        map.put("model", model);
        map.put("supportWebp", "1");

        // An empty, blank or "0" imei is first set to the fixed fifteen-digit string, and the next
        // line swaps that string for the stored uuid. All four cases, including a device that
        // reports that exact string, therefore send the uuid.
        if (TextUtils.isEmpty(imeiNo) || imeiNo.trim().length() == 0 || "0".equals(imeiNo)) {
            imeiNo = "123456789012345";
        }
        imeiNo = "123456789012345".equals(imeiNo) ? AdSettingPreferences.getInstance().getUuid() : imeiNo;
        map.put("imei", imeiNo);
        map.put("androidId", DeviceInfo.getAndroidId());
        map.put("u", ImeiUtil.getUsfid(context));
        // Short side first, then long side, so a 1080 by 2400 screen sends "1080*2400" in either
        // orientation.
        map.put("screensize", String.valueOf(DeviceInfo.getScreenShortSide()) + "*" + String.valueOf(DeviceInfo.getScreenLongSide()));
        map.put("ppi", String.valueOf(DeviceInfo.getScreenPpi()));

        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Joins language and country with a dash, so "zh" and "CN" give "zh-CN"; with no country,
        // only the language, such as "en", is sent.
        if (!TextUtils.isEmpty(country)) {
            language += "-" + country;
        }
        map.put("language", language);
        map.put("clientVersion", String.valueOf(DeviceInfo.PackageUtil.getVersionCode()));
        map.put("clientPackage", context.getPackageName());
        map.put("mccmnc", DeviceInfo.getMccMnc());
        map.put("netType", String.valueOf(NetUtils.getConnectionType(context)));
        map.put("location", LocationHelper.getInstance().getLocationCoordinates());
        map.put("ip", DeviceInfo.getIpAddress());
        // The current clock in milliseconds at the time the map is filled; addBasicParams uses the
        // key clientTimestamp instead.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // When true, the caller has supplied the session keys itself, and these keys are left as
        // they are rather than overwritten.
        if (!hasAddedSessionParams) {
            map.put("mediaId", AdSessionManager.getInstance().getCache().getMediaId());
            // positionId is omitted, not sent empty, when uniqueId is empty.
            if (!TextUtils.isEmpty(uniqueId)) {
                map.put("positionId", uniqueId);
            }
            map.put("activeTime", String.valueOf(AdSessionManager.getInstance().getCreateTime()));
            map.put("sv", String.valueOf(36200));
        }
    }

    /**
     * 添加基础参数。
     */
    public static void addBasicParams(Map<String, String> map) {
        // The same null-map guard and context precondition as addCommonParams apply. Unlike that
        // method, this one adds no mediaId, positionId or activeTime, no supportWebp and no
        // timestamp key, but it always sets sv.
        if (map == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        String imei = ImeiUtil.getImei(context);
        String model = SystemUtils.getProductName();
        // 上传客户端时间。
        map.put("clientTimestamp", String.valueOf(System.currentTimeMillis()));
        // 操作系统版本。
        map.put("an", Build.VERSION.RELEASE);
        // 操作系统 SDK 版本。
        map.put("av", String.valueOf(Build.VERSION.SDK_INT));
        // 品牌。
        map.put("make", DeviceInfo.getManufacturer());
        // 网络运营商。
        map.put("mccmnc", DeviceInfo.getMccMnc());
        // 产品名称。
        map.put("model", model);
        // oaid
        map.put("oaid", DeviceInfo.getOaid());
        // vaid
        map.put("vaid", DeviceInfo.getVaid());
        // imei
        if (TextUtils.isEmpty(imei)
                || imei.trim().length() == 0
                || "0".equals(imei)) {
            // The same imei rule as addCommonParams: empty, blank, "0" or the fixed string itself
            // all end up as the stored uuid.
            imei = "123456789012345";
        }
        imei = "123456789012345".equals(imei)
                ? AdSettingPreferences.getInstance().getUuid() : imei;
        map.put("imei", imei);
        // 客户端版本号。
        map.put("clientVersion", String.valueOf(DeviceInfo.PackageUtil.getVersionCode()));
        // 客户端包名。
        map.put("clientPackage", context.getPackageName());
        // 网络连接类型。
        map.put("netType", String.valueOf(NetUtils.getConnectionType(context)));
        // 经纬度信息。
        map.put("location", LocationHelper.getInstance().getLocationCoordinates());
        // 平台版本号。
        map.put("sv", String.valueOf(36200));
        // AndroidId。
        map.put("androidId", DeviceInfo.getAndroidId());
        // IP 地址信息。
        map.put("ip", DeviceInfo.getIpAddress());
        // usfid。
        map.put("u", ImeiUtil.getUsfid(context));
        // screenSize。
        map.put("screensize", String.valueOf(DeviceInfo.getScreenShortSide()) + "*"
                + String.valueOf(DeviceInfo.getScreenLongSide()));
        // ppi。
        map.put("ppi", String.valueOf(DeviceInfo.getScreenPpi()));
        // 语言。
        Configuration config = context.getResources().getConfiguration();
        // config.locale holds a single locale, so only the primary locale is reported.
        Locale locale = config.locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            language += "-" + country;
        }
        map.put("language", language);
    }
}

/*
 * Appends a fixed set of device, app and session values as query parameters to a given URL prefix,
 * and returns the builder so callers can keep appending.
 */
package com.vivo.support.browser.utils;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.content.base.datareport.SessionHelper;
import com.vivo.content.base.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StatisticsUrlBuilder {
    /**
     * url is copied as is and u= is appended directly after it, so the caller must pass a prefix
     * that already ends in ? or &.
     */
    public static StringBuilder buildQueryString(Context context, String url) {
        StringBuilder buff = new StringBuilder(url);
        String ufsid = DeviceInfo.getInstance().getUfsid();
        String imei = DeviceInfo.getInstance().getDeviceId();
        long elapsedTime = SystemClock.elapsedRealtime();
        int versionCode = DeviceInfo.getInstance().getVersionCode();
        // cs is always sent as 0.
        int cs = 0;
        String model = DeviceInfo.getInstance().getProductName();
        String encodeModel = null;
        // Only the model is URL-encoded; if encoding fails, encodeModel stays null and is appended
        // as the text null.
        try { encodeModel = URLEncoder.encode(model, "utf-8"); } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        String appPackage = context.getPackageName();

        // behavior_id is the wall-clock time in milliseconds at the call, while elapsedtime is the
        // time since boot.
        buff.append("u=").append(ufsid)
                .append("&imei=").append(imei)
                .append("&app_version=").append(versionCode)
                .append("&elapsedtime=").append(elapsedTime)
                .append("&model=").append(encodeModel)
                .append("&cs=").append(cs)
                .append("&app_package=").append(appPackage)
                .append("&behavior_id=").append(System.currentTimeMillis())
                .append("&session_id=").append(SessionHelper.getSessionId());
        return buff;
    }
}

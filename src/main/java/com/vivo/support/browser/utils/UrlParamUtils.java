/*
 * Builds request parameter maps and signed URLs. getCommonParams gathers location, client package,
 * OS version, clock readings and a unique id into a new map. buildSignedUrl merges the caller's
 * parameters over CommonHttpParams' report parameters, appends them URL-encoded, and adds an s
 * parameter holding SecurityManager's encryption of the whole resulting URL.
 */
package com.vivo.support.browser.utils;

import android.os.Build;
import android.os.SystemClock;

import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.security.api.SecurityManager;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {

    public static Map<String, String> getCommonParams() {
        Map<String, String> emulateParam = new HashMap<>();
        // An unset location is sent as an empty string rather than left out.
        String location = BrowserPrefsHolder.getInstance().getString("com.vivo.browser.location_degree", "");
        emulateParam.put("location", location);
        emulateParam.put("clientPackage", DeviceInfoUtils.getInstance().getClientPackage());
        emulateParam.put("av", String.valueOf(Build.VERSION.SDK_INT));
        emulateParam.put("an", Build.VERSION.RELEASE);
        // elapsedtime counts milliseconds since boot and timestamp is wall-clock milliseconds, so
        // both differ on every call.
        emulateParam.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
        emulateParam.put("timestamp", String.valueOf(System.currentTimeMillis()));
        emulateParam.put("u", DeviceInfoUtils.getInstance().getUniqueId());
        return emulateParam;
    }

    public static String buildSignedUrl(String url, Map<String, String> urlParams) {
        Map<String, String> params = CommonHttpParams.getReportParams();
        if (urlParams != null && !urlParams.isEmpty()) {
            // putAll runs after the report parameters are loaded, so caller entries replace report
            // entries with the same key.
            params.putAll(urlParams);
        }

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each pair is prefixed with &; the first & is later turned into ? or dropped,
            // depending on the URL.
            builder.append("&");
            builder.append(CommonHttpParams.encodeUrl(entry.getKey()));
            builder.append("=");
            builder.append(CommonHttpParams.encodeUrl(entry.getValue()));
        }
        String target;
        // With one pair a=1: path gives path?a=1, path? gives path?a=1, and path?x=2 gives
        // path?x=2&a=1. With no pairs at all, target is the URL unchanged.
        if (!url.contains("?")) {
            target = url + builder.toString().replaceFirst("&", "?");
        } else if (url.endsWith("?")) {
            target = url + builder.toString().replaceFirst("&", "");
        } else {
            target = url + builder.toString();
        }
        // The signature covers the URL exactly as built, parameters included, and is appended last
        // without encodeUrl.
        return new StringBuilder(target)
                .append("&").append("s").append("=").append(SecurityManager.getApi().encrypt(CoreContextHolder.getContext(), target))
                .toString();
    }
}

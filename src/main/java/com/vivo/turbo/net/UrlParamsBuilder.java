/*
 * Builds a URL query string from the caller's parameters plus fixed device, app, SDK, time, locale
 * and network fields. appendCommonParams fills the map, and buildQueryString encodes each pair
 * through Uri.Builder on an empty Uri and then strips the leading question mark.
 */
package com.vivo.turbo.net;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.AppUtils;
import com.vivo.turbo.utils.DeviceUtils;
import com.vivo.turbo.utils.LocaleUtils;
import com.vivo.turbo.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数构造器
 */
public class UrlParamsBuilder {

    @NonNull
    private static HashMap<String, String> appendCommonParams(HashMap<String, String> params) {
        // A null map gets a fresh one; otherwise the caller's map is changed in place, and the
        // common keys overwrite caller values with the same names.
        if (params == null) {
            params = new HashMap<>();
        }

        // 机型
        params.put("model", DeviceUtils.getInstance().getModel());

        // 系统的versioncode
        params.put("androidVerion", String.valueOf(Build.VERSION.SDK_INT));

        // 宿主apk的versionCode
        params.put("appVersion", String.valueOf(AppUtils.getVersionCode(WebTurboConfiguration.getInstance().application)));

        // 宿主apk的包名
        params.put("appPkgName", AppUtils.getPackageName(WebTurboConfiguration.getInstance().application));

        // SDK的版本
        params.put("sdkVersion", String.valueOf(10010));

        // 时间戳
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // The three locale codes are taken from the LocaleUtils singleton at each call.
        params.put("stateCode", LocaleUtils.getInstance().getStateCode());

        params.put("countryCode", LocaleUtils.getInstance().getCountryCode());

        params.put("languageCode", LocaleUtils.getInstance().getLanguageCode());

        // 网络类型
        params.put("nt", String.valueOf(NetworkUtils.getNetworkType(WebTurboConfiguration.getInstance().application)));

        // Never null, because a null argument was replaced above.
        return params;
    }

    @NonNull
    public static String buildQueryString(HashMap<String, String> originParams) {
        final Map<String, String> params = appendCommonParams(originParams);

        // Starting from an empty Uri, the built string is just ?k=v&...; appendQueryParameter
        // percent-encodes, so a model value "X 1" becomes model=X%201. Each null check returns an
        // empty string.
        final Uri uri = Uri.parse("");
        if (uri == null) {
            return "";
        }

        Uri.Builder builder = uri.buildUpon();
        if (builder == null) {
            return "";
        }

        // HashMap iteration order is unspecified, so the order of the pairs can differ from call
        // to call.
        final Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        final Uri target = builder.build();
        if (target == null) {
            return "";
        }

        String value = target.toString();
        // Removes the ? that Uri.Builder puts in front, leaving only the joined k=v pairs.
        if (!TextUtils.isEmpty(value) && value.startsWith("?")) {
            value = value.substring(1);
        }

        return value;
    }
}

/*
 * Opens hybrid-app URLs. When a source tag is given, it first adds a __SRC__ query parameter
 * holding this app's package name and that tag as JSON. appendQueryParams does the URL building
 * and is also public for other callers.
 */
package com.vivo.news.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.content.base.utils.CoreContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wrapper for opening hybrid urls
 */
public class HybridUtils {
    public static void openHybridUrl(String hybridUrl, String newsFrom) {
        if (TextUtils.isEmpty(hybridUrl)) {
            return;
        }

        // With no source tag, the URL is opened exactly as given. If building the JSON throws,
        // params stays empty and appendQueryParams returns the URL unchanged.
        if (!TextUtils.isEmpty(newsFrom)) {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject extraInfo = new JSONObject();
            try {
                extraInfo.put("packageName", CoreContextHolder.getContext().getPackageName());
                extraInfo.put("type", newsFrom);
                params.put("__SRC__", extraInfo.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            hybridUrl = appendQueryParams(hybridUrl, params);
        }

        com.vivo.content.base.hybrid.util.HybridUtils.openHybridApp(CoreContextHolder.getContext(), hybridUrl);
    }

    public static String appendQueryParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (params == null || params.isEmpty()) {
            return url;
        }

        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static boolean isHybridUrl(String hybridUrl) {
        return com.vivo.content.base.hybrid.util.HybridUtils.isHybridAppUrl(hybridUrl);
    }
}

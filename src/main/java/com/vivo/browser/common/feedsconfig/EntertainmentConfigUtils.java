/*
 * Reads a small-video entry config kept as JSON text in preferences and copies its four string
 * fields into a plain holder object. Returns null when nothing is stored.
 */
package com.vivo.browser.common.feedsconfig;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EntertainmentConfigUtils {
    public static class SmallVideoConfig {
        public String name;
        public String image;
        public String url;
        public String dataVersion;
    }

    public static SmallVideoConfig getSmallVideoConfig() {
        // The empty-string default sends a missing preference to the null return below.
        String configJson = SubscribePrefs.getString3(CoreContextHolder.getContext(), "entertainment_channel_small_video_config_json", "");
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        SmallVideoConfig config = null;
        try {
            config = new SmallVideoConfig();
            // Malformed JSON throws here, before any field is set, and the catch below logs it.
            JSONObject json = new JSONObject(configJson);
            config.name = JsonUtils.getJsonString("name", json);
            config.image = JsonUtils.getJsonString("image", json);
            config.url = JsonUtils.getJsonString("url", json);
            config.dataVersion = JsonUtils.getJsonString("dataVersion", json);
        } catch (JSONException e) {
            LogUtils2.warn("EntertainmentChannelSmallVideoConfigUtils", "getConfig: " + e.getMessage());
        }
        return config;
    }

}

package com.vivo.video.sdk.report.thirdparty;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayErrorBean;

/**
 * Reports that content partners asked for (play, batch play, likes, stay time). A video's
 * {@code backlogConfig} lists the report names its partner wants, as a JSON array or a
 * comma-separated list; only those are sent.
 */
public class ThirdPartyReport {

    static final String EVENT_PREFIX = "third_";

    public static boolean checkThirdConfig(String backlogConfig, String eventName) {
        if (TextUtils.isEmpty(backlogConfig) || TextUtils.isEmpty(eventName)) {
            return false;
        }
        String config = backlogConfig.trim();
        if (config.startsWith("[")) {
            try {
                JsonArray array = new JsonParser().parse(config).getAsJsonArray();
                for (JsonElement element : array) {
                    if (element.isJsonPrimitive() && eventName.equals(element.getAsString())) {
                        return true;
                    }
                }
                return false;
            } catch (RuntimeException e) {
                return false;
            }
        }
        for (String name : config.split(",")) {
            if (eventName.equals(name.trim())) {
                return true;
            }
        }
        return false;
    }

    public static void report(String eventName, Object bean) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        ReportFacade.onSingleDelayEvent(EVENT_PREFIX + eventName, bean);
    }

    public static void reportPlayError(ThirdPlayErrorBean bean) {
        report("playerror", bean);
    }
}

package com.vivo.browser.common.share.config;

public class HotNewsShareConfigManager {
    public static Object startLoadingData(org.json.JSONObject arg0) {
        return null;
    }
}

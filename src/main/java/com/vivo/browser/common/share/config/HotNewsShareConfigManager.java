package com.vivo.browser.common.share.config;

public class HotNewsShareConfigManager {
    public static void startLoadingData(org.json.JSONObject strategy) {
    }
}

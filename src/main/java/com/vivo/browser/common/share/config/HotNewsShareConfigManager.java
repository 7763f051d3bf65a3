package com.vivo.browser.common.share.config;

public class HotNewsShareConfigManager {
    public Object startLoadingData(org.json.JSONObject arg0) {
        return null;
    }
}

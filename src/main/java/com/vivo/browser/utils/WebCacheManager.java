package com.vivo.browser.utils;

public class WebCacheManager {

    private static final WebCacheManager INSTANCE = new WebCacheManager();

    public static WebCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
    }

    public String getCacheSize() {
        return null;
    }
}

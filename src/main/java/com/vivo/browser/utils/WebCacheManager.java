package com.vivo.browser.utils;

public class WebCacheManager {
    private String instance;

    public String getInstance() {
        return instance;
    }
}

package com.vivo.browser.utils.preload;

public class PreloadItemManager {
    private String instance;

    public String getInstance() {
        return instance;
    }
}

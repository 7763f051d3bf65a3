package com.vivo.browser.utils.smallvideo;

public class SmallVideoListCache {
    private String instance;

    public String getInstance() {
        return instance;
    }
}

package com.vivo.support.browser.refresh;

public class RefreshGifManager {
    private String instance;

    public String getInstance() {
        return instance;
    }
}

package com.vivo.browser.common.webkit;

public class WebkitConfig {
    private String instance;

    public String getInstance() {
        return instance;
    }
}

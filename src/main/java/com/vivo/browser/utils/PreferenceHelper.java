package com.vivo.browser.utils;

public class PreferenceHelper {
    private String instance;

    public String getInstance() {
        return instance;
    }
}

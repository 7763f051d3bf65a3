package com.vivo.browser.common.webkit;

public class WebkitConfig {

    private static final WebkitConfig INSTANCE = new WebkitConfig();

    public static WebkitConfig getInstance() {
        return INSTANCE;
    }
    /** An int setting of the web engine (see GlobalSettingsWrapper). */
    public void putInt(String key, int value) {
        GlobalSettingsWrapper.getInstance().setIntSetting(key, value);
    }
}

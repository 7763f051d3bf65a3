package com.vivo.browser.common.webkit;

public class WebkitConfig {

    private static final WebkitConfig INSTANCE = new WebkitConfig();

    public static WebkitConfig getInstance() {
        return INSTANCE;
    }
    public void putInt(java.lang.String arg0, int arg1) {
    }
}

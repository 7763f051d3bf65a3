package com.vivo.browser.utils;

public class PreferenceHelper {

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public String getString(java.lang.String arg0, java.lang.String arg1) {
        return null;
    }
}

package com.vivo.browser.utils;

public class BrowserPrefsHolder {
    private BrowserPrefsHolder instance;

    public BrowserPrefsHolder getInstance() {
        return instance;
    }

    public boolean getBoolean(java.lang.String arg0, boolean arg1) {
        return false;
    }

    public void putBoolean(java.lang.String arg0, boolean arg1) {
    }
}

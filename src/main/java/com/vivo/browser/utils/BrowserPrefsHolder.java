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

    public Object putString(java.lang.String arg0, java.lang.String arg1) {
        return null;
    }

    public long getLongPref(java.lang.String arg0, long arg1) {
        return 0;
    }

    public String getString(java.lang.String arg0, java.lang.String arg1) {
        return null;
    }

    public void putLong(java.lang.String arg0, long arg1) {
    }

    public Object getLong(java.lang.String arg0, long arg1) {
        return null;
    }

    public Object getPrefs() {
        return null;
    }

    public String getStringPref(java.lang.String arg0, java.lang.String arg1) {
        return null;
    }

    public void putStringSet(java.lang.String arg0, java.util.Set<java.lang.String> arg1) {
    }
}

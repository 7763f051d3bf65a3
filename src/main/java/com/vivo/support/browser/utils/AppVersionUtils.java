package com.vivo.support.browser.utils;

public class AppVersionUtils {
    public Object getVersionCode(android.content.Context arg0) {
        return null;
    }
}

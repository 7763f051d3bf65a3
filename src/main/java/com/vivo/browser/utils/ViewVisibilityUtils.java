package com.vivo.browser.utils;

public class ViewVisibilityUtils {
    public static boolean isViewVisible(android.view.View arg0, float arg1, boolean arg2) {
        return false;
    }
}

package com.vivo.browser.utils;

public class IntentUtils {
    public static boolean startActivitySafely(android.content.Context arg0, android.content.Intent arg1) {
        return false;
    }
}

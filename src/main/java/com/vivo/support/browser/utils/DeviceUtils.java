package com.vivo.support.browser.utils;

public class DeviceUtils {
    public static boolean isPortrait(android.content.Context arg0) {
        return false;
    }
}

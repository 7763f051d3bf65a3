package com.vivo.support.browser.utils;

public class DeviceUtils {
    public boolean isPortrait(android.content.Context arg0) {
        return false;
    }
}

package com.vivo.browser.ad;

public class AdDeviceUtils {
    public Object getScreenSize(android.content.Context arg0) {
        return null;
    }
}

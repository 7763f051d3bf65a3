package com.vivo.browser.ad;

public class AdUtils {
    public static Object getScreenSize(android.content.Context arg0) {
        return null;
    }
}

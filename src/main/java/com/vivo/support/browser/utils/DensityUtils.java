package com.vivo.support.browser.utils;

public class DensityUtils {
    public static int dip2px(android.content.Context arg0, float arg1) {
        return 0;
    }
}

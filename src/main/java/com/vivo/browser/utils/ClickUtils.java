package com.vivo.browser.utils;

public class ClickUtils {
    private boolean fastClick;

    public static boolean isFastClick() {
        return fastClick;
    }
}

package com.vivo.support.browser.ui.window;

public class WindowModeUtils {
    private boolean inMultiWindowMode;

    public static boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }
}

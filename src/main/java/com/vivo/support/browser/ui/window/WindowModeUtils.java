package com.vivo.support.browser.ui.window;

public class WindowModeUtils {
    private boolean inMultiWindowMode;

    public static boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }

    public static boolean canOpenInMultiWindow(android.support.v4.app.FragmentActivity arg0) {
        return false;
    }
}

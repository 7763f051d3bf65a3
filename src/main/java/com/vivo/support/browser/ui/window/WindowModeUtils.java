package com.vivo.support.browser.ui.window;

public class WindowModeUtils {
    private boolean inMultiWindowMode;

    public static boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }

    public boolean canOpenInMultiWindow(android.support.v4.app.FragmentActivity arg0) {
        return false;
    }
}

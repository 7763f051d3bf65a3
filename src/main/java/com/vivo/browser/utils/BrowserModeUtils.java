package com.vivo.browser.utils;

public class BrowserModeUtils {
    private boolean blocked;

    public boolean isBlocked() {
        return blocked;
    }
}

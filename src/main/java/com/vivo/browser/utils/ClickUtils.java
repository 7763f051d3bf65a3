package com.vivo.browser.utils;

public class ClickUtils {
    private boolean fastClick;

    public boolean isFastClick() {
        return fastClick;
    }
}

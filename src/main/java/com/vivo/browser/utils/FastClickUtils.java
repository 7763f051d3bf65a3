package com.vivo.browser.utils;

public class FastClickUtils {
    private boolean fastClick;

    public boolean isFastClick() {
        return fastClick;
    }
}

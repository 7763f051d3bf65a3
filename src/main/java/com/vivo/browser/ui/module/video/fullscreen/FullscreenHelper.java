package com.vivo.browser.ui.module.video.fullscreen;

public class FullscreenHelper {
    private boolean holding;

    public static boolean isHolding() {
        return holding;
    }
}

package com.vivo.browser.ui.module.video.fullscreen;

public class FullscreenHelper {
    private boolean holding;

    public boolean isHolding() {
        return holding;
    }
}

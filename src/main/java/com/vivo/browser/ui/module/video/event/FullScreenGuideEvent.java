package com.vivo.browser.ui.module.video.event;

/**
 * Posted when the fullscreen video guide shows or goes away.
 */
public class FullScreenGuideEvent {
    private final boolean showing;

    public FullScreenGuideEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}

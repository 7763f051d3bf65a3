package com.vivo.browser.ui.module.video.event;

public class FullScreenGuideEvent {
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }
}

package com.vivo.browser.ui.module.video.model;

/** Ad attached to a video (a survey/NPS card or an after-play ad): whether it is switched on. */
public class VideoAdInfo {
    private boolean enabled;

    public VideoAdInfo() {
    }

    public VideoAdInfo(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

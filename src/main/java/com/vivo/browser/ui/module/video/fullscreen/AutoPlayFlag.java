/*
 * Holds one auto-play enabled value, fixed when constructed and only read afterwards.
 */
package com.vivo.browser.ui.module.video.fullscreen;

public class AutoPlayFlag {
    private boolean enabled;

    public AutoPlayFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

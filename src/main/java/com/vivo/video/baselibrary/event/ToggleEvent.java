/*
 * Event carrying an enabled flag that is fixed at construction and read through getEnabled.
 */
package com.vivo.video.baselibrary.event;

public class ToggleEvent {

    private boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}

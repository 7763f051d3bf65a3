/*
 * Exposes a private enabled flag through isEnabled; the flag starts as false.
 */
package com.vivo.video.online.event;

public class SwitchEvent {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}

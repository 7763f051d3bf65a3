/*
 * A single no-argument callback for an action that runs on demand.
 */
package com.vivo.video.player;

public interface PlayerCallback {
    void onAction();
}

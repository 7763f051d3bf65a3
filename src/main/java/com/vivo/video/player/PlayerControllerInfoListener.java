/*
 * Holds its PlayerController; initPlayer registers one as the player's track listener.
 */
package com.vivo.video.player;

import com.vivo.video.player.event.listener.EmptyListener;

final class PlayerControllerInfoListener implements EmptyListener {
    private final PlayerController controller;

    PlayerControllerInfoListener(PlayerController controller) {
        this.controller = controller;
    }
}

/*
 * Holds its PlayerController; initPlayer passes one to the player as its lifecycle tag.
 */
package com.vivo.video.player;

import com.vivo.video.player.lifecycle.LifecycleTag;

final class PlayerControllerCallback implements LifecycleTag {
    private final PlayerController controller;

    PlayerControllerCallback(PlayerController controller) {
        this.controller = controller;
    }
}

/*
 * Carries a PlayerErrorType to listeners through onStateChanged.
 */
package com.vivo.video.player;

public class PlayerError {
    public PlayerErrorType errorType;

    public PlayerError(PlayerErrorType errorType) {
        this.errorType = errorType;
    }
}

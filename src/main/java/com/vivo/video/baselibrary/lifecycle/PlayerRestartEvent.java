package com.vivo.video.baselibrary.lifecycle;

/**
 * Asks the player of a video to restart.
 */
public class PlayerRestartEvent {

    public String videoId;
    public int sceneType;

    public PlayerRestartEvent() {
    }

}

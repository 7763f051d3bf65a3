package com.vivo.video.baselibrary.lifecycle;

/**
 * Asks players of an activity to pause.
 */
public class PlayerPauseEvent {

    public int activityHash;
    public boolean fromFollow;

    public PlayerPauseEvent() {
    }

}

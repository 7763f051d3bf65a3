package com.vivo.video.online.shortvideo.vlscrollfullscreen;

/** Asks the full-screen stream page of one activity to play the video at a list index. */
public class PlayNextEvent {
    public final int index;
    public final int activityHash;

    public PlayNextEvent(int index, int activityHash) {
        this.index = index;
        this.activityHash = activityHash;
    }
}

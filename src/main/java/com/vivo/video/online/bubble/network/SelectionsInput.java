package com.vivo.video.online.bubble.network;

import android.support.annotation.Keep;

/** Asks for the videos of an album (a bubble playlist); albumSourceId -1 when unknown. */
@Keep
public class SelectionsInput {
    public String albumId;
    public int albumSourceId;

    public SelectionsInput(String albumId, int albumSourceId) {
        this.albumId = albumId;
        this.albumSourceId = albumSourceId;
    }

}

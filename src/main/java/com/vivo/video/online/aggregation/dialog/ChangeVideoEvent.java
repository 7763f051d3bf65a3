package com.vivo.video.online.aggregation.dialog;

/**
 * A video of a collection was picked in the collection popup: the detail page of the same
 * activity (activityHash) switches to it.
 */
public class ChangeVideoEvent {
    public final String videoId;
    public final String aggregationId;
    public final int activityHash;

    public ChangeVideoEvent(String videoId, String aggregationId, int activityHash) {
        this.videoId = videoId;
        this.aggregationId = aggregationId;
        this.activityHash = activityHash;
    }
}

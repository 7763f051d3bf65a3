package com.vivo.video.online.smallvideo.holder;

/**
 * A detail activity selected a video: the page showing it starts playing, the other pages of the
 * same activity (activityHash) drop their bullets.
 */
public class SmallSelectEvent {
    private final String videoKey;
    private final int activityHash;
    private int sceneType;

    public SmallSelectEvent(String videoKey, int activityHash) {
        this.videoKey = videoKey;
        this.activityHash = activityHash;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public int getActivityHash() {
        return activityHash;
    }

    public int getSceneType() {
        return sceneType;
    }
}

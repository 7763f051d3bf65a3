package com.vivo.video.online.shortvideo.vlscrollfullscreen;

/** The full-screen stream page of one activity now plays this video. */
public class VideoSelectEvent {
    private final String videoId;
    private final int activityHash;

    public VideoSelectEvent(String videoId, int activityHash) {
        this.videoId = videoId;
        this.activityHash = activityHash;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getActivityHash() {
        return activityHash;
    }
}

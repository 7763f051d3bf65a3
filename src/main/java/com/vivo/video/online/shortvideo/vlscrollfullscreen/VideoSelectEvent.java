package com.vivo.video.online.shortvideo.vlscrollfullscreen;

public class VideoSelectEvent {
    private String activityHash;

    public String getActivityHash() {
        return activityHash;
    }
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}

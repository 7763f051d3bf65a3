/*
 * An event posted on the EventBus after a video is deleted, carrying the deleted video's id.
 */
package com.vivo.video.share;

public class VideoDeletedEvent {
    public String videoId;
    public VideoDeletedEvent(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public VideoDeletedEvent() {
    }
}

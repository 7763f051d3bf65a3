package com.vivo.video.baselibrary.event;

/**
 * A video's like count changed.
 */
public class LikeChangedEvent {

    private String videoId;
    private int likedCount;

    public LikeChangedEvent(String videoId, int likedCount) {
        this.videoId = videoId;
        this.likedCount = likedCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getLikedCount() {
        return likedCount;
    }

}

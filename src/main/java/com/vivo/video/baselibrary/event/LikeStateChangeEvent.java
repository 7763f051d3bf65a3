package com.vivo.video.baselibrary.event;

/**
 * A video's like state changed.
 */
public class LikeStateChangeEvent {

    private String videoId;
    private int userLiked;
    private int likedCount;

    public LikeStateChangeEvent(String videoId, int userLiked, int likedCount) {
        this.videoId = videoId;
        this.userLiked = userLiked;
        this.likedCount = likedCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public int getLikedCount() {
        return likedCount;
    }

}

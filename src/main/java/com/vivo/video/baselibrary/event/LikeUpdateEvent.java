package com.vivo.video.baselibrary.event;

/**
 * A video's like count changed at a list position.
 */
public class LikeUpdateEvent {

    private String videoId;
    private int position;
    private int total;
    private int likedCount;
    private boolean userLiked;
    public boolean reset;

    public LikeUpdateEvent(String videoId, int position, int total, int likedCount, boolean userLiked) {
        this.videoId = videoId;
        this.position = position;
        this.total = total;
        this.likedCount = likedCount;
        this.userLiked = userLiked;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getPosition() {
        return position;
    }

    public int getTotal() {
        return total;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

}

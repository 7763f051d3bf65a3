package com.vivo.video.baselibrary.event;

/**
 * Posted when a video's like count changes (likeState 1 liked, 0 not).
 */
public class LikeEvent {

    private String videoId;
    private int likedCount;
    private int likeState;
    private int videoType;

    public LikeEvent(String videoId, int likedCount, int likeState, int videoType) {
        this.videoId = videoId;
        this.likedCount = likedCount;
        this.likeState = likeState;
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getLikeCount() {
        return likedCount;
    }

    public int getLikeState() {
        return likeState;
    }

    public int getLikeStatus() {
        return likeState;
    }

    public int getLikedState() {
        return likeState;
    }

    public int getUserLiked() {
        return likeState;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getType() {
        return videoType;
    }

}

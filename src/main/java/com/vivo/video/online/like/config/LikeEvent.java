package com.vivo.video.online.like.config;

public class LikeEvent {
    public int arg2;
    public int type;

    public LikeEvent() {
    }

    public LikeEvent(String videoId, int likedCount, int arg2, int type) {
        this.videoId = videoId;
        this.likedCount = likedCount;
        this.arg2 = arg2;
        this.type = type;
    }

    private String extra;

    public String getExtra() {
        return extra;
    }
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
    private int likeState;

    public int getLikeState() {
        return likeState;
    }
    private int likeStatus;

    public int getLikeStatus() {
        return likeStatus;
    }
    private int likedCount;

    public int getLikedCount() {
        return likedCount;
    }
    private int likedState;

    public int getLikedState() {
        return likedState;
    }
    private int userLiked;

    public int getUserLiked() {
        return userLiked;
    }
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
    private int videoType;

    public int getVideoType() {
        return videoType;
    }
}

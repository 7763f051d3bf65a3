package com.vivo.video.online.like.config;

/**
 * A like or unlike of a video by the user, handed to the like icon's listener. The count and the
 * state are each read under several names.
 */
public class LikeEvent {
    private final String videoId;
    private final int likedCount;
    /** 1 when the video is now liked. */
    private final int userLiked;
    private final int videoType;
    private String extra;

    public LikeEvent(String videoId, int likedCount, int userLiked, int videoType) {
        this.videoId = videoId;
        this.likedCount = likedCount;
        this.userLiked = userLiked;
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getExtra() {
        return extra;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getLikeCount() {
        return likedCount;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public int getLikeState() {
        return userLiked;
    }

    public int getLikeStatus() {
        return userLiked;
    }

    public int getLikedState() {
        return userLiked;
    }
}

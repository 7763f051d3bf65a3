package com.vivo.video.baselibrary.event;

/**
 * A short-video tab item's like and comment counts changed.
 */
public class ShortTabLikeEvent {

    private String videoId;
    private int likeCount;
    private int commentCount;
    private int likeState;

    public ShortTabLikeEvent(String videoId, int likeCount, int commentCount, int likeState) {
        this.videoId = videoId;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.likeState = likeState;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeNum() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeState() {
        return likeState;
    }

}

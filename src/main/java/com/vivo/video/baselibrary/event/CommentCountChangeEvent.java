package com.vivo.video.baselibrary.event;

/**
 * Posted when a video's comment count changes.
 */
public class CommentCountChangeEvent {

    private String videoId;
    private int videoType;
    private int from;
    private int commentCount;

    public CommentCountChangeEvent(String videoId, int videoType, int from, int commentCount) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.from = from;
        this.commentCount = commentCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getFrom() {
        return from;
    }

    public int getCommentCount() {
        return commentCount;
    }

}

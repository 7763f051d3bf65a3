package com.vivo.video.baselibrary.event;

/**
 * Asks other pages to show a video's new like count.
 */
public class RefreshLikeEvent {

    private String videoId;
    private int videoType;
    private int from;
    private int likeCount;
    private int likeState;
    public boolean needRefresh;

    public RefreshLikeEvent(String videoId, int videoType, int from, int likeCount, int likeState) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.from = from;
        this.likeCount = likeCount;
        this.likeState = likeState;
        this.needRefresh = true;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getContentId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getFrom() {
        return from;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeState() {
        return likeState;
    }

}

package com.vivo.video.baselibrary.event;

/**
 * Posted when a video's like state changes.
 */
public class LikeStateChangedEvent {

    private String videoId;
    private Object extra;
    private int videoType;
    private int likedCount;
    private int likedState;
    public boolean fromFullScreen;

    public LikeStateChangedEvent(String videoId, Object extra, int videoType, int likedCount, int likedState) {
        this.videoId = videoId;
        this.extra = extra;
        this.videoType = videoType;
        this.likedCount = likedCount;
        this.likedState = likedState;
    }

    public String getVideoId() {
        return videoId;
    }

    public Object getExtra() {
        return extra;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getLikedState() {
        return likedState;
    }

}

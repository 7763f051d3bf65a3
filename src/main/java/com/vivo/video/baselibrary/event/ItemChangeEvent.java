package com.vivo.video.baselibrary.event;

/**
 * Posted when an item of a video (its like state) changes.
 */
public class ItemChangeEvent {

    private String videoId;
    private int videoType;
    private int changeType;
    private String itemId;
    private boolean liked;

    public ItemChangeEvent(String videoId, int videoType, int changeType, String itemId, boolean liked) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.changeType = changeType;
        this.itemId = itemId;
        this.liked = liked;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isLiked() {
        return liked;
    }

}

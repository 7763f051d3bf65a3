package com.vivo.video.online.mine.model;

/** A video the user liked on this device. */
public class LikeRecord {
    public String videoId;
    /** 1 when liked. */
    public int liked;

    public LikeRecord(String videoId, int liked) {
        this.videoId = videoId;
        this.liked = liked;
    }
}

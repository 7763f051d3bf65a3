package com.vivo.video.online.mine.model;

public class LikeRecord {
    public int liked;
    public String videoId;
}

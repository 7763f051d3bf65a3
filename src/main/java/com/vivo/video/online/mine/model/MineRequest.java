package com.vivo.video.online.mine.model;

public class MineRequest {
    private int userLiked;

    public int getUserLiked() {
        return userLiked;
    }
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

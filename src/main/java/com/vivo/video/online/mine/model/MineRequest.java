package com.vivo.video.online.mine.model;

/** Asks for the user's own state of one video; the answer carries the liked flag. */
public class MineRequest {
    private String videoId;
    private int userLiked;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(int userLiked) {
        this.userLiked = userLiked;
    }
}

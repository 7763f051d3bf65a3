package com.vivo.video.player.model;

/**
 * Request body for a fresh play address of an online video.
 */
public class OnlineVideoPlayRetryInput {
    public String videoId;

    public OnlineVideoPlayRetryInput(String videoId) {
        this.videoId = videoId;
    }
}

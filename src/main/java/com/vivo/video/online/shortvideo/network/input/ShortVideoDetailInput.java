package com.vivo.video.online.shortvideo.network.input;

public class ShortVideoDetailInput {
    private boolean videoId;

    public boolean getVideoId() {
        return videoId;
    }
}

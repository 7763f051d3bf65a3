package com.vivo.video.online.shortvideo.network.output;

public class ShortVideoDetailOutput {
    private Videos currentVideo;

    public Videos getCurrentVideo() {
        return currentVideo;
    }
}

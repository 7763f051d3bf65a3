package com.vivo.video.online.shortvideo.screenlock;

import java.util.List;

public class ScreenLockShortVideoOutput {
    private List<Videos> videos;

    public List<Videos> getVideos() {
        return videos;
    }
}

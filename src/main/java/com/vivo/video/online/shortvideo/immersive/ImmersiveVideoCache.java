package com.vivo.video.online.shortvideo.immersive;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** Holds the playlist handed to the immersive page until the page reads it. */
public class ImmersiveVideoCache {
    private static final ImmersiveVideoCache sInstance = new ImmersiveVideoCache();

    private List<OnlineVideo> videoList;

    public static ImmersiveVideoCache getInstance() {
        return sInstance;
    }

    public List<OnlineVideo> getVideoList() {
        return videoList;
    }

    void setVideoList(List<OnlineVideo> videoList) {
        this.videoList = videoList;
    }
}

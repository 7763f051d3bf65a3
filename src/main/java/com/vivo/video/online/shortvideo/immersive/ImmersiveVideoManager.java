package com.vivo.video.online.shortvideo.immersive;

import java.util.List;

public class ImmersiveVideoManager {
    private static final ImmersiveVideoManager sInstance = new ImmersiveVideoManager();

    public static ImmersiveVideoManager getInstance() {
        return sInstance;
    }
    private List<OnlineVideo> videos;

    public void setVideos(List<OnlineVideo> videos) {
        this.videos = videos;
    }
}

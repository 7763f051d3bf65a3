package com.vivo.video.online.shortvideo.immersive;

import java.util.List;

public class ImmersiveVideoCache {
    private static final ImmersiveVideoCache sInstance = new ImmersiveVideoCache();

    public static ImmersiveVideoCache getInstance() {
        return sInstance;
    }
    private List<OnlineVideo> videoList;

    public List<OnlineVideo> getVideoList() {
        return videoList;
    }
}

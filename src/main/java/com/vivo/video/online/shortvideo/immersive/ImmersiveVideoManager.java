package com.vivo.video.online.shortvideo.immersive;

public class ImmersiveVideoManager {
    private static final ImmersiveVideoManager sInstance = new ImmersiveVideoManager();

    public static ImmersiveVideoManager getInstance() {
        return sInstance;
    }
}

package com.vivo.video.online.shortvideo.immersive;

public class ImmersiveVideoCache {
    private static final ImmersiveVideoCache sInstance = new ImmersiveVideoCache();

    public static ImmersiveVideoCache getInstance() {
        return sInstance;
    }
}

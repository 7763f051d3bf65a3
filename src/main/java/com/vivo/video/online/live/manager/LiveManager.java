package com.vivo.video.online.live.manager;

public class LiveManager {
    private static final LiveManager sInstance = new LiveManager();

    public static LiveManager getInstance() {
        return sInstance;
    }


    // TODO method getInstance()
    // TODO method release()
}

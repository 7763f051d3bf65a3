package com.vivo.video.online.shortvideo.immersive;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** Hands a playlist to the immersive page; the page reads it from {@link ImmersiveVideoCache}. */
public class ImmersiveVideoManager {
    private static final ImmersiveVideoManager sInstance = new ImmersiveVideoManager();

    public static ImmersiveVideoManager getInstance() {
        return sInstance;
    }

    public void setVideos(List<OnlineVideo> videos) {
        ImmersiveVideoCache.getInstance().setVideoList(videos);
    }
    private List<OnlineVideo> videos;
}

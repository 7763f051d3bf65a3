package com.vivo.video.player.floating.videolist;

import java.util.List;

/**
 * Receives a video list loaded off the main thread, on the main thread.
 */
public interface VideoListCallback<T> {
    void onLoaded(List<T> videos);
}

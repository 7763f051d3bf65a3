/*
 * Lets a provider deliver each loaded page with a has-more flag and report the end of a load or an
 * error. It also lets the provider ask whether the receiving view is still alive.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** Receives the pages a {@link VideoListProvider} loads. */
public interface VideoListCallback {
    boolean isViewAlive();

    void onVideosLoaded(List<OnlineVideo> videos, boolean hasMore);

    void onLoadFinished(boolean hasMore);

    void onLoadError(int type, NetException exception);
}

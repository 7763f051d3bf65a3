/*
 * Common interface for a stream's video source. Callers can read the current list or replace it
 * with a start position, remove a video, ask for another page, and register or unregister
 * VideoListCallback receivers for the results.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** Loads the video list of a full-screen stream page by page. */
public interface VideoListProvider {
    List<OnlineVideo> getVideoList();

    void loadMore();

    @Deprecated
    void loadInitialPage(FragmentActivity activity);

    boolean removeVideo(OnlineVideo video, boolean hasNextPage);

    void setVideoList(@Nullable List<OnlineVideo> videos, int position);

    void addCallback(VideoListCallback callback);

    void removeCallback(VideoListCallback callback);
}

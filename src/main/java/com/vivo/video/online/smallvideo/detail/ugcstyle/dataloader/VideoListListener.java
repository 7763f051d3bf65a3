/*
 * Callback contract for VideoListManager observers: it adds a per-page result and a load-start
 * signal to SmallVideoLoadCallback, whose onLoadError and onPageSelected2 the managers also call.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import com.vivo.video.online.smallvideo.SmallVideoLoadCallback;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public interface VideoListListener extends SmallVideoLoadCallback {
    /**
     * videos load success.
     */
    void onVideosLoaded(List<OnlineVideo> videosLoaded, int type, boolean hasMore);

    /**
     * on every loading start.
     */
    void onPreLoad(int type);
}

/*
 * Callbacks raised when a recommended video is shown or skipped.
 */
package com.vivo.video.online.shortvideo.recommend;

import com.vivo.video.online.storage.OnlineVideo;

public interface RecommendVideoListener {

    void onVideoShown(OnlineVideo video);

    void onVideoSkipped(OnlineVideo video);
}

/*
 * Callbacks for share and other actions on a video, each with a source code.
 */
package com.vivo.video.online.callback;

import com.vivo.video.online.storage.OnlineVideo;

public interface VideoCallback {
    void onVideoShare(OnlineVideo video, int from);
    void onVideoAction(OnlineVideo video, int from);
}

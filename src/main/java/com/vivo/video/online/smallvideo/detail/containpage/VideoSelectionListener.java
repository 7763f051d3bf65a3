/*
 * Callback told when a video becomes selected or unselected.
 */
package com.vivo.video.online.smallvideo.detail.containpage;

import com.vivo.video.online.storage.OnlineVideo;

public interface VideoSelectionListener {
    void onSelectionChanged(OnlineVideo video, boolean selected);
}

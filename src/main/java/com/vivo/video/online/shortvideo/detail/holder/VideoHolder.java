/*
 * Mutable box for one OnlineVideo, swappable through the public field.
 */
package com.vivo.video.online.shortvideo.detail.holder;

import com.vivo.video.online.storage.OnlineVideo;

public class VideoHolder {
    public OnlineVideo video;

    public VideoHolder(OnlineVideo video) {
        this.video = video;
    }
}

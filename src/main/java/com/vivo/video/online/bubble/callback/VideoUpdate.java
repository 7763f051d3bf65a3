/*
 * One change applied in place to an OnlineVideo, such as a count or like update.
 */
package com.vivo.video.online.bubble.callback;

import com.vivo.video.online.storage.OnlineVideo;

public interface VideoUpdate {
    void apply(OnlineVideo video);
}

package com.vivo.video.online.widget.recyclerview;

import com.vivo.video.online.like.config.LikeEvent;

/** Told by a like icon when the user likes or unlikes its video. */
public interface LikeEventListener {
    void onLikeEvent(LikeEvent event);
}

/*
 * Event object telling listeners whether likes changed and, optionally, which video ids were
 * affected; the one-argument constructor leaves the id list null.
 */
package com.vivo.video.online.like.export;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class LikeChangeEvent {
    private boolean changed;
    private List<String> videoIds;

    public LikeChangeEvent(boolean changed) {
        this.changed = changed;
    }

    public LikeChangeEvent(boolean changed, List<String> videoIds) {
        this.changed = changed;
        this.videoIds = videoIds;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public boolean isChanged() {
        return changed;
    }
}

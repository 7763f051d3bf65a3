package com.vivo.video.online.smallvideo.holder;

/**
 * Public mutable field: anyone holding the reference can change index in place.
 */
public class PositionHolder {
    public int index;

    public PositionHolder(int index) {
        this.index = index;
    }
}

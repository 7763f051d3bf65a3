package com.vivo.video.online.smallvideo.holder;

/**
 * Public mutable flag, so the holder can be changed after construction.
 */
public class FlagHolder {
    public boolean selected;

    public FlagHolder(boolean selected) {
        this.selected = selected;
    }
}

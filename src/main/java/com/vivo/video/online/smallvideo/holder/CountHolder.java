package com.vivo.video.online.smallvideo.holder;

/**
 * Public mutable count; there is no bounds check, so negative values are kept.
 */
public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}

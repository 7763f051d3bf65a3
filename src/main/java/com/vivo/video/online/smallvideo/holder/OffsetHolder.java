package com.vivo.video.online.smallvideo.holder;

/**
 * Public mutable offset; there is no range check, so any int is accepted.
 */
public class OffsetHolder {
    public int offset;

    public OffsetHolder(int offset) {
        this.offset = offset;
    }
}

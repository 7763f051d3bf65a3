/*
 * Mutable box for a single int, letting code share and change one value.
 */
package com.vivo.video.online.shortvideo.detail.holder;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}

package com.vivo.video.online.smallvideo.holder;

/**
 * Value is set once in the constructor; with no setter, it never changes afterwards.
 */
public class IndexedValue {
    private int value;

    public IndexedValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

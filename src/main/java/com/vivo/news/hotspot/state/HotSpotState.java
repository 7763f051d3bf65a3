/*
 * Mutable holder of an enabled flag, optional text, an extra int and an index. Each constructor
 * sets index from firstIndex, and any field a constructor skips keeps its Java default.
 */
package com.vivo.news.hotspot.state;

public class HotSpotState {
    public boolean enabled;
    public String text;
    public int extra;
    public int index;

    public HotSpotState(boolean enabled, String text, int firstIndex) {
        this.enabled = enabled;
        this.text = text;
        this.index = firstIndex;
    }

    public HotSpotState(boolean enabled, int firstIndex) {
        this.enabled = enabled;
        index = firstIndex;
    }

    public HotSpotState(boolean isHide, int isHeaderHide, int firstIndex) {
        this.enabled = isHide;
        this.extra = isHeaderHide;
        index = firstIndex;
    }
}

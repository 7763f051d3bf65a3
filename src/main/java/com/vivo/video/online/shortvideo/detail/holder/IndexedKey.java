/*
 * Mutable pair of an int index and a string key, both public and settable.
 */
package com.vivo.video.online.shortvideo.detail.holder;

public class IndexedKey {
    public int index;
    public String key;

    public IndexedKey(int index, String key) {
        this.index = index;
        this.key = key;
    }
}

/*
 * A plain mutable holder that pairs a string key with an int count.
 */
package com.vivo.video.online.aggregation.dialog;

public class IdCountPair {
    public String key;
    public int count;

    public IdCountPair(String key, int count) {
        this.key = key;
        this.count = count;
    }
}

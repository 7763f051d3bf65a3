/*
 * Read-only holder of the collection data for one video. Every field is private and has only a
 * getter, so nothing in this class changes a value once the object exists.
 */
package com.vivo.video.online.model;

import android.support.annotation.Keep;

/** The collection ("aggregation") a video belongs to, as the server sends it. */
@Keep
public class Aggregation {
    private String aggregationId;
    private String aggregationName;
    private String nextVideoId;
    private int nextNum;
    private int currentNum;
    private boolean isStore;
    private int updateNum;

    public String getAggregationId() {
        return aggregationId;
    }

    public String getAggregationName() {
        return aggregationName;
    }

    public String getNextVideoId() {
        return nextVideoId;
    }

    public int getNextNum() {
        return nextNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * Named getIsStore rather than isStore, to match the boolean field isStore.
     */
    public boolean getIsStore() {
        return isStore;
    }

    public int getUpdateNum() {
        return updateNum;
    }
}

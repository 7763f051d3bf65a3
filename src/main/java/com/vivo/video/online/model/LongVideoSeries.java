/*
 * A read-only pair of integers, preview and vip, with getters only.
 */
package com.vivo.video.online.model;

public class LongVideoSeries {
    private int preview;

    public int getPreview() {
        return preview;
    }
    private int vip;

    public int getVip() {
        return vip;
    }
}

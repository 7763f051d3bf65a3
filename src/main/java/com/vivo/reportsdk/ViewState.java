/*
 * Snapshot of one visibility check, rebuilt by ExposureTracker on each interval. The tracker's
 * decision reads only alpha, visibility and visiblePercent. visibility is 1 for a view that is
 * visible and shown, else 0; visiblePercent stays -1 until measureView sets it. size, visibleRect
 * and windowPosition hold "a*b" strings.
 */
package com.vivo.reportsdk;

class ViewState {


    private long timestamp;
    private String size = null;
    private String visibleRect = null;
    private float alpha = 0.0f;
    private int visibility = 0;
    private int visiblePercent = -1;
    private String windowPosition = null;
    private int reserved = 0;

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    void setSize(String size) {
        this.size = size;
    }

    void setVisibleRect(String visibleRect) {
        this.visibleRect = visibleRect;
    }

    void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    float getAlpha() {
        return alpha;
    }

    void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    int getVisibility() {
        return visibility;
    }

    void setVisiblePercent(int visiblePercent) {
        this.visiblePercent = visiblePercent;
    }

    int getVisiblePercent() {
        return visiblePercent;
    }

    void setWindowPosition(String windowPosition) {
        this.windowPosition = windowPosition;
    }
}

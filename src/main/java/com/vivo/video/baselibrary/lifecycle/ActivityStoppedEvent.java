/*
 * Event carrying the hashCode of the activity whose onStop just ran.
 */
package com.vivo.video.baselibrary.lifecycle;

/**
 * Activity Stopped 事件
 */
public class ActivityStoppedEvent {
    public int activityHash;
    public ActivityStoppedEvent(int activityHash) {
        this.activityHash = activityHash;
    }
}

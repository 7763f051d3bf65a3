/*
 * Event carrying a single integer progress value, public and still mutable after construction.
 */
package com.vivo.video.baselibrary.event;

public class ProgressEvent {
    
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}

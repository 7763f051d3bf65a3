package com.vivo.video.baselibrary.event;

/**
 * Posted when the volume is muted (0) or restored (1).
 */
public class VolumeChangeEvent {

    private int type;

    public VolumeChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}

package com.vivo.video.baselibrary.event;

/**
 * Posted when the selected channel changes.
 */
public class ChannelChangeEvent {

    private int position;
    private int lastPosition;

    public ChannelChangeEvent(int position, int lastPosition) {
        this.position = position;
        this.lastPosition = lastPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

}

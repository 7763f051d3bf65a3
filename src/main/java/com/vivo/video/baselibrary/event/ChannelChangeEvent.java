package com.vivo.video.baselibrary.event;

/**
 * Posted when the selected channel changes.
 */
public class ChannelChangeEvent extends TabSelectEvent {

    public ChannelChangeEvent(int position, int lastPosition) {
        super(position, lastPosition);
    }

}

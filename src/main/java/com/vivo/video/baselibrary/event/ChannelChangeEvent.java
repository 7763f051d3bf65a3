package com.vivo.video.baselibrary.event;

/**
 * Posted when the selected channel changes: a {@link TabSelectEvent}, so the channels' pages that
 * listen for the selected tab learn which of them is shown.
 */
public class ChannelChangeEvent extends TabSelectEvent {

    public ChannelChangeEvent(int position, int lastPosition) {
        super(position, lastPosition);
    }

}

package com.vivo.video.baselibrary.event;

/**
 * A video was shared: posted with the video id (as entrance), its type (as event id) and its
 * video type (as index). Pages read the same values under the names they use.
 */
public class SimpleEvent extends BaseEvent {

    public SimpleEvent(String entrance, int eventId, int index) {
        super(entrance, eventId, index);
    }

    public String getVideoId() {
        return entrance;
    }

    public int getType() {
        return eventId;
    }

    public int getVideoType() {
        return index;
    }

    /** The same as {@link #getVideoType()}. */
    public int getPosition() {
        return index;
    }
}

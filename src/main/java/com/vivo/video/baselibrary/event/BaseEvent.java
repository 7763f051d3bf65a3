package com.vivo.video.baselibrary.event;

/**
 * An event of a page: where it comes from (entrance), which event it is and the index it concerns.
 */
public class BaseEvent {

    String entrance;
    int eventId;
    int index;

    public BaseEvent(String entrance, int eventId, int index) {
        this.entrance = entrance;
        this.eventId = eventId;
        this.index = index;
    }

    public String getEntrance() {
        return entrance;
    }

    public int getEventId() {
        return eventId;
    }

    public int getIndex() {
        return index;
    }
}

package com.vivo.video.baselibrary.event;

/**
 * Adds nothing to BaseEvent; the type only separates it.
 */
public class SimpleEvent extends BaseEvent {

    public SimpleEvent(String entrance, int eventId, int index) {
        super(entrance, eventId, index);
    }
}

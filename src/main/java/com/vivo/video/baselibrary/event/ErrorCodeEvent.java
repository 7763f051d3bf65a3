package com.vivo.video.baselibrary.event;

public class ErrorCodeEvent extends BaseEvent {
    /**
     * Package-private; readers outside the package use getCode().
     */
    int code;

    public ErrorCodeEvent(String entrance, int eventId, int index, int code) {
        super(entrance, eventId, index);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.vivo.video.baselibrary.event;

/**
 * A video's comment count changed: posted with the video id (as entrance), the video type (as
 * event id), where the change came from (as index) and the new count (as code). Pages read the
 * same values under the names they use; the event carries no like data.
 */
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

    public String getVideoId() {
        return entrance;
    }

    public int getVideoType() {
        return eventId;
    }

    public int getType() {
        return eventId;
    }

    public int getPosition() {
        return index;
    }

    public int getCommentCount() {
        return code;
    }

    public int getTotal() {
        return code;
    }

    /**
     * The event carries no like data: pages that read the second value under this name get the
     * video type, as getType gives the others.
     */
    public int getLikeState() {
        return eventId;
    }

    /** The video type, as getLikeState. */
    public int getLikeCount() {
        return eventId;
    }
}

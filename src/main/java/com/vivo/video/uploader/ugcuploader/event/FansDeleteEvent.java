/*
 * Carries the id and source of a removed fan; subscribers match rows on both fields.
 */
package com.vivo.video.uploader.ugcuploader.event;

public class FansDeleteEvent {
    public String userId;
    public String source;

    public FansDeleteEvent(String userId, String source) {
        this.userId = userId;
        this.source = source;
    }
}

/*
 * Carries actor ids and a location as two strings. The empty constructor leaves both null.
 */
package com.vivo.video.online.live;

public class LiveExposeInput {
    public String actorIds;
    public String location;

    public LiveExposeInput() {
    }

    public LiveExposeInput(String actorIds, String location) {
        this.actorIds = actorIds;
        this.location = location;
    }

}

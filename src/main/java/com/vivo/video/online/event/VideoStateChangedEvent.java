/*
 * Carries a state change of one video with two int arguments. The empty constructor leaves the id
 * null and both arguments at zero.
 */
package com.vivo.video.online.event;

public class VideoStateChangedEvent {
    public String videoId;
    public int arg1;
    public int arg2;

    public VideoStateChangedEvent() {
    }

    public VideoStateChangedEvent(String videoId, int arg1, int arg2) {
        this.videoId = videoId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

}

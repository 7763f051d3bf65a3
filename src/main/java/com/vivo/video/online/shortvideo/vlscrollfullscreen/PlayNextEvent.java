package com.vivo.video.online.shortvideo.vlscrollfullscreen;

public class PlayNextEvent {
    public int arg0;
    public int hashCode;

    public PlayNextEvent() {
    }

    public PlayNextEvent(int arg0, int hashCode) {
        this.arg0 = arg0;
        this.hashCode = hashCode;
    }

}

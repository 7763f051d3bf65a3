package com.vivo.video.online.event;

public class LiveInterestEvent {
    public String interested;
    public boolean opSuccess;
    public String upId;
}

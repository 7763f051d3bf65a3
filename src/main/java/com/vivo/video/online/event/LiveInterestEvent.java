/*
 * Carries a live follow change: the uploader, the new state and the success flag.
 */
package com.vivo.video.online.event;

public class LiveInterestEvent {
    public boolean interested;
    public boolean opSuccess;
    public String upId;
}

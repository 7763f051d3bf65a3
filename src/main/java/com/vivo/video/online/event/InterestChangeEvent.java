/*
 * Carries a follow change for an uploader and whether it succeeded.
 */
package com.vivo.video.online.event;

public class InterestChangeEvent {
    public boolean interested;
    public boolean opSuccess;
    public String upId;
}

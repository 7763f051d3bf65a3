/*
 * Carries a video's audit status and whether it was appealed.
 */
package com.vivo.video.online.event;

public class VideoAuditStateEvent {
    public boolean isAppealed;
    public int status;
    public String videoId;
}

/*
 * Carries a content id and a list position to be reported.
 */
package com.vivo.video.online.event;

public class LongVideoFollowTvReportEvent {
    public String contentId;
    public int pos;
}

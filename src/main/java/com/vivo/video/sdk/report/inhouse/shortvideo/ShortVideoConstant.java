/*
 * Gathers event id strings for short-video detail, fullscreen anthology and playback reports; each
 * is a compile-time constant, so code in other classes inlines its value.
 */
package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Event ids of the short-video reports.
 */
public class ShortVideoConstant {
    public static final String EVENT_SHORT_DETAIL_NEXT_CLICK = "012|010|01|051";
    public static final String EVENT_SHORT_DETAIL_PRE_CLICK = "012|011|01|051";
    public static final String EVENT_SHORT_VIDEO_FULLSCREEN_ANTHOLOGY_CLICK = "012|012|01|051";
    public static final String EVENT_SHORT_VIDEO_FULLSCREEN_ANTHOLOGY_ITEM_CLICK = "012|013|01|051";
    /**
     * Matches the item-click id above in its first two segments and differs only in the third.
     */
    public static final String EVENT_SHORT_VIDEO_FULLSCREEN_ANTHOLOGY_ITEM_EXPOSE = "012|013|02|051";
    public static final String EVENT_SHORT_VIDEO_FULLSCREEN_SET_TIMES = "012|014|01|051";
    public static final String EVENT_SHORT_VIDEO_PLAY_COMPLETE = "012|015|05|051";
}

package com.vivo.video.online.util;

/** Maps the entry code of a report to the one the news host reports. */
public class FromMapper {
    /** The news host reports the video module's entry codes unchanged. */
    public static String toHotNewsFrom(String from) {
        return from;
    }
}

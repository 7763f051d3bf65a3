/*
 * Holds a mutable public static string whose value is CAST_STATUS.
 */
package com.vivo.video.online.shortvideo.feeds.constants;

public class FeedConstants {
    public static String castStatus = "CAST_STATUS";
}

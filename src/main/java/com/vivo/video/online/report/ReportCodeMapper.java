/*
 * Static lookup tables that translate internal codes into report codes.
 */
package com.vivo.video.online.report;

public class ReportCodeMapper {

    /**
     * Maps a source code to an event code; for example, 10 gives 2 and 19 gives 18, while any
     * unlisted value such as 5 or 14 falls through to 0.
     */
    public static int mapEventCode(final int src) {
        int dst = 0;
        switch (src) {
            case 0:
                dst = 1;
                break;
            case 1:
                dst = 4;
                break;
            case 2:
                dst = 5;
                break;
            case 3:
                dst = 3;
                break;
            case 4:
                dst = 9;
                break;
            case 10:
                dst = 2;
                break;
            case 11:
                dst = 7;
                break;
            case 12:
                dst = 6;
                break;
            case 13:
                dst = 8;
                break;
            case 15:
                dst = 10;
                break;
            case 16:
                dst = 11;
                break;
            case 17:
                dst = 12;
                break;
            case 18:
                dst = 17;
                break;
            case 19:
                dst = 18;
                break;
            default:
                break;

        }
        return dst;
    }

    /**
     * Returns 1 only for source 8, and 2 for every other value, including 0 and negatives.
     */
    public static int mapFollowFlag(final int src) {
        int dst = 2;
        if (src == 8) {
            dst = 1;
        }
        return dst;
    }
}

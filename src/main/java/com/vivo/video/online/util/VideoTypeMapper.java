/*
 * Maps string type codes: "1" to "5", "26" to "6", "2" or "5" to "7", "13" to "8". Any other code
 * is returned unchanged.
 */
package com.vivo.video.online.util;

public class VideoTypeMapper {
    /**
     * Calls equals on the argument, so a null videoType throws NullPointerException.
     */
    public static String mapTypeCode(String videoType) {
        if (videoType.equals("1")) {
            return "5";
        } else if (videoType.equals("26")) {
            return "6";
        } else if (videoType.equals("2") || videoType.equals("5")) {
            return "7";
        } else if (videoType.equals("13")) {
            return "8";
        } else {
            return videoType;
        }
    }

    /**
     * Builds the same strings from integer literals with String.valueOf, so it returns exactly
     * what mapTypeCode returns. For example, "2" maps to "7", and "3" is returned as "3".
     */
    public static String mapTypeCodeFromInt(String videoType) {
        if (videoType.equals(String.valueOf(1))) {
            return "5";
        } else if (videoType.equals(String.valueOf(26))) {
            return "6";
        } else if (videoType.equals(String.valueOf(2)) || videoType.equals(String.valueOf(5))) {
            return "7";
        } else if (videoType.equals(String.valueOf(13))) {
            return "8";
        } else {
            return videoType;
        }
    }
}

/*
 * Sorts MIME type strings into four integer categories and tests category codes. Matching is
 * case-sensitive, by prefix or exact text, checked audio first, then video, then image.
 */
package com.vivo.content.base.utils;

public class MimeUtils {
    public static final int CATEGORY_OTHER = 0;
    public static final int CATEGORY_AUDIO = 1;
    public static final int CATEGORY_VIDEO = 2;
    public static final int CATEGORY_IMAGE = 3;

    public static int getCategory(String mimeType) {
        if (mimeType == null) {
            return CATEGORY_OTHER;
        }
        // application/ogg counts as audio and application/x-mpegurl as video, although both start
        // with application/.
        if (mimeType.startsWith("audio/") || mimeType.equals("application/ogg")) {
            return CATEGORY_AUDIO;
        }
        if (mimeType.startsWith("video/") || mimeType.equals("application/x-mpegurl")) {
            return CATEGORY_VIDEO;
        }
        if (mimeType.startsWith("image/")) {
            return CATEGORY_IMAGE;
        }
        // Text types, unknown types or differently cased text such as "Video/mp4" all end here as
        // CATEGORY_OTHER.
        return CATEGORY_OTHER;
    }

    public static boolean isAudioCategory(int category) {
        return category == CATEGORY_AUDIO;
    }

    public static boolean isVideoCategory(int category) {
        return category == CATEGORY_VIDEO;
    }

    public static boolean isImageCategory(int category) {
        return category == CATEGORY_IMAGE;
    }
}

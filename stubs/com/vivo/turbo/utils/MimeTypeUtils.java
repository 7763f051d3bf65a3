/* Stand-in for the WebTurbo SDK's MIME type lookup under its second name. */
package com.vivo.turbo.utils;

public class MimeTypeUtils {

    public static String getMimeType(String url) {
        return MimeUtils.getMimeType(url);
    }
}

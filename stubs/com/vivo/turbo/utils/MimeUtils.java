/* Stand-in for the WebTurbo SDK's MIME type lookup: by the URL's file extension. */
package com.vivo.turbo.utils;

import android.webkit.MimeTypeMap;

public class MimeUtils {

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "text/html";
    }
}

/*
 * Maps between file extensions and MIME types, with lookups and presence checks in each direction.
 * The two remap methods take a MIME type, URL and content disposition and return a string.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IMimeTypeMap {
    public boolean hasExtension(String extension);

    public boolean hasMimeType(String mimeType);

    public String getMimeTypeFromExtension(String extension);

    public String getExtensionFromMimeType(String mimeType);

    public String remapGenericMimeType(String mimeType, String url, String contentDisposition);

    public String remapGenericMimeTypePublic(String mimeType, String url, String contentDisposition);
}

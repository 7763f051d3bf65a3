/*
 * Converts Videos.Ext to and from JSON text for storage with JsonUtils, returning null for null
 * input in either direction.
 */
package com.vivo.video.online.storage;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.Videos;

public class VideosExtConverter {
    public Videos.Ext decodeExt(String value) {
        if (value == null) {
            return null;
        }
        return JsonUtils.decode(value, Videos.Ext.class);
    }

    public String encodeExt(Videos.Ext ext) {
        if (ext == null) {
            return null;
        }
        return JsonUtils.encode(ext);
    }
}

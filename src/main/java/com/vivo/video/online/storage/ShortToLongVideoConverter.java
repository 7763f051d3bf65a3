/*
 * Stores a ShortToLongVideo as JSON text and reads it back through JsonUtils; a null value or null
 * text passes through as null without calling JsonUtils.
 */
package com.vivo.video.online.storage;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.ShortToLongVideo;

public class ShortToLongVideoConverter {
    public ShortToLongVideo decodeShortToLongVideo(String value) {
        if (value == null) {
            return null;
        }
        return JsonUtils.decode(value, ShortToLongVideo.class);
    }

    public String encodeShortToLongVideo(ShortToLongVideo shortToLongVideo) {
        if (shortToLongVideo == null) {
            return null;
        }
        return JsonUtils.encode(shortToLongVideo);
    }
}

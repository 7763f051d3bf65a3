/*
 * Maps a Webisode to JSON text for storage and back via JsonUtils; null input returns null in both
 * directions, skipping JsonUtils.
 */
package com.vivo.video.online.storage;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.Webisode;

class WebisodeConverter {
    public Webisode decodeWebisode(String category) {
        if (category == null) {
            return null;
        }
        return JsonUtils.decode(category, Webisode.class);
    }

    public String encodeWebisode(Webisode category) {
        if (category == null) {
            return null;
        }
        return JsonUtils.encode(category);
    }
}

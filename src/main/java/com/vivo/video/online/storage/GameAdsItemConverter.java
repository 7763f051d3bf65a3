/*
 * Turns a GameAdsItem into JSON text for storage and back again with JsonUtils; null maps to null
 * both ways, so a null column reads as no item.
 */
package com.vivo.video.online.storage;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.GameAdsItem;

/**
 * 数据库Converter
 */

class GameAdsItemConverter {
    public GameAdsItem decodeGameAdsItem(String value) {
        if (value == null) {
            return null;
        }
        return JsonUtils.decode(value, GameAdsItem.class);
    }

    public String encodeGameAdsItem(GameAdsItem value) {
        if (value == null) {
            return null;
        }
        return JsonUtils.encode(value);
    }
}

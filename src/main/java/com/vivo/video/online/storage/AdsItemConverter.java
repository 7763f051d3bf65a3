/*
 * Converts an AdsItem to and from a JSON string with JsonUtils. A null input returns null in
 * either direction without calling JsonUtils.
 */
package com.vivo.video.online.storage;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;

class AdsItemConverter {
    public AdsItem decodeAdsItem(String data) {
        return data == null ? null : JsonUtils.decode(data, AdsItem.class);
    }

    public String encodeAdsItem(AdsItem adsItem) {
        return adsItem == null ? null : JsonUtils.encode(adsItem);
    }
}

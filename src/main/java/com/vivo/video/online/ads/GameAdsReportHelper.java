/*
 * Turns a game ad into a JSON string and a small map of adUuid and area, then hands both to the ad
 * report SDK as an event or as a click area; a null ad sends nothing.
 */
package com.vivo.video.online.ads;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.sdk.ad.AdsReportSdk;

import java.util.HashMap;

/** Reports the exposure of a game ad and clicks on it to the ad report SDK. */
public class GameAdsReportHelper {
    public static void reportExposure(GameAdsItem item, int area) {
        if (item == null) {
            return;
        }
        AdsReportSdk.getInstance().reportEvent(JsonUtils.encode(item), params(item, area));
    }

    public static void reportExpose(GameAdsItem item, int area) {
        reportExposure(item, area);
    }

    public static void reportAdEvent(GameAdsItem item, int area) {
        if (item == null) {
            return;
        }
        // A click sends the area twice: as its own argument and inside the params map.
        AdsReportSdk.getInstance().reportClickArea(area, JsonUtils.encode(item), params(item, area));
    }

    private static HashMap<String, String> params(GameAdsItem item, int area) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adUuid", item.adUuid);
        params.put("area", String.valueOf(area));
        return params;
    }
}

/*
 * Builds the string map of extra report fields for an ad. A null ad, or one that is not a feeds
 * top view, yields an empty map.
 */
package com.vivo.video.online.util;

import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.TopViewMaterials;

import java.util.HashMap;

public class AdReportUtils {

    public static HashMap<String, String> createReportParams(AdsItem ad) {
        HashMap<String, String> params = new HashMap<>();
        if (ad!= null) {
            fillTopViewParams(params, ad);
        }
        return params;
    }

    /**
     * For feeds top views it always adds the two top-view flags. It adds the deep link URL, link
     * URL and material id only when each is non-blank.
     */
    private static void fillTopViewParams(HashMap<String, String> params, AdsItem ad) {
        if (ad.isFeedsTopView()) {
            params.put("is_topviewfeeds", "1");
            params.put("topViewPart", "2");

            if (ad.deepLink != null && !EmptyUtils.isBlank(ad.deepLink.url)) {
                params.put("dp_url", ad.deepLink.url);
            }
            if (!EmptyUtils.isBlank(ad.linkUrl)) {
                params.put("url", ad.linkUrl);
            }
            TopViewMaterials.TopViewMaterial material = ad.getTopViewMaterial();
            if (material != null && !EmptyUtils.isBlank(material.uuid)) {
                params.put("materialId", material.uuid);
            }
        }
    }
}

package com.vivo.video.online.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.entity.AdV2DetailBean;
import com.vivo.video.sdk.download.entity.BaseAdDetailExtraBean;

/**
 * Reads what an ad's landing link says about its page: "linkType" (1 when the page shows its own
 * download button) and "style" (the template of a template page, -1 when it is none).
 */
public class AdsBeanHelper {
    public static int getLinkType(String linkUrl) {
        return getIntParameter(linkUrl, "linkType", 0);
    }

    public static int getStyleFromLink(String linkUrl) {
        return getIntParameter(linkUrl, "style", -1);
    }

    /** An app ad whose landing page is a template page. */
    public static boolean isTemplateAd(AdsItem item) {
        return item != null && item.adStyle == 2 && getStyleFromLink(item.linkUrl) != -1;
    }

    public static boolean isV2Ads(AdsItem item) {
        return isTemplateAd(item);
    }

    /**
     * What the landing page's download script needs to know about the ad: a detail of type 2,
     * filled from the ad's fields through the JSON names the detail bean reads.
     */
    public static BaseAdDetailExtraBean buildDetailExtra(AdsItem item) {
        if (item == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", item.adUuid);
        json.addProperty("positionid", item.positionId);
        json.addProperty("adstyle", item.adStyle);
        json.addProperty("token", item.token);
        if (item.appInfo != null) {
            json.addProperty("appId", item.appInfo.id);
        }
        if (item.materials != null) {
            json.addProperty("materialids", item.materials.uuid);
        }
        json.addProperty("supportDeepLink", item.deepLink != null && item.deepLink.status == 1);
        json.add("monitorUrls", JsonUtils.getGson().toJsonTree(item.monitorUrls));
        AdV2DetailBean bean = JsonUtils.decode(json, AdV2DetailBean.class);
        bean.setDetailType(2);
        bean.setScene(AdsActionHandler.getAdScene());
        if (item.appInfo != null) {
            bean.setChannelTicket(item.appInfo.channelTicket);
        }
        return bean;
    }

    public static BaseAdDetailExtraBean createDetailExtraBean(AdsItem item) {
        return buildDetailExtra(item);
    }

    private static int getIntParameter(String url, String name, int defaultValue) {
        if (TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}

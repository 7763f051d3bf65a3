package com.vivo.video.online.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.video.online.model.AdsItem;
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

    /** What the landing page's download script needs to know about the ad's app. */
    public static BaseAdDetailExtraBean buildDetailExtra(AdsItem item) {
        if (item == null) {
            return null;
        }
        BaseAdDetailExtraBean bean = new BaseAdDetailExtraBean();
        bean.setAdUuid(item.adUuid);
        bean.setAdstyle(item.adStyle);
        if (item.appInfo != null) {
            bean.setAppId(item.appInfo.id);
            bean.setPackageName(item.appInfo.appPackage);
            bean.setChannelTicket(item.appInfo.channelTicket);
        }
        bean.setScene(AdsActionHandler.getAdScene());
        bean.setDetailType(2);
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

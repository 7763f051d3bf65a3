/*
 * Gson model of an ad in the feed, extending the tiny video item with ad type, style, display
 * mode, video info and app info. Its checks classify the ad from these fields together with the
 * inherited style and source fields.
 */
package com.vivo.browser.feeds.article.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.article.ad.AdAppInfo;
import com.vivo.browser.feeds.article.ad.AdExtraInfo;
import com.vivo.browser.feeds.article.ad.AdSlotInfo;
import com.vivo.browser.feeds.article.ad.VideoInfo;
import com.vivo.browser.feeds.article.ad.VivoAdItem;

import java.util.List;

public class AdBase extends TinyVideoItem {
    @SerializedName("advertisementType")
    public int advertisementType;

    @SerializedName("videoInfo")
    public VideoInfo videoInfo;

    @SerializedName("adStyle")
    public String adStyle;

    @SerializedName("adDisplayMode")
    public int adDisplayMode;
    public AdSlotInfo adSlotInfo;

    @SerializedName("c_subButtons")
    public List<AdBase> subButtons;

    /**
     * Transient fields are skipped by Gson, so vivoAdItem and adExtraInfo stay null after parsing
     * until other code sets them.
     */
    public transient VivoAdItem vivoAdItem;
    @SerializedName("appInfo")
    public AdAppInfo appInfo;

    @SerializedName("adDeclareUrl")
    public String adDeclareUrl;

    public transient AdExtraInfo adExtraInfo;

    public transient boolean exposed = false;
    /**
     * Starts at -1, and exposed at false; both are transient, so neither is serialized.
     */
    public transient int exposurePosition = -1;


    public int getAdvertisementType() {
        return advertisementType;
    }


    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }


    /**
     * True only when the inherited style is 2, the display mode is 12 and the advertisement type
     * is 1.
     */
    public boolean isNpsAd() {
        return 2 == style
                && 12 == adDisplayMode
                && getAdvertisementType() == 1;
    }


    public boolean isInteractiveDisplay() {
        return adDisplayMode == 13
                || adDisplayMode == 14;
    }

    /**
     * Needs the platform source plus an adStyle of "2" or "5"; isAppAd returns the same answer.
     */
    public boolean isDownloadAd() {
        return isVivoPlatformAd() &&
                ("2".equalsIgnoreCase(adStyle)
                        || "5".equalsIgnoreCase(adStyle));
    }

    //是否为长视频广告
    public boolean isLongVideoAd() {
        // Long only when the real duration exceeds a non-zero standard: real 30 against standard
        // 15 is long, while a standard of 0 never is.
        if (style == 2 && videoInfo != null) {
            final int realDuration = videoInfo.realDuration;
            final int standardDuration = videoInfo.standardDuration;
            if (standardDuration != 0 && realDuration > standardDuration) {
                return true;
            }
        }
        return false;
    }

    //是否为短链广告
    public boolean isLinkAd() {
        // True only for an adStyle of exactly "8".
        return !TextUtils.isEmpty(adStyle) && "8".equals(adStyle);
    }

    //是否为vivo广告
    public boolean isVivoPlatformAd() {
        return TextUtils.equals(from, "vivo_advertisement_platform");
    }



    public int materialType;

    /** An app ad is a download ad. */
    public boolean isAppAd() {
        return isDownloadAd();
    }

    /** An ad of the ad platform. */
    public boolean isVivoAd() {
        return isVivoPlatformAd();
    }

    /** The ad service's click report (its SDK is stood in): nothing is sent. */
    public void reportClick() {
    }
}

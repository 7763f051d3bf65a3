/*
 * Routes a tap on a post-roll ad to an action chosen by the ad's adStyle. The integer codes it
 * needs come from a caller-supplied map keyed by the public string constants. dispatchClick
 * handles taps on the ad area and can also report the scene and the click area.
 * dispatchDownloadClick handles taps on the download button with its own code. For styles 2, 5, 6
 * and 8, both methods open the landing page instead when the app or quick-app data the click needs
 * is absent.
 */
package com.vivo.video.postads.click;

import android.content.Context;

import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;

import java.util.Map;

public class AdClickRouter {
    /**
     * These strings are keys into the adTipType map; PostAdsFloatView fills the matching values in
     * its initAdTypeMap.
     */
    public static String fromAdArea = "FROM_AD_AREA";
    public static String fromAdDownloadBtn = "FROM_AD_DOWNLOAD_BTN";
    public static String scenePostAd = "SCENE_POST_AD";
    public static String clickAreaPostAd = "CLICK_AREA_POST_AD";

    public static String clickDownloadButton = "CLICK_DOWNLOAD_BUTTON";
    public static String sceneDownloadButton = "SCENE_DOWNLOAD_BUTTON";

    /**
     * Reads "postAdsFloorTime" from shared preferences and returns 60000 when that key has never
     * been written.
     */
    public static long getFloorTime() {
        long _defTime = 60000;
        long floorTime = PreferenceManager.getInstance().getPreferences().getLong("postAdsFloorTime", _defTime);
        return floorTime;
    }

    public static void dispatchClick(Context context, AdsItem item, Map<String, Integer> adTipType) {

        if (item != null && adTipType != null) {
            // A value of -1 means the map had no entry for that key, and it is passed on unchanged
            // to the handlers.
            int from = -1;
            int scene = -1;
            int clickArea = -1;
            // Each get is checked for null before it is assigned, because unboxing a null Integer
            // into an int would throw NullPointerException.
            if (adTipType.get(fromAdArea) != null) {
                from = adTipType.get(fromAdArea);
            }
            if (adTipType.get(scenePostAd) != null) {
                scene = adTipType.get(scenePostAd);
            }
            if (adTipType.get(clickAreaPostAd) != null) {
                clickArea = adTipType.get(clickAreaPostAd);
            }
            // Any adStyle other than 1, 2, 5, 6 and 8 falls to default and does nothing.
            switch (item.adStyle) {
                case 1:
                    AdsActionHandler.handleClick(context, from, item);
                    break;
                case 2:
                    String finalTitle = item.materials == null ? null : item.materials.title;
                    // Without appInfo there is nothing to download or launch, so the landing page
                    // opens with the material title and the method returns before the scene
                    // report.
                    if (item.appInfo == null) {
                        AdsActionHandler.openLandingPage(context, item, finalTitle);
                        return;
                    }
                    AdsActionHandler.handleClick(context, from, item);
                    AdsActionHandler.reportScene(scene);
                    break;
                // Styles 5 and 6 use handleAppClick and also report the click area through
                // AdsReportSdk, passing the item serialized to JSON.
                case 5:
                case 6:
                    finalTitle = item.materials == null ? null : item.materials.title;
                    if (item.appInfo == null) {
                        AdsActionHandler.openLandingPage(context, item, finalTitle);
                        return;
                    }
                    AdsActionHandler.handleAppClick(context, from, item);
                    AdsReportSdk.getInstance().reportClickArea(clickArea, JsonUtils.encode(item), AdReportUtils.createReportParams(item));
                    AdsActionHandler.reportScene(scene);
                    break;
                case 8:
                    finalTitle = item.materials == null ? null : item.materials.title;
                    // Both rpkApp and quickLink are required; if either is null, the landing page
                    // opens instead.
                    if (item.rpkApp == null || item.quickLink == null) {
                        AdsActionHandler.openLandingPage(context, item, finalTitle);
                        return;
                    }
                    AdsActionHandler.handleClick(context, from, item);
                    break;
                default:
                    break;
            }
        }
    }

    public static void dispatchDownloadClick(Context context, AdsItem item, Map<String, Integer> adTipType) {
        // Only item is checked here, so callers must pass a non-null adTipType map.
        if (item == null) {
            return;
        }
        // With the values from PostAdsFloatView, downLoadType becomes 15 for taps on its detail
        // button.
        int downLoadType = -1;
        if (adTipType.get(fromAdDownloadBtn) != null) {
            downLoadType = adTipType.get(fromAdDownloadBtn);
        }

        switch (item.adStyle) {
            case 1:
                AdsActionHandler.handleClick(context, downLoadType, item);
                break;
            // Styles 2, 5 and 6 share one path here, with no scene or click-area report: either
            // the landing-page fallback or handleClick.
            case 2:
            case 5:
            case 6:
                String finalTitle = item.materials == null ? null : item.materials.title;
                if (item.appInfo == null) {
                    AdsActionHandler.openLandingPage(context, item, finalTitle);
                    return;
                }
                AdsActionHandler.handleClick(context, downLoadType, item);
                break;
            case 8:
                finalTitle = item.materials == null ? null : item.materials.title;
                if (item.rpkApp == null || item.quickLink == null) {
                    AdsActionHandler.openLandingPage(context, item, finalTitle);
                    return;
                }
                AdsActionHandler.handleClick(context, downLoadType, item);
                break;
            default:
                break;
        }
    }
}

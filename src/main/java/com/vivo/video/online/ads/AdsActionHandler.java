package com.vivo.video.online.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/**
 * What a click on an ad does, by its adStyle: an app ad (2, 5, 6) opens the installed app through
 * its deep link or package, else the landing page with the download button; any other ad opens
 * its deep link when it has one, else its landing page. The click's origin is kept for the
 * landing page's reports.
 */
public class AdsActionHandler {
    private static int sSourceType;
    private static int sAdScene;

    public static void handleClick(Context context, int from, AdsItem item) {
        if (context == null || item == null) {
            return;
        }
        sSourceType = from;
        switch (item.adStyle) {
            case 2:
            case 5:
            case 6:
                handleAppClick(context, from, item);
                break;
            default:
                if (!AdDeepLinkHelper.handleDeepLink(context, item, from)) {
                    openLandingPage(context, item, titleOf(item));
                }
                break;
        }
    }

    /** An app ad: the app when installed, else the page that offers its download. */
    public static void handleAppClick(Context context, int from, AdsItem item) {
        if (context == null || item == null) {
            return;
        }
        sSourceType = from;
        if (AdDeepLinkHelper.handleDeepLink(context, item, from)) {
            return;
        }
        if (item.appInfo != null && AdDeepLinkHelper.isAppInstalled(context, item.appInfo.appPackage)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(item.appInfo.appPackage);
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }
        }
        openAdDetailPage(context, item, titleOf(item));
    }

    public static void handleAdClick(Context context, int from, AdsItem item) {
        handleClick(context, from, item);
    }

    public static void handleAdAction(Context context, int from, AdsItem item) {
        handleClick(context, from, item);
    }

    public static void handleAdsClick(Context context, int from, AdsItem item) {
        handleClick(context, from, item);
    }

    /** subPosition tells which part of the ad was clicked; the click is handled the same way. */
    public static void handleAdsClick(Context context, int from, AdsItem item, int subPosition) {
        handleClick(context, from, item);
    }

    public static void onAdClick(Context context, int from, AdsItem item) {
        handleClick(context, from, item);
    }

    public static void onAdClickWithSubPosition(Context context, int from, AdsItem item, int subPosition) {
        handleAdsClick(context, from, item, subPosition);
    }

    public static void handleAppAdClick(Context context, int from, AdsItem item) {
        handleAppClick(context, from, item);
    }

    public static void handleAppStoreAdClick(Context context, int from, AdsItem item) {
        handleAppClick(context, from, item);
    }

    public static void onAppAdClick(Context context, int from, AdsItem item) {
        handleAppClick(context, from, item);
    }

    /** The deep link when it opens an app, else the landing page. */
    public static void handleDeepLinkClick(Context context, int from, AdsItem item) {
        if (item == null) {
            return;
        }
        sSourceType = from;
        if (!AdDeepLinkHelper.handleDeepLink(context, item, from)) {
            openLandingPage(context, item, titleOf(item));
        }
    }

    /** The ad's web page; an ad without a link opens nothing. */
    public static void openLandingPage(Context context, AdsItem item, String title) {
        if (context == null || item == null || TextUtils.isEmpty(item.linkUrl)) {
            return;
        }
        AdsLandPageActivity.start(context, item, item.linkUrl, title);
    }

    public static void openLink(Context context, AdsItem item, String title) {
        openLandingPage(context, item, title);
    }

    public static void openAdLink(Context context, AdsItem item, String title) {
        openLandingPage(context, item, title);
    }

    public static void openFallbackPage(Context context, AdsItem item, String title) {
        openLandingPage(context, item, title);
    }

    /** The ad's page with the app's download button. */
    public static void openAdDetailPage(Context context, AdsItem item, String title) {
        if (context == null || item == null || TextUtils.isEmpty(item.linkUrl)) {
            return;
        }
        OnlineVideoPictureAdsH5Activity.start(context, item.linkUrl, title, sSourceType, item);
    }

    public static boolean canShowDownload(CommonDownLoadApkView view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isNewStyleDownloadView(CommonDownLoadApkView view) {
        return view != null;
    }

    public static void recordClickFrom(int from) {
        sSourceType = from;
    }

    public static void recordClickType(int type) {
        sSourceType = type;
    }

    public static void setClickSource(int source) {
        sSourceType = source;
    }

    public static void recordClickScene(int scene) {
        sAdScene = scene;
    }

    public static void reportScene(int scene) {
        sAdScene = scene;
    }

    public static void reportAction(int scene) {
        sAdScene = scene;
    }

    public static void reportAdAction(int scene) {
        sAdScene = scene;
    }

    /** Where the last ad click came from. */
    public static int getSourceType() {
        return sSourceType;
    }

    /** The scene of the last ad click. */
    public static int getAdScene() {
        return sAdScene;
    }

    private static String titleOf(AdsItem item) {
        return item.materials == null ? null : item.materials.title;
    }
}

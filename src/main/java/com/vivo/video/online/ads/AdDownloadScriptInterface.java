package com.vivo.video.online.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/**
 * The "downloadAdScript" object of an ad landing page: the page's script can show the app's
 * download button, open the app, or ask whether it is installed.
 */
public class AdDownloadScriptInterface {
    private final Context context;
    private final int fromType;
    private final AdsItem adsItem;
    private final CommonDownLoadApkView downloadView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdDownloadScriptInterface(Context context, int fromType, AdsItem adsItem,
                                     CommonDownLoadApkView downloadView) {
        this.context = context;
        this.fromType = fromType;
        this.adsItem = adsItem;
        this.downloadView = downloadView;
    }

    /** Shows the download button over the page, for an ad that has an app. */
    @JavascriptInterface
    public void showDownloadButton() {
        if (downloadView == null || adsItem == null || adsItem.appInfo == null) {
            return;
        }
        mainHandler.post(() -> downloadView.setVisibility(View.VISIBLE));
    }

    @JavascriptInterface
    public boolean isAppInstalled() {
        return adsItem != null && adsItem.appInfo != null
                && AdDeepLinkHelper.isAppInstalled(context, adsItem.appInfo.appPackage);
    }

    /** Opens the ad's app, through its deep link when it has one. */
    @JavascriptInterface
    public void openApp() {
        mainHandler.post(() -> AdsActionHandler.handleAppClick(context, fromType, adsItem));
    }
}

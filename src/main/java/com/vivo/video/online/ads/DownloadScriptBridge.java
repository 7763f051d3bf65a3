/*
 * Gives the landing page the same script object as its parent, built from an activity.
 */
package com.vivo.video.online.ads;

import android.app.Activity;

import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/** The "downloadAdScript" object of the picture-ad landing page. */
public class DownloadScriptBridge extends AdDownloadScriptInterface {
    /**
     * The activity serves as the parent's context for deep links, app launches and install checks.
     */
    public DownloadScriptBridge(Activity activity, int fromType, AdsItem adsItem, CommonDownLoadApkView downloadView) {
        super(activity, fromType, adsItem, downloadView);
    }
}

/*
 * A second version of the picture H5 ad landing page. It replaces the downloadAdScript bridge with
 * an AppWebDownloadHelper exposed as AppWebClient, using an AdsDownloadReporter as its web
 * callback. The link type parsed from the ad's link URL governs the native download button: type 1
 * hides it and turns every bind call into a no-op. The helper's download states are refreshed on
 * resume and cleared on destroy.
 */
package com.vivo.video.online.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.R;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.AppWebClientJsInterface;
import com.vivo.video.sdk.download.AppWebDownloadHelper;
import com.vivo.video.sdk.download.entity.BaseAdDetailExtraBean;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "图片类h5广告-v2-的落地页")
public class OnlineVideoPictureAdsV2H5Activity extends OnlineVideoPictureAdsH5Activity {

    private AppWebDownloadHelper v2Helper;
    /**
     * Set in initWebDownload; until then it is 0, so shouldShowDownload returns true.
     */
    private int linkType;

    // 启动入口
    public static void startV2(Context context, String url, String title, int fromType, AdsItem adsItem) {
        Intent intent = new Intent(context, OnlineVideoPictureAdsV2H5Activity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        intent.putExtra("h5_from", fromType);
        intent.putExtra("item", adsItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_ads_v2_h5;
    }

    @Override
    protected void initWebDownload() {
        if (adsItem == null) {
            return;
        }
        downloadView = findViewById(R.id.common_downloader_apk_view);
        // This must run before setupDownloadViews, which initContentView calls next, because the
        // show check reads linkType.
        linkType = AdsBeanHelper.getLinkType(adsItem.linkUrl);
        if (linkType == 1) {
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setVisibility(View.VISIBLE);
        }
        BaseAdDetailExtraBean bean = AdsBeanHelper.buildDetailExtra(adsItem);
        // No helper is created when the detail bean cannot be built, which leaves v2Helper null,
        // so onResume and onDestroy skip it.
        if (webView != null && bean != null) {
            v2Helper = new AppWebDownloadHelper(getContext(), webView, bean);
            // The reporter is built without a source, so its report source stays 0 until
            // onStatusChanged sets one.
            v2Helper.setWebCallback(new AdsDownloadReporter(this, adsItem));

            AppWebClientJsInterface appWebClientJsInterface =
                new AppWebClientJsInterface(getContext(), url, v2Helper);
            webView.addJavascriptInterface(appWebClientJsInterface, "AppWebClient");
        }
    }

    @Override
    protected void setupDownloadViews() {
        // Adds style 2 to the parent's styles 5 and 6.
        switch (adsItem.adStyle) {
            case 2:
            case 5:
            case 6:
                if (shouldShowDownload()) {
                    bindDownloadView(downloadView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindDownloadView(CommonDownLoadApkView apkView) {
        // Guards every bind, including the calls from setupDownloadViews, so link type 1 never
        // shows a download button.
        if (shouldShowDownload()) {
            super.bindDownloadView(apkView);
        }
    }

    @Override
    protected RefreshableView createErrorPageView() {
        adController = new AdsWebController(this, this);
        return adController;
    }

    @Override
    public void onDownloadViewHidden(CommonDownLoadApkView apkView) {
        // Unlike the parent, this only hides the button and does not rebind it.
        apkView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (v2Helper != null) {
            v2Helper.resumeDownloadStates();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (v2Helper != null) {
            v2Helper.clearAll();
        }
    }

    private boolean shouldShowDownload() {
        return linkType != 1;
    }
}

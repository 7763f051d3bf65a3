/*
 * Ad detail page with its own layout that exposes a JavaScript bridge named downloadAdScript,
 * which holds the H5 download button. The bridge is added in setupAdViews right after the base
 * initContentView has built the views and started loading linkUrl. Subclasses replace this bridge
 * by overriding setupAdViews.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.os.Bundle;

import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.ads.AdDownloadScriptInterface;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.shortvideo.R;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频H5广告详情页")
public class ShortVideoAdsH5Fragment extends ShortVideoAdsFragment {


    /**
     * Unlike the base factory it stores no ad size, so parseIntentData reads adsSize as 0.0.
     */
    public static ShortVideoAdsH5Fragment newInstance(AdsItem adsItem, int[] location, int from) {
        ShortVideoAdsH5Fragment shortVideoAdsFragment = new ShortVideoAdsH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_ads_item", adsItem);
        bundle.putIntArray("detail_ads_location", location);
        bundle.putInt("detail_ads_from", from);
        shortVideoAdsFragment.setArguments(bundle);
        return shortVideoAdsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_ads_h5_fragment;
    }

    @Override
    public void initContentView() {
        super.initContentView();

        setupAdViews();
    }

    protected void setupAdViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge gets the context, the constant 2, the ad and the H5 download button.
        AdDownloadScriptInterface jsInterface = new AdDownloadScriptInterface(getContext(),
                2, adsItem, h5DownloadApkView);
        webView.addJavascriptInterface(jsInterface, "downloadAdScript");
    }

    @Override
    public void reportAdExposure() {
        if (adsItem == null) {
            return;
        }
        // Same report as the base class: the ad as JSON plus its report parameters.
        AdsReportSdk.getInstance().reportCustom(JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
    }

}

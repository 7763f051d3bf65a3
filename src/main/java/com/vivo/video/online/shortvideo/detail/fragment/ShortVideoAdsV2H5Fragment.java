/*
 * Second H5 ad detail page: instead of the downloadAdScript bridge it registers an AppWebClient
 * bridge backed by an AppWebDownloadHelper, which tracks download states for the web page. The
 * parent's initContentView calls the overridden setupAdViews, so the helper exists before this
 * class sets the main button's visibility from the link type. The helper's states are refreshed in
 * onResume and cleared in onDestroyView.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.os.Bundle;

import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.ads.AdsBeanHelper;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.AppWebClientJsInterface;
import com.vivo.video.sdk.download.AppWebDownloadHelper;
import com.vivo.video.sdk.download.entity.BaseAdDetailExtraBean;
import com.vivo.video.shortvideo.R;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频H5广告-v2-详情页")
public class ShortVideoAdsV2H5Fragment extends ShortVideoAdsH5Fragment {

    /**
     * Stays null when adsItem or its detail extra bean is missing, and the lifecycle methods check
     * for this.
     */
    private AppWebDownloadHelper webJsHelper;
    private int linkType;

    public static ShortVideoAdsV2H5Fragment newInstance2(AdsItem adsItem, int[] location, int from) {
        ShortVideoAdsV2H5Fragment shortVideoAdsFragment = new ShortVideoAdsV2H5Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_ads_item", adsItem);
        bundle.putIntArray("detail_ads_location", location);
        bundle.putInt("detail_ads_from", from);
        shortVideoAdsFragment.setArguments(bundle);
        return shortVideoAdsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_ads_v2_h5_fragment;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Runs after the base onFinish, so it overrides the visibility that adStyle chose for the
        // main button.
        linkType = AdsBeanHelper.getLinkType(adsItem.linkUrl);
        // 链接类型为1时隐藏下载按钮
        if (linkType == 1) {
            downloadApkView.setVisibility(android.view.View.GONE);
        } else {
            downloadApkView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    protected void setupAdViews() {
        if (adsItem == null) {
            return;
        }
        BaseAdDetailExtraBean detailExtraBean = AdsBeanHelper.createDetailExtraBean(adsItem);
        if (webView != null && detailExtraBean != null) {
            // The helper reports through AdsDownloadReporter. The helper and the bridge share
            // webView, and the bridge also gets linkUrl.
            webJsHelper = new AppWebDownloadHelper(getContext(), webView, detailExtraBean);
            webJsHelper.setWebCallback(new AdsDownloadReporter(getContext(), adsItem));
            AppWebClientJsInterface awcji = new AppWebClientJsInterface(getContext(), linkUrl, webJsHelper);
            webView.addJavascriptInterface(awcji, "AppWebClient");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webJsHelper != null) {
            // Download states are refreshed on each resume so the page shows progress made while
            // the fragment was in the background.
            webJsHelper.resumeDownloadStates();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webJsHelper != null) {
            // Runs after the base restores brightness and releases the helper's state with the
            // views.
            webJsHelper.clearAll();
        }
    }
}

/*
 * Implements PostAdsFetcher with no behaviour: getVideoAd returns null, the fetch and report calls
 * do nothing, and adClick returns false. PostAdsManager returns it for an empty tag, so callers
 * always get a usable fetcher.
 */
package com.vivo.video.postads;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.postads.model.PostAdsConfig;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.model.PostAdsReportBean;
import com.vivo.video.postads.model.PostAdsReportParam;

/**
 * 中插广告空封装类
 */
public class EmptyPostAdsFetcher implements PostAdsFetcher {

    @Override
    public PostAdsItem getVideoAd(boolean videoPlayComplete) {
        return null;
    }

    @Override
    public void reportEvent(int event, PostAdsReportParam postAdsReportParam) {

    }

    @Override
    public void fetchVideoAd(FragmentActivity activity, PostAdsConfig postAdsConfig) {

    }

    @Override
    public void reportFacade(String facadeEvent, PostAdsReportBean postAdsReportBean) {

    }

    @Override
    public boolean adClick() {
        return false;
    }
}

package com.vivo.video.postads.model;

import android.support.annotation.Keep;

import com.vivo.video.online.model.AdsItem;

/** The ad for a position: from Toutiao (adType 1) or from the own ad server (adType 2). */
@Keep
public class PostAdsMaterialOutput {
    public int adType;
    public ToutiaoAdsItem touTiaoAd;
    public AdsItem vivoAd;
}

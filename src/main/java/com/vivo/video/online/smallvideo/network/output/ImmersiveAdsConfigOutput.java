package com.vivo.video.online.smallvideo.network.output;

import android.support.annotation.Keep;

/** Switch and frequency of ads between immersive videos. */
@Keep
public class ImmersiveAdsConfigOutput {
    public int isShowAd;
    public int frequencyCount;

    public int getIsShowAd() {
        return isShowAd;
    }

    public int getFrequencyCount() {
        return frequencyCount;
    }
}

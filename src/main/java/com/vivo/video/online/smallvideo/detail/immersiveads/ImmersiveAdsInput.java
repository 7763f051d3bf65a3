/*
 * Request body for an ad shown between immersive videos. The constructor fixes the position, ad
 * count and user agent; the ad type is set afterwards.
 */
package com.vivo.video.online.smallvideo.detail.immersiveads;

import android.support.annotation.Keep;

/** Asks for an ad to show between immersive videos. */
@Keep
public class ImmersiveAdsInput {
    public int position;
    public int adCount;
    public String userAgent;
    /**
     * Stays 0 unless setAdType is called.
     */
    public int adType;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public ImmersiveAdsInput(int position, int adCount, String userAgent) {
        this.position = position;
        this.adCount = adCount;
        this.userAgent = userAgent;
    }

}

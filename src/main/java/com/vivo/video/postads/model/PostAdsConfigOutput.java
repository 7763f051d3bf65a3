package com.vivo.video.postads.model;

import android.support.annotation.Keep;

/** Server switches for post-roll ads. */
@Keep
public class PostAdsConfigOutput {
    /** 0 hides post-roll ads. */
    public int isShowAd;
    /** Most ads shown a day. */
    public int exposureMaxCount;
    /** An ad after every this many short videos. */
    public int frequencyCount;
    /** Seconds an image ad stays. */
    public int imgAdShowTime;
}

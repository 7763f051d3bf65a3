/*
 * Request body that names one small video by its id and partner id, along with a page type and a
 * video type. The constructor sets all four, and they remain public fields afterwards.
 */
package com.vivo.video.online.smallvideo.network.input;

import android.support.annotation.Keep;

/** Asks for one small video's detail. */
@Keep
public class SmallVideoDetailInput {
    public String videoId;
    public String partnerVideoId;
    public int pageType;
    public int videoType;

    public SmallVideoDetailInput(String videoId, String partnerVideoId, int pageType, int videoType) {
        this.videoId = videoId;
        this.partnerVideoId = partnerVideoId;
        this.pageType = pageType;
        this.videoType = videoType;
    }

}

package com.vivo.video.share;

import android.support.annotation.Keep;

/**
 * Request body of the share counter: the shared video, its video type and item type.
 */
@Keep
public class ShareCountAddInput {
    public String videoId;
    public int videoType;
    public int type;

    public ShareCountAddInput(String videoId, int videoType, int type) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
    }
}

/*
 * Request body carrying only the ID of the video to query.
 */
package com.vivo.video.online.net.input;

import android.support.annotation.Keep;

@Keep
public class VideoStateQueryInput {
    public String videoId;

    public VideoStateQueryInput(String videoId) {
        this.videoId = videoId;
    }
}

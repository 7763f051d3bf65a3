/*
 * Request body for a video appeal, pairing the video ID with the appeal reason.
 */
package com.vivo.video.online.net.input;

import android.support.annotation.Keep;

@Keep
public class VideoRepealInput {

    public VideoRepealInput(String videoId, String appealReason) {
        this.videoId = videoId;
        this.appealReason = appealReason;
    }

    public String videoId;
    public String appealReason;
}

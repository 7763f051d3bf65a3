/*
 * Server answer for one small video's detail, holding that video as currentVideo.
 */
package com.vivo.video.online.smallvideo.network.output;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Videos;

/** One small video's detail. */
@Keep
public class SmallVideoDetailOutput {
    public Videos currentVideo;

    public Videos getCurrentVideo() {
        return currentVideo;
    }
}

/*
 * Holds the detail answer's single current video, read through its getter.
 */
package com.vivo.video.online.shortvideo.network.output;

import com.vivo.video.online.model.Videos;

public class ShortVideoDetailOutput {
    private Videos currentVideo;

    public Videos getCurrentVideo() {
        return currentVideo;
    }
}

/*
 * Holds the server videos that one screen-lock short-video request returns, and exposes them only
 * for reading.
 */
package com.vivo.video.online.shortvideo.screenlock;

import com.vivo.video.online.model.Videos;

import java.util.List;

public class ScreenLockShortVideoOutput {
    private List<Videos> videos;

    public List<Videos> getVideos() {
        return videos;
    }
}

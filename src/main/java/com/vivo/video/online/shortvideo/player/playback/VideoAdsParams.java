/*
 * Mutable holder of public fields describing a video and its PostAdsItem for playback, along with
 * display and count settings. Callers read and write the fields directly.
 */
package com.vivo.video.online.shortvideo.player.playback;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.postads.model.PostAdsItem;

public class VideoAdsParams {
    public boolean autoPlay;
    public boolean fullScreen;
    public int position;
    public OnlineVideo video;
    public PostAdsItem adsItem;
    public int playCount;
    public boolean hasCover;

    /**
     * Leaves hasCover false.
     */
    public VideoAdsParams(boolean autoPlay, boolean fullScreen,
                          int position, OnlineVideo video,
                          PostAdsItem adsItem, int playCount) {
        this.autoPlay = autoPlay;
        this.fullScreen = fullScreen;
        this.position = position;
        this.video = video;
        this.adsItem = adsItem;
        this.playCount = playCount;
    }

    public VideoAdsParams(boolean autoPlay, boolean fullScreen,
                          int position, OnlineVideo video,
                          PostAdsItem adsItem, int playCount, boolean hasCover) {
        this.autoPlay = autoPlay;
        this.fullScreen = fullScreen;
        this.position = position;
        this.video = video;
        this.adsItem = adsItem;
        this.playCount = playCount;
        this.hasCover = hasCover;
    }
    /**
     * These three fields are set by neither constructor, so they start as false or 0 until callers
     * assign them.
     */
    public boolean consumed;
    public int eventType;
    public boolean exitDetail;
}

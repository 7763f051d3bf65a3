/*
 * Plain holder for one server page; every field is public and also has an accessor. The raw server
 * items and the parsed list sit side by side.
 */
package com.vivo.video.online.smallvideo.network.output;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** A page of small videos and the channel's banners; response holds the videos once parsed. */
@Keep
public class SmallRecommendVideoListOutput {
    public List<Videos> videos;
    public List<Banner> bannerList;
    /**
     * Null until a loader calls setResponse. Unlike response in the full-screen stream outputs, it
     * is not marked transient.
     */
    public List<OnlineVideo> response;

    public List<Videos> getVideos() {
        return videos;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public List<OnlineVideo> getResponse() {
        return response;
    }

    public void setResponse(List<OnlineVideo> response) {
        this.response = response;
    }
}

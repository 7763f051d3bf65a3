/*
 * Response model for short-video recommendation lists, extending BaseVideoOutput with video
 * groups, entrance modules, entrances, banners and a hasMore paging flag. Each field has a plain
 * getter and setter. getEntrances and setEntrances are a second name for alienEntrances, so both
 * pairs read and write the same list. The private response field holds OnlineVideo items kept
 * apart from the public JSON-facing fields.
 */
package com.vivo.video.online.network.output;

import com.vivo.video.online.storage.OnlineVideo;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.online.model.Videos;

import java.util.List;

/**
 * @Desc : 短视频推荐的输出类
 */
@Keep
public class ShortRecommendVideoListOutput extends BaseVideoOutput {

    public List<Videos> videos;

    public List<EntranceLists> alienEntranceModuleList;

    public List<Entrance> alienEntrances;

    public List<Banner> banners;

    /**
     * Paging flag; when false the list has reached its end.
     */
    public boolean hasMore;

    public List<Videos> getVideos() {
        return videos;
    }

    public List<EntranceLists> getAlienEntranceModuleList() {
        return alienEntranceModuleList;
    }

    public void setAlienEntranceModuleList(List<EntranceLists> alienEntranceModuleList) {
        this.alienEntranceModuleList = alienEntranceModuleList;
    }

    public List<Entrance> getAlienEntrances() {
        return alienEntrances;
    }

    public void setAlienEntrances(List<Entrance> alienEntrances) {
        this.alienEntrances = alienEntrances;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    /**
     * Returns the same alienEntrances list as getAlienEntrances, so a change through either setter
     * is visible through both getters.
     */
    public List<Entrance> getEntrances() {
        return alienEntrances;
    }

    public void setEntrances(List<Entrance> alienEntrances) {
        this.alienEntrances = alienEntrances;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    /**
     * Unlike the other fields this one is private and is reached only through getResponse and
     * setResponse.
     */
    private List<OnlineVideo> response;

    public List<OnlineVideo> getResponse() {
        return response;
    }

    public void setResponse(List<OnlineVideo> response) {
        this.response = response;
    }
}

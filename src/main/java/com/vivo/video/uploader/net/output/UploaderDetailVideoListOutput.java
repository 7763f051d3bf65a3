/*
 * Response for an uploader's video page, extending BaseVideoOutput with paging data and two video
 * lists. hasMore, pcursor, aggregationInfoList and videos are public fields filled from the
 * response and also reachable through getters and setters. onlineVideos is transient, so Gson and
 * Java serialization both skip it and it is not part of the parsed response.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.online.model.AggregationInfoBean;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.network.output.BaseVideoOutput;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/**
 * up主详情中视频列表的输出
 */
@Keep
public class UploaderDetailVideoListOutput extends BaseVideoOutput {

    /** 是否有更多数据 */
    public int hasMore;
    /** pcursor游标值 */
    public String pcursor;
    /** 聚合信息列表 */
    public List<AggregationInfoBean> aggregationInfoList;
    /** 视频列表  */
    public List<Videos> videos;
    /** 不参与序列化的视频列表  */
    public transient List<OnlineVideo> onlineVideos;

    /**
     * Returned as the raw int from the response, with no conversion to a boolean here.
     */
    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Null after deserialization until setOnlineVideos is called, because the field is transient
     * and never parsed.
     */
    public List<OnlineVideo> getOnlineVideos() {
        return onlineVideos;
    }

    public void setOnlineVideos(List<OnlineVideo> onlineVideos) {
        this.onlineVideos = onlineVideos;
    }

    /**
     * Cursor for requesting the next page, left null by Gson when the response has no pcursor key.
     */
    public String getPcursor() {
        return pcursor;
    }

    public void setPcursor(String pcursor) {
        this.pcursor = pcursor;
    }

    public List<Videos> getVideos() {
        return videos;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    public List<AggregationInfoBean> getAggregationInfoList() {
        return aggregationInfoList;
    }

    public void setAggregationInfoList(List<AggregationInfoBean> aggregationInfoList) {
        this.aggregationInfoList = aggregationInfoList;
    }
}

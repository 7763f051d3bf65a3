/*
 * Response body for one page of a UGC video list: raw Videos from the server, a hasMore flag, the
 * next-page cursor pcursor and related aggregation info. onlineVideos is transient, so
 * serialization skips it; the loader fills it from videos before handing the output on.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import android.support.annotation.Keep;

import com.vivo.video.online.model.AggregationInfoBean;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.network.output.BaseVideoOutput;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

@Keep
public class UgcUploaderDetailVideoListOutput extends BaseVideoOutput {
    /**
     * Managers treat only the value 1 as more pages; any other value ends paging.
     */
    public int hasMore;
    public transient List<OnlineVideo> onlineVideos;
    public String pcursor;

    public List<Videos> getVideos() {
        return videos;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    /**
     * Raw server items; UgcUploaderVideoListLoader converts them into onlineVideos.
     */
    public List<Videos> videos;
    //关联播单信息
    public List<AggregationInfoBean> aggregationInfoList;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<OnlineVideo> getOnlineVideos() {
        return onlineVideos;
    }

    public void setOnlineVideos(List<OnlineVideo> onlineVideos) {
        this.onlineVideos = onlineVideos;
    }

    public String getPcursor() {
        return pcursor;
    }

    public void setPcursor(String pcursor) {
        this.pcursor = pcursor;
    }

    public List<AggregationInfoBean> getAggregationInfoList() {
        return aggregationInfoList;
    }

    public void setAggregationInfoList(List<AggregationInfoBean> aggregationInfoList) {
        this.aggregationInfoList = aggregationInfoList;
    }
}

/*
 * Models one row of the aggregation detail list: an integer type plus one payload, which is a
 * video, a list of same-type aggregations or a profile. The delegating constructors leave the
 * unused payloads null. No constructor sets the exposure flag or the owner string; setters fill
 * them later. AggregationPopupView builds type 3 rows with every payload null as its end-of-list
 * footer, and checks for that type so it never adds a second one.
 */
package com.vivo.video.online.aggregation.bean;

import android.support.annotation.Keep;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

@Keep
public class AggregationDetailItemBean {
    // item数据类型（3：没有更多了）
    private int aggregationType;
    // 视频item
    private OnlineVideo onlineVideo;
    // 同类合集item
    private List<SameAggregationBean> sameAggregations;
    // 合集简介
    private ProfileBean profileBean;
    // 是否曝光过
    private boolean isExpose;

    /**
     * Starts null because no constructor assigns it, so getAggregationOwner returns null until
     * setAggregationOwner is called.
     */
    private String aggregationOwner;

    /**
     * Every other constructor delegates here, and isExpose starts false for each new row.
     */
    public AggregationDetailItemBean(int type, OnlineVideo onlineVideo, List<SameAggregationBean> sameAggregations, ProfileBean profile) {
        aggregationType = type;
        this.onlineVideo = onlineVideo;
        this.sameAggregations = sameAggregations;
        this.profileBean = profile;
    }

    public AggregationDetailItemBean(int type, OnlineVideo onlineVideo) {
        this(type, onlineVideo, null, null);
    }

    public AggregationDetailItemBean(int type, List<SameAggregationBean> sameAggregations) {
        this(type, null, sameAggregations, null);
    }

    public AggregationDetailItemBean(int type, ProfileBean profile) {
        this(type, null, null, profile);
    }

    public int getAggregationType() {
        return aggregationType;
    }

    public void setAggregationType(int aggregationType) {
        this.aggregationType = aggregationType;
    }

    public OnlineVideo getOnlineVideo() {
        return onlineVideo;
    }

    public void setOnlineVideo(OnlineVideo onlineVideo) {
        this.onlineVideo = onlineVideo;
    }

    public List<SameAggregationBean> getSameAggregations() {
        return sameAggregations;
    }

    public void setSameAggregations(List<SameAggregationBean> sameAggregations) {
        this.sameAggregations = sameAggregations;
    }

    public boolean isExpose() {
        return isExpose;
    }

    public void setExpose(boolean expose) {
        isExpose = expose;
    }

    public String getAggregationOwner() {
        return aggregationOwner;
    }

    public void setAggregationOwner(String aggregationOwner) {
        this.aggregationOwner = aggregationOwner;
    }

    public ProfileBean getProfileBean() {
        return profileBean;
    }

    public void setProfileBean(ProfileBean profileBean) {
        this.profileBean = profileBean;
    }
}

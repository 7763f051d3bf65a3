/*
 * Carries the fields of explore-page and collection reports as private strings whose JSON keys
 * come from @SerializedName, so renaming a Java field leaves its key unchanged.
 * ExploreDataReportHelper builds a fresh instance for each event with the no-arg constructor and
 * calls only the setters that event needs; every other field stays null. Int and boolean inputs
 * are converted to strings before they are set. @Keep marks the class to be retained by code
 * shrinking.
 */
package com.vivo.video.sdk.report.inhouse.explore;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 这个类曝光和点击埋点公用
 */
@Keep
public class ExploreDataReportBean {

    /**
     * Values for refresh_type. reportExplorePagerRefresh stores its int with String.valueOf, so
     * REFRESH_TYPE_CLICK_BOTTOM_TAB is sent as "3".
     */
    public static final int REFRESH_TYPE_PUSH = 1;
    public static final int REFRESH_TYPE_PULL = 2;
    public static final int REFRESH_TYPE_CLICK_BOTTOM_TAB = 3;
    public static final int REFRESH_TYPE_CLICK_TOB_CHANNEL = 4;

    /**
     * 频道id
     */
    @SerializedName("channel_id")
    private String channelId;
    /**
     * 请求id
     */
    @SerializedName("request_id")
    private String requestId;
    /**
     * 模块位置
     */
    @SerializedName("module_position")
    private String modulePosition;
    /**
     * 算法id
     */
    @SerializedName("alg_id")
    private String algId;
    /**
     * 内容id
     */
    @SerializedName("content_id")
    private String contentId;
    /**
     * upid
     */
    @SerializedName("up_id")
    private String upId;
    /**
     * up 来源
     */
    @SerializedName("up_source")
    private String upSource;
    /**
     * 内容位置
     */
    @SerializedName("content_position")
    private String contentPosition;
    /**
     * 刷新类型
     */
    @SerializedName("refresh_type")
    private String refreshType;
    /**
     * 是否为短视频
     */
    @SerializedName("video_type")
    private String videoType;
    /**
     * Banner 位置.
     */
    @SerializedName("banner_pos")
    private String bannerPos;

    /**
     * Banner 样式类型.
     */
    @SerializedName("banner_type")
    private String bannerType;

    /**
     * Banner 内容.
     */
    @SerializedName("banner_content")
    private String bannerContent;

    /**
     * 包含该视频的合集ID
     */
    @SerializedName("collection_id")
    private String collectionId;

    /**
     * collection_id 所属的模块id
     */
    @SerializedName("module_id")
    private String moduleId;

    /**
     * 合集页面的模块 ID
     */
    @SerializedName("from_module_id")
    private String fromModuleId;

    /**
     * 合集页面的频道 ID
     */
    @SerializedName("from_channel_id")
    private String fromChannelId;

    public String getChannelId() {
        return channelId;
    }

    /**
     * Set by every helper event except the two list-collection reports, which use fromChannelId
     * instead.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Pager refresh and the explore and module exposures fill this from AlgDataManger with
     * argument 1302. The two video events pass the caller's reqId through unchanged.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getModulePosition() {
        return modulePosition;
    }

    /**
     * Receives a caller string for module and video events and String.valueOf of the int for the
     * collection click. The see-more event also stores its see-more position here.
     */
    public void setModulePosition(String modulePosition) {
        this.modulePosition = modulePosition;
    }

    public String getAlgId() {
        return algId;
    }

    public void setAlgId(String algId) {
        this.algId = algId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUpSource() {
        return upSource;
    }

    public void setUpSource(String upSource) {
        this.upSource = upSource;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getContentPosition() {
        return contentPosition;
    }

    /**
     * Set only by the video exposure and video click events.
     */
    public void setContentPosition(String contentPosition) {
        this.contentPosition = contentPosition;
    }

    public String getRefreshType() {
        return refreshType;
    }

    /**
     * Holds the refresh type as a decimal string; only the pager refresh event sets it.
     */
    public void setRefreshType(String refreshType) {
        this.refreshType = refreshType;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * The helper writes "1" when isShortVideo is true and "0" otherwise; only the two video events
     * set it.
     */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getBannerPos() {
        return bannerPos;
    }

    /**
     * Banner position, type and content are set together, only by the banner exposure and click
     * events. Position and type are decimal strings, and bannerContent receives the banner ID.
     */
    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerContent() {
        return bannerContent;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public String getCollectionId() {
        return collectionId;
    }

    /**
     * collectionId is set by both collection click events. moduleId is set only by
     * reportExploreCollectClick; the list-collection events use fromModuleId instead.
     */
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getFromModuleId() {
        return fromModuleId;
    }

    /**
     * The from-fields are set only by the two list-collection events.
     */
    public void setFromModuleId(String fromModuleId) {
        this.fromModuleId = fromModuleId;
    }

    public String getFromChannelId() {
        return fromChannelId;
    }

    public void setFromChannelId(String fromChannelId) {
        this.fromChannelId = fromChannelId;
    }

    /**
     * The text lists channelId through refreshType only, so videoType and the banner and
     * collection fields never appear in it.
     */
    @Override
    public String toString() {
        return "ExploreDataReportBean{" +
                "channelId='" + channelId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", modulePosition='" + modulePosition + '\'' +
                ", algId='" + algId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", upId='" + upId + '\'' +
                ", upSource='" + upSource + '\'' +
                ", contentPosition='" + contentPosition + '\'' +
                ", refreshType='" + refreshType + '\'' +
                '}';
    }
}

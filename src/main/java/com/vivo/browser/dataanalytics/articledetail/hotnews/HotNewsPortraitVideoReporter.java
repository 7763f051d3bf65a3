/*
 * Carries the context of one portrait video for HotNewsPortraitVideoReportHelper, which copies
 * each field into a report. The two constructors suit two entry points: one takes a channel name,
 * the other a hotspot id, hotspot name and position. Whatever a constructor does not take stays
 * null until a setter fills it. All values are strings, including the clip length.
 */
package com.vivo.browser.dataanalytics.articledetail.hotnews;

import android.support.annotation.Keep;

@Keep
public class HotNewsPortraitVideoReporter {
    //视频id
    private String mVideoId;
    //频道名称
    private String mChannelName;
    //tab 名称
    private String mBottomTabName;
    //热点id
    private String mHotSpotId;
    //热点名称
    private String mHotName;
    //视频位置
    private String mPosition;
    //视频播放时长
    private String mVideoDuration;
    //request_id
    private String mRequestId;

    /**
     * Hotspot id, hotspot name and position stay null with this constructor.
     */
    public HotNewsPortraitVideoReporter(String videoId, String channelName, String bottomTabName, String videoDuration, String requestId) {
        mVideoId = videoId;
        mChannelName = channelName;
        mBottomTabName = bottomTabName;
        mVideoDuration = videoDuration;
        mRequestId = requestId;
    }

    /**
     * Channel name stays null with this constructor, so the helper sends null as module_name
     * unless setChannelName is called first.
     */
    public HotNewsPortraitVideoReporter(String videoId, String bottomTabName, String spotId, String hotName, String position, String videoDuration, String requestId) {
        mVideoId = videoId;
        mBottomTabName = bottomTabName;
        mHotSpotId = spotId;
        mHotName = hotName;
        mPosition = position;
        mVideoDuration = videoDuration;
        mRequestId = requestId;

    }


    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setBottomTabName(String bottomTabName) {
        mBottomTabName = bottomTabName;
    }

    public void setHotSpotId(String hotSpotId) {
        mHotSpotId = hotSpotId;
    }

    public void setHotName(String hotName) {
        mHotName = hotName;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public void setVideoDuration(String videoDuration) {
        mVideoDuration = videoDuration;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getBottomTabName() {
        return mBottomTabName;
    }

    public String getHotSpotId() {
        return mHotSpotId;
    }

    public String getHotName() {
        return mHotName;
    }

    public String getPosition() {
        return mPosition;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public String getRequestId() {
        return mRequestId;
    }
}

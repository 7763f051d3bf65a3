/*
 * Holds A/B-test and feature-switch values that Gson fills from a JSON block, with @Keep keeping
 * the field names intact for reflection. Most switches are ints or strings whose meaning is
 * interpreted by the callers that read them. Fields with an initializer keep that value when the
 * JSON omits the key, because Gson builds the object through its implicit no-arg constructor.
 */
package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AbTest {

    @SerializedName("log_size")
    public int log_size;//日志文件大小
    @SerializedName("bulletUiSwitch")
    public String bulletUiSwitch;//弹幕样式开关
    @SerializedName("warnLogSwitch")
    public int warnLogSwitch;//warn开关
    @SerializedName("smallInnerStream")
    public String smallInnerStream;//小屏播放控制
    @SerializedName("memoryOptimizeSwitch")
    public int memoryOptimizeSwitch;//APP内存优化开关
    @SerializedName("crashSwitch")
    public int crashSwitch;//crash开关
    @SerializedName("crashTime")
    public int crashTime;//crash时间间隔

    public int shortToLongPermanent;
    /**
     * Defaults to 6 whenever the response carries no pauseAdFrequency key.
     */
    public int pauseAdFrequency = 6;

    @SerializedName("isShowDownloadButton")
    public String isShowDownloadButton;

    public int linearResource;//短-长联动竖版样式ab测试

    /**
     * These three default to 1, so the small-screen title, user name and like count keep the value
     * 1 unless the response sends another.
     */
    public int smallTitle  = 1;
    public int smallUserName  = 1;
    public int smallLikeCount  = 1;
    @SerializedName("playMaxCnt")
    public int playMaxCnt;

    public int isPrintFd;

    public int fullScreenRoll;//视频全屏播放时是否支持上下滑动切换

    public int fullScreenRollStream;//视频全屏播放时的上下滑流类型

    public int longDetailRecommend;//长视频详情页推荐流类型

    public int liveChannelStyle;//直播频道样式

    public String liveIconType;//直播图标

    public int middleAdsSwitch; //广告中插开关

    public int rcmdReply; //展示推荐回复

    //点赞时间戳提醒开关
    public int likeRemindSwitch;
    //通知栏提醒开关
    public int notificationRemindSw;
    //评论提醒开关
    public int commentRemindSwitch;
    //作者更新提醒开关
    public int uploaderRemindSwitch;

    public int activeImproveSwitch;
    public String showRankAndLevel;//是否显示等级和排名
}

/*
 * Gathers the event id strings for UGC reporting as interface constants. Any class can reference
 * them, or implement the interface to use them unqualified.
 */
package com.vivo.video.sdk.report.inhouse.single;

public interface UgcReportConstant {
    /**
     * 用户使用时长 分两部分上报，第一部分入口软件启动次数
     */
    String EVENT_APP_EXPOSE_TIME = "00005|156";
    /**
     * Changing a value changes the id sent by every event that uses this constant.
     */
    String EVENT_APP_LAUNCH = "00001|156";

    /**
     * 播放失败打点
     */
    String EVENT_PLAY_FAILED = "00007|156";

    /**
     * 播放发生卡顿打点
     */
    String EVENT_PLAY_STUCK = "00008|156";

    /**
     * 播放等待时长
     */
    String EVENT_PLAY_WAIT_TIME = "00006|156";

    /**
     * ugc视频播放器sdk的各阶段耗时上报
     */
    String EVENT_UGC_PLAYER_SDK_INFO = "00018|156";

    /**
     * ugc视频播放首次渲染的时长上报
     */
    String EVENT_UGC_FIRST_RENDER_PLAY_ELAPSED_TIME = "00015|156";

    /**
     * ugc视频播放重定向的时长上报
     */
    String EVENT_UGC_REDIRECT_PLAY_ELAPSED_TIME = "00014|156";

    /**
     * ugc视频的开始播放耗时上报
     */
    String EVENT_UGC_START_PLAY_ELAPSED_TIME = "00013|156";

    /**
     * 用户未播放视频即离开ugc播放页面
     */
    String EVENT_UGC_VIDEO_UNPLAY_LEAVE = "00020|156";
}

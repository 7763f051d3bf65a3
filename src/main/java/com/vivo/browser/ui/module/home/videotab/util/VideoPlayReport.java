/*
 * Static playback reporting helpers for play start, progress, exposure and play errors. Each
 * builds a fresh string map and sends it through DataReporter's delayed trace report under its own
 * fixed event id. The four reports share the article id, pass-through value, position or progress,
 * and refresh source fields, and each adds its own. Numbers are converted with String.valueOf;
 * strings are stored as given.
 */
package com.vivo.browser.ui.module.home.videotab.util;

import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayReport {
    // 播放上报
    public static void reportPlay(String articleId, String velocity, int playPosition, String videoDuration, int source, String v_id) {
        Map<String,String> info = new HashMap<>();
        info.put("vid", articleId); //文章id
        info.put("id", velocity);   //透传参数
        info.put("position", String.valueOf(playPosition)); //视频开始播放的位置
        info.put("duration", videoDuration); //视频总时长
        info.put("src", String.valueOf(source));  //刷新来源
        // The source id arrives as v_id but is stored under "type", while the article id takes
        // "vid".
        info.put("type", v_id);  //视频源id
        DataReporter.reportTraceDelayedType1("069|002|01|006", info);
    }

    // 进度上报
    public static void reportProgress(String articleId, String velocity,  int playPosition, String videoDuration, int source) {
        // Same fields as the play report minus the source id, so progress events carry no "type".
        Map<String,String> info = new HashMap<>();
        info.put("vid", articleId);   //文章id
        info.put("id", velocity);   //透传参数
        info.put("position", String.valueOf(playPosition)); //视频播放位置
        info.put("duration", videoDuration); //视频总时长
        info.put("src", String.valueOf(source));  //刷新来源
        DataReporter.reportTraceDelayedType1("069|003|01|006", info);
    }

    // 曝光上报
    public static void reportExposure(String velocity, String vid, String video_url, String message_id, long video_pos, String v_id, int src, String duration) {
        Map<String,String> info = new HashMap<>();
        info.put("id", velocity); //透传参数
        info.put("vid", vid); //文章id
        info.put("vurl", video_url); //视频真三方url
        info.put("weburl", message_id);  //文章通用url
        info.put("type", v_id); //视频源id
        // Here "duration" holds the playback progress and the total length moves to
        // "video_duration", unlike the play and progress reports, where "duration" is the total
        // length.
        info.put("duration", String.valueOf(video_pos)); //视频播放进度
        info.put("src", String.valueOf(src));    //刷新来源
        info.put("video_duration", duration); //视频总时长
        DataReporter.reportTraceDelayedType1("069|001|05|006", info);
    }

    // 出错上报
    public static void reportPlayError(String velocity, String vid, String video_url, String message_id,  long video_pos, String errCode, String errMsg, String errTime, int src) {
        // The error report reuses the exposure fields except for "type" and "video_duration", and
        // adds the error code, message and time.
        Map<String,String> info = new HashMap<>();
        info.put("id", velocity);   //透传参数
        info.put("vid", vid);   //文章id
        info.put("vurl", video_url);   //视频真三方url
        info.put("weburl", message_id);   //文章通用url
        info.put("duration", String.valueOf(video_pos)); //视频播放进度
        info.put("errcode", errCode);   //视频播放报错的重点错误码
        info.put("errmsg", errMsg);    //视频播放报错中文释义
        info.put("errtime", errTime);  //视频播放错误发生时间
        info.put("src", String.valueOf(src));     //刷新来源
        // The error time is passed through as a caller-formatted string; nothing here reads or
        // checks it.
        DataReporter.reportTraceDelayedType1("069|001|160|006", info);
    }
}

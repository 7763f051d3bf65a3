/*
 * Collects static helpers that each turn a UI or playback event into a string-to-string parameter
 * map and hand it to DataReporter under a fixed event id. Some build the map with the
 * DataAnalyticsMapUtil builder, others with a plain HashMap. No method keeps state, so calls can
 * come in any order. Several methods return without reporting when a key identifier is empty, and
 * a few add a pendant version field only on the pendant path.
 */
package com.vivo.browser.dataanalytics;

import android.text.TextUtils;

import com.vivo.browser.feeds.article.INewsSource;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报调用者
 */
public class AnalyticsReporter {

    /**
     * Builds the click map with docId passed to setWebUrl, the long duration as a decimal string
     * and articleSource under the source key; video_duration and position are added to the map
     * after build().
     */
    public static void reportArticleClick(String videoUrl, String docId, long duration, String from, String src, String sub2, int articleSource, String id, String videoDuration, int position) {
        DataAnalyticsMapUtil reportMap = DataAnalyticsMapUtil.create().setWebUrl(docId).setVideoUrl(videoUrl).setDuration(String.valueOf(duration)).
                putValue("module", from).putValue("src", src).putValue("sub2", sub2).putValue("source", String.valueOf(articleSource)).putValue("id", id).build();
        // TextUtils.equals treats a null against a string as unequal, so a null sub2 never adds
        // the pendant version; a match needs sub2 to be exactly the decimal form of
        // SUB_NEW_PENDANT's value.
        if (TextUtils.equals(sub2, String.valueOf(BrowserOpenFrom.SUB_NEW_PENDANT.getValue()))) {
            reportMap.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        reportMap.put("video_duration", videoDuration);
        reportMap.put("position", String.valueOf(position));
        DataReporter.reportTraceDelayedType1("002|001|05", reportMap);
    }

    /**
     * articleMode is sent under the src key; pendant_version follows the same sub2 check as
     * reportArticleClick.
     */
    public static void reportModuleClick(String from, String id, String sub2, int articleMode) {
        DataAnalyticsMapUtil reportMap = DataAnalyticsMapUtil.create().putValue("module", from).putValue("id", id).
                putValue("sub2", sub2).putValue("src", String.valueOf(articleMode)).build();
        if (TextUtils.equals(String.valueOf(BrowserOpenFrom.SUB_NEW_PENDANT.getValue()), sub2)) {
            reportMap.putValue("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("001|005|01|006", reportMap);
    }

    /**
     * 播放错误上报
     */
    public static void reportVideoError(String videoUrl, String url, String vid, String errCode, String errMessage, int articleSource, boolean isXiJiuJump) {

        // The same url fills both the web url field and the wurl key, and errtime is the
        // wall-clock milliseconds taken when this method runs.
        DataAnalyticsMapUtil reportMap = DataAnalyticsMapUtil.create().setWebUrl(url).setVideoUrl(videoUrl).
                putValue("vid", vid).putValue("errcode", errCode).putValue("errmsg", errMessage).
                putValue("errtime", String.valueOf(System.currentTimeMillis())).
                putValue("wurl", url).putValue("src", String.valueOf(articleSource)).build();
        // Here the pendant version depends on the caller's isXiJiuJump flag rather than on sub2.
        if (isXiJiuJump) {
            reportMap.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        String eventId = "001|005|26";
        // In the news app the event id gains a suffix, e.g. 001|005|26 becomes 001|005|26|127;
        // otherwise the base id is sent.
        if (AppPackageUtils.isNewsApp()) {
            eventId = eventId.concat("|127");
        }
        DataReporter.reportTraceDelayedType1(eventId, reportMap);
    }

    /**
     * 源响应错误上报
     */
    public static void reportSourceError(@INewsSource.Source int source, String errorCode) {
        // Nothing is reported for a null or empty errorCode.
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        DataAnalyticsMapUtil reportMap = DataAnalyticsMapUtil.create().putValue("source", String.valueOf(source)).putValue("errorcode", errorCode);
        // Unlike the other methods this goes through the immediate monitor path, with "0" as its
        // second argument.
        DataReporter.reportMonitorImmediate("00003|016", String.valueOf(0), reportMap);
    }

    public static void reportType(String type) {
        DataAnalyticsMapUtil reportMap = DataAnalyticsMapUtil.create().putValue("type", type).build();
        DataReporter.reportTraceDelayedType1("000|002|01|006", reportMap);
    }

    public static void reportModuleShow(String module) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("module", module);
        DataReporter.reportTraceDelayedType1("001|036|169|006", params);
    }

    /**
     * score is sent under the status key; this and reportSportsMatch send the same four keys and
     * differ only in event id.
     */
    public static void reportSportsScore(String name, String score, String team1, String team2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sportsName", name);
        params.put("status", score);
        params.put("team1Name", team1);
        params.put("team2Name", team2);
        DataReporter.reportTraceDelayedType1("226|002|02|006", params);
    }

    public static void reportSportsMatch(String name, String score, String team1, String team2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sportsName", name);
        params.put("status", score);
        params.put("team1Name", team1);
        params.put("team2Name", team2);
        DataReporter.reportTraceDelayedType1("226|002|01|006", params);
    }

    public static void reportSportsUrl(String name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", name);
        DataReporter.reportTraceDelayedType1("226|002|169|006", params);
    }

    public static void reportSectionShow(String nav, String num, String tab) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", nav);
        params.put("count", num);
        params.put("sec_name", tab);
        DataReporter.reportTraceDelayedType1("204|005|02|006", params);
    }

    /**
     * Keys do not follow parameter names: url is stored as name, id as sec_url, name as sec_name
     * and count as sec_position.
     */
    public static void reportSectionClick(String url, String id, String name, String count) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", url);
        params.put("sec_url", id);
        params.put("sec_name", name);
        params.put("sec_position", count);
        DataReporter.reportTraceDelayedType1("204|005|01|006", params);
    }

    public static void reportChannelShow(String pos) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", pos);
        DataReporter.reportTraceDelayedType1("206|001|02|127", params);
    }

    public static void reportChannelBlank() {
        // Sends the event with a null parameter map.
        DataReporter.reportTraceDelayedType1("206|001|169|127", null);
    }

    public static void reportChannelReset() {
        // Uses the plain report call with only an event id.
        DataReporter.report("206|002|02|127");
    }

    public static void reportChannelSwitch(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        DataReporter.reportTraceDelayedType1("206|003|01|127", params);
    }

    /**
     * Skips reporting when id is empty; otherwise id goes under video_id for videos and doc_id for
     * articles, alongside comment_id.
     */
    public static void reportCommentShow(boolean isVideo, String id, String commentId) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (isVideo) {
            params.put("video_id", id);
        } else {
            params.put("doc_id", id);
        }
        params.put("comment_id", commentId);
        DataReporter.reportTraceDelayedType1("207|001|02|127", params);
    }

    /**
     * Same key choice and empty-id guard as reportCommentShow, under the click event id.
     */
    public static void reportCommentClick(boolean isVideo, String id, String commentId) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (isVideo) {
            params.put("video_id", id);
        } else {
            params.put("doc_id", id);
        }
        params.put("comment_id", commentId);
        DataReporter.reportTraceDelayedType1("207|001|01|127", params);
    }

    //评论结果
    //uuid 用户id
    //docId 文章id
    //resultcode 评论结果
    public static void reportCommentResult(String uuid, String docId, String resultcode) {
        // Both this and reportVideoProgress drop the event when the document id is empty, and both
        // use the single delayed default path instead of the trace path.
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", uuid);
        params.put("doc_id", docId);
        params.put("resultcode", resultcode);
        DataReporter.reportSingleDelayedDefault("10021|127", params);
    }

    //视频播放进度
    //doc_id 文章id
    //video_duration 总时长
    //play_duration 播放时长
    public static void reportVideoProgress(String session_id, String request_id, String module_id, String doc_id, String video_duration, String play_duration) {
        if (TextUtils.isEmpty(doc_id)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_id", session_id);
        params.put("request_id", request_id);
        params.put("module_id", module_id);
        params.put("doc_id", doc_id);
        params.put("video_duration", video_duration);
        params.put("play_duration", play_duration);
        DataReporter.reportSingleDelayedDefault("10022|127", params);
    }
}

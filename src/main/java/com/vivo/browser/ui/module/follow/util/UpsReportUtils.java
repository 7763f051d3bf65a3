/*
 * Sends analytics events through DataReporter. Each public method builds a map of string values
 * and passes it with a fixed event id. Most events are stateless, but read-duration tracking is
 * not: onUpPageReadStart records a start time per up id in the static readStartTimes map, and
 * onUpPageReadEnd looks that time up to report the elapsed milliseconds. An end with no recorded
 * start reports nothing. reportFollowBtn and reportFollowClick forward to reportFollowBtnClick, so
 * all three send the same event.
 */
package com.vivo.browser.ui.module.follow.util;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.jsinterface.follow.APInfoBean;
import com.vivo.browser.feeds.article.NewsTags;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class UpsReportUtils {

    /**
     * src and type are sent as decimal strings, so a src of 3 is sent as "3".
     */
    public static void reportFollowBtnClick(@FollowBtnSrc int src, @FollowBtnType int type) {
        LogUtils2.debug("UpReport","follow btn click,src:" + src + "," + "type:" + type);
        Map<String, String> params = new HashMap<>();
        params.put("src", String.valueOf(src));
        params.put("type", String.valueOf(type));
        DataReporter.reportTraceDelayedType1("000|049|01|006", params);
    }

    public static void reportCancelFollowBtnClick(@CancelFollowBtnSrc int src) {
        LogUtils2.debug("UpReport","cancel follow btn click,src:" + src);
        Map<String, String> params = new HashMap<>();
        params.put("src", String.valueOf(src));
        DataReporter.reportTraceDelayedType1("000|050|01|006", params);
    }

    public static void reportUpPageEnter(@UpPageSrc int src) {
        LogUtils2.debug("UpReport","enter up page,src:" + src);
        Map<String, String> params = new HashMap<>();
        params.put("src", String.valueOf(src));
        DataReporter.reportTraceDelayedType1("000|051|01|006", params);
    }

    /**
     * id, url and upId are placed in the map as given, so a null argument becomes a null value.
     */
    public static void reportUpPageNewsClick(String id, String url, int src,
                                             @APInfoBean.UpPageNewsType int newsType, int pos, String upId) {
        LogUtils2.debug("UpReport","up page news click,id:" + id + "\n" + "url:" + url + "\n" + "src:" + src + "," +
                "newstype:" + newsType + "," + "pos:" + pos + "," + "upid:" + upId);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("url", url);
        params.put("src",String.valueOf(src));
        params.put("news_type", String.valueOf(newsType));
        params.put("position", String.valueOf(pos));
        params.put("up_id", upId);
        DataReporter.reportTraceDelayedType1("160|001|01|006", params);
    }

    /**
     * Sends the same keys as reportUpPageNewsClick, but the newsType parameter carries no
     * annotation and the event id differs.
     */
    public static void reportUpPageNewsClickAlt(String id, String url, int src,
                                             int newsType, int pos, String upId) {
        LogUtils2.debug("UpReport","up page news click,id:" + id + "\n" + "url:" + url + "\n" + "src:" + src + "," +
                "newstype:" + newsType + "," + "pos:" + pos + "," + "upid:" + upId);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("url", url);
        params.put("src",String.valueOf(src));
        params.put("news_type", String.valueOf(newsType));
        params.put("position", String.valueOf(pos));
        params.put("up_id", upId);
        DataReporter.reportTraceDelayedType1("160|001|02|006", params);
    }

    /**
     * 这三个用来上报up页二级页的停留时间
     */
    private static Map<String, Long> readStartTimes = new HashMap<>();

    /**
     * An empty or null upId is ignored. Calling again for the same id overwrites the start time,
     * so the duration is measured from the latest start.
     */
    public static void onUpPageReadStart(String upId) {
        if (TextUtils.isEmpty(upId)) {
            return;
        }
        LogUtils2.debug("UpReport","up page read start:" + upId);
        readStartTimes.put(upId, System.currentTimeMillis());
    }


    public static void onUpPageReadEnd(String upId) {
        if (TextUtils.isEmpty(upId)) {
            return;
        }
        // The start entry stays in the map after reporting. A later end for the same id measures
        // from that same start unless onUpPageReadStart is called again.
        Long startTime = readStartTimes.get(upId);
        if (null == startTime) {
            LogUtils2.debug("UpReport","invalid end,return!:" + upId);
            return;
        }
        LogUtils2.debug("UpReport","up page read end:" + upId);
        // The absolute value keeps the duration positive even if the clock moved backward. For
        // example, a start at 1000 ms and an end at 4500 ms report 3500.
        reportUpPageReadDuration(Math.abs(System.currentTimeMillis() - startTime),upId);
    }

    private static void reportUpPageReadDuration(long duration,String upId) {
        LogUtils2.debug("UpReport","up page read ,duration:" + duration + ",upid:" + upId);
        Map<String, String> params = new HashMap<>();
        params.put("duration",String.valueOf(duration));
        params.put("up_id", upId);
        DataReporter.reportTraceDelayedType1("160|000|30|006", params);
    }

    /**
     * Sends no parameters, and neither does reportUpListRefresh.
     */
    public static void reportUpListPull() {
        DataReporter.reportTraceDelayedType1("159|002|01|006", null);
    }

    public static void reportUpListRefresh() {
        DataReporter.reportTraceDelayedType1("159|003|01|006", null);
    }

    /**
     * A null bean sends nothing. Click and exposure share buildUpNewsParams and differ only in the
     * event id.
     */
    public static void reportUpNewsClick(UpNewsBean news, int position,boolean fromComment) {
        if (news == null) {
            return;
        }
        Map<String, String> params = buildUpNewsParams(news, position, fromComment);
        DataReporter.reportTraceDelayedType1("159|001|02|006", params);
    }

    public static void reportUpNewsExpose(UpNewsBean news, int position,boolean fromComment) {
        if (news == null) {
            return;
        }
        Map<String, String> params = buildUpNewsParams(news, position, fromComment);
        DataReporter.reportTraceDelayedType1("159|001|01|006", params);
    }

    /**
     * news must be non-null; both callers check this before calling.
     */
    private static Map<String,String> buildUpNewsParams(UpNewsBean news ,int position,boolean fromComment) {
        Map<String, String> params = new HashMap<>();
        params.put("url", news.url);
        params.put("title", news.title);
        // The module key is present only when fromComment is true.
        if (fromComment) {
            params.put("module", "关注");
        }
        params.put("id", news.docId);
        params.put("position", String.valueOf(position));
        params.put("src", String.valueOf(news.source));
        // sub3 is "1" for newsType 0 and "2" for any other type.
        params.put("sub3", news.newsType == 0 ? "1" : "2");
        String subImgs = "0";
        // The first match wins: newsType 1 gives "4" and newsType 2 gives "5". Otherwise, no
        // images gives "0"; type "headlines" or imageType 3 gives "1"; three or more images give
        // "3"; one or two give "2". For example, newsType 0, type "normal", imageType 0 and two
        // images give "2".
        if (news.newsType == 1) {
            subImgs = "4";
        } else if (news.newsType == 2) {
            subImgs = "5";
        } else if(CommonUtils.isListEmpty(news.images)) {
            subImgs = "0";
        } else if("headlines".equalsIgnoreCase(news.type)||news.imageType == 3){
            subImgs = "1";
        }else if(news.images.size() >= 3){
            subImgs = "3";
        }else{
            subImgs = "2";
        }
        params.put("sub6",subImgs);
        // A source of 1 gets the first provider label; every other source value gets the second.
        params.put("news_providers", news.source == 1 ? "头条" : "一点");
        // cover_url is added only when an image exists, unlike "images" in UpArticleUtils, which
        // falls back to "".
        if (!CommonUtils.isListEmpty(news.images)) {
            params.put("cover_url", news.images.get(0));
        }

        params.put("enter_src", fromComment ? "2" : "1");
        // label_info is the joined parent tags when tags are set; otherwise it is whatever
        // NewsTags.toJson returns for null.
        if (news.tags != null) {
            params.put("label_info",NewsTags.joinArray(news.tags.getParentTags()).toString());
        } else {
            params.put("label_info",NewsTags.toJson(null));
        }
        return params;
    }

    /**
     * 进入关注页面
     */
    public static void reportFollowPageEnter(boolean fromComment) {
        // enter_src uses the same encoding as buildUpNewsParams: "2" when opened from a comment
        // and "1" otherwise. This event goes through reportSingleDelayedDefault rather than the
        // trace reporter.
        Map<String, String> params = new HashMap<>();
        params.put("enter_src", fromComment ? "2" : "1");
        DataReporter.reportSingleDelayedDefault("00165|006", params);
    }


    public @interface FollowBtnSrc{}

    @interface FollowBtnType{}

    @interface CancelFollowBtnSrc{}

    public @interface UpPageSrc{}

    /**
     * Forwards to reportFollowBtnClick with the same arguments, so it sends the identical event.
     */
    public static void reportFollowBtn(@FollowBtnSrc int src, @FollowBtnType int type) {
        reportFollowBtnClick(src, type);
    }

    private boolean reportFlag;

    public void setReportFlag(boolean reportFlag) {
        this.reportFlag = reportFlag;
    }

    /** A tap on a follow button outside the follow pages; same event as reportFollowBtnClick. */
    public static void reportFollowClick(@FollowBtnSrc int src, @FollowBtnType int type) {
        reportFollowBtnClick(src, type);
    }
}

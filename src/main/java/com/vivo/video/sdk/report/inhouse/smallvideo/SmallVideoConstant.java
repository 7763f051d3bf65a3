/*
 * Holds the event id strings for small-video reporting, plus the UgcFrom source codes. Most ids
 * are fixed literals, but two depend on HostApp.isNews(). That call runs once, when the class is
 * initialized, so those two values stay fixed for the life of the process.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

import com.vivo.video.baselibrary.HostApp;

/**
 * 小视频上报埋点
 */
public class SmallVideoConstant {
    public static final String EVENT_TAB_PAGE_EXPOSURE = "004|001|02|051";
    public static final String EVENT_TAB_PAGE_REFRESH = "004|002|29|051";
    public static final String EVENT_TAB_RESOURCE_CLICK = "011|004|01|051";
    public static final String EVENT_TAB_RESOURCE_EXPOSURE = "004|003|02|051";
    /**
     * This is not a compile-time constant because it calls a method, so callers read it at run
     * time instead of having the value copied in. The news host gets one id and every other host
     * gets the other.
     */
    public static final String EVENT_DETAIL_PAGE_EXPOSURE = HostApp.isNews()
            ? "10002|127" : "011|001|02|051";
    public static final String EVENT_DETAIL_PAGE_REFRESH = "011|002|29|051";
    public static final String EVENT_DETAIL_PAGE_SHARE = "011|009|01|051";
    public static final String EVENT_DETAIL_PAGE_LIKED = "011|007|01|051";
    public static final String EVENT_DETAIL_PAGE_COMMENT = "011|008|01|051";
    public static final String EVENT_DETAIL_PAGE_FROM_DISCOVER = "158|001|01|051";
    public static final String EVENT_DETAIL_PAGE_NEXT = "011|005|50|051";
    public static final String EVENT_DETAIL_PAGE_PREV = "011|006|50|051";
    public static final String EVENT_DETAIL_PAGE_SEND_COMMENT = "011|010|01|051";
    public static final String EVENT_BULLET_LIKE = "011|018|01|051";
    public static final String EVENT_DETAIL_PAGE_COMMENT_FULL = "011|012|01|051";
    public static final String EVENT_DETAIL_PAGE_DELETE_COMMENT = "011|011|65|051";
    public static final String EVENT_VIDEO_BULLET_SEND = "011|020|01|051";
    public static final String EVENT_DETAIL_PAGE_PLAY_VIDEO_COMPLETE = "011|013|05|051";
    public static final String EVENT_IMMERSIVE_SMALL_VIDEO_SHOW_TIME = "011|016|30|051";
    public static final String EVENT_DETAIL_VIDEO_PAUSE_CLICK = "011|015|01|051";
    public static final String EVENT_SMALL_VIDEO_MORE_CLICK = "011|019|01|051";
    public static final String EVENT_VIDEO_BULLET_OPEN_STATE = "011|017|01|051";
    public static final String EVENT_DETAIL_VIDEO_EXPOSE = "011|014|02|051";
    public static final String EVENT_DETAIL_VIDEO_NEGATIVE_CLICK = "047|001|01|051";
    /**
     * Chosen the same way as EVENT_DETAIL_PAGE_EXPOSURE, from the same isNews() result at class
     * initialization.
     */
    public static final String EVENT_SMALL_PROGRESS_TOUCH = HostApp.isNews()
            ? "215|001|01|127" : "011|021|01|051";

    /**
     * ugc的视频刷新打点
     */
    public static final String EVENT_UGC_VIDEO_REFRESH = "004|001|29|156";

    /**
     * Plain int codes for where a UGC video was opened from. The values run 1 through 13 with no
     * gaps, and nothing here checks that a caller passes one of them.
     */
    public interface UgcFrom {
        int HOME_TAB_RECOMMEND = 1;
        int HOME_TAB_FOLLOW = 2;
        int UP_OTHER_WORK = 3;
        int UP_OTHER_LIKE = 4;
        int UP_MINE_WORK = 5;
        int UP_MINE_LIKE = 6;
        int EXPLORE_TAB = 7;
        int MESSAGE_LIST_LIKE = 8;
        int MESSAGE_LIST_COMMENT = 9;
        int NOTIFICATION = 10;
        int EXPLORE_TAB_TOPIC = 11;
        int AGGREGATION_DETAIL = 12;
        int TOPIC_DETAIL = 13;
    }
}

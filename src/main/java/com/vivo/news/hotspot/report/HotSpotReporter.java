/*
 * Static helpers that turn hot-spot screen events into parameter objects from ReportConstants and
 * pass each one to a reporting call with a fixed event id string. Most methods build one param
 * from a bean or from their arguments. They drop the call when required input is null or empty,
 * and otherwise report at once. Two cache/flush pairs instead queue exposures in static
 * collections, send them when the matching flush method runs, then clear the queue. Two different
 * DataReporter classes are used: the imported one takes string maps, and the fully qualified one
 * takes param objects.
 */
package com.vivo.news.hotspot.report;

import android.text.TextUtils;

import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.datareport.SessionHelper;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.custombean.HalfScreenCoverViewBean;
import com.vivo.news.hotspot.data.custombean.HalfVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据上报定义
 */
public class HotSpotReporter {

    /**
     * Pending list-item exposures, held in a set that relies on HotSpotListParam equality. A new
     * item that matches a queued one on request id, session id, hotspot id, position, heat and
     * name is not added. A later call that differs only in src or tag keeps the first entry. The
     * set is shared by every caller and is emptied only by flushListItemExposures.
     */
    private static Set<ReportConstants.HotSpotListParam> pendingListItemExposures = new HashSet<>();
    /**
     * Pending list exposures in call order. Unlike the item set, identical entries are all kept,
     * and each one is reported on flush.
     */
    private static List<ReportConstants.HotSpotListBaseParam> pendingListExposures = new ArrayList<>();

    /**
     * cost_time is the difference of the two timestamps, in whatever unit the caller used. For
     * example, a request at 1000 that ends at 1350 reports 350.
     */
    public static void reportApiCostTime(long requestTime, boolean isSuccess, long endTime) {
        ReportConstants.NewsListApiCostTimeParam param = new ReportConstants.NewsListApiCostTimeParam();
        param.request_time = requestTime;
        // 热点api返回成功则返回1
        if (isSuccess) {
            param.is_success = 1;
        } else {
            param.is_success = 0;
        }
        param.cost_time = endTime - requestTime;
        com.vivo.news.base.report.DataReporter.reportSingleEvent("10015|127", param);
    }

    /**
     * The three exposure methods share one event id and differ only in which builder maps their
     * bean. Half-screen video, normal news and cover view items therefore all report the same
     * HotSpotNewsParam field set.
     */
    public static void reportHalfVideoExposure(HalfVideoBean bean, int coverType, int pageType) {
        if (bean == null) {
            return;
        }

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|001|01|127", buildHalfVideoNewsParam(bean, coverType, pageType));
    }

    public static void reportNormalNewsExposure(HotSpotNormalNewsBean bean, int coverType, int pageType) {
        if (bean == null) {
            return;
        }

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|001|01|127", buildNormalNewsParam(bean, coverType, pageType));
    }

    public static void reportCoverViewExposure(HalfScreenCoverViewBean bean, int coverType, int pageType) {
        if (bean == null) {
            return;
        }

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|001|01|127", buildCoverViewParam(bean, coverType, pageType));
    }

    /**
     * Only an empty id or trace id stops the call; hotName is not checked and may be null. The
     * session id is read at call time.
     */
    public static void reportHotSpotNewsTag(String vivoId, String hotName, String traceId) {
        if (TextUtils.isEmpty(vivoId) || TextUtils.isEmpty(traceId)) {
            return;
        }

        ReportConstants.HotSpotNewsTagParam param = new ReportConstants.HotSpotNewsTagParam();
        param.hot_name = hotName;
        param.hotspot_id = vivoId;
        param.request_id = traceId;
        param.session_id = SessionHelper.getSessionId();

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|011|01|127", param);
    }

    /**
     * All three strings must be non-empty. This method and reportPortraitVideoTagClick build the
     * same param and differ only in event id.
     */
    public static void reportPortraitVideoTag(String vivoId, String hotName, String docId) {
        if (TextUtils.isEmpty(vivoId) || TextUtils.isEmpty(hotName) || TextUtils.isEmpty(docId)) {
            return;
        }

        ReportConstants.HotSpotPortraitVideoTagParam param = new ReportConstants.HotSpotPortraitVideoTagParam();
        param.doc_id = docId;
        param.hotspot_id = vivoId;
        param.hot_name = hotName;

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|015|01|127", param);
    }

    /**
     * Uses the same builder as reportNormalNewsExposure, so the exposure and click records of one
     * item share card_id and every other field.
     */
    public static void reportNormalNewsClick(HotSpotNormalNewsBean bean, int coverType, int pageType) {
        if (bean == null) {
            return;
        }

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|001|02|127", buildNormalNewsParam(bean, coverType, pageType));
    }

    public static void reportCoverViewClick(HalfScreenCoverViewBean bean, int coverType, int pageType) {
        if (bean == null) {
            return;
        }
        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|001|02|127", buildCoverViewParam(bean, coverType, pageType));
    }

    public static void reportNewsDetailTag(HotSpotNewsDetailBean bean) {
        // 取新闻列表中的第一条新闻trace_id
        if (bean == null || ListUtils.isEmpty(bean.newsList)) {
            return;
        }

        ReportConstants.HotSpotNewsTagParam param = new ReportConstants.HotSpotNewsTagParam();
        param.hot_name = bean.hotListTitle;
        param.hotspot_id = bean.hotListId;
        // get(0) is reached only after the empty-list check above, so it cannot go out of range.
        param.request_id = bean.newsList.get(0).traceId;
        param.session_id = SessionHelper.getSessionId();

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|011|02|127", param);
    }

    public static void reportPortraitVideoTagClick(String vivoId, String hotName, String docId) {
        if (TextUtils.isEmpty(vivoId) || TextUtils.isEmpty(hotName) || TextUtils.isEmpty(docId)) {
            return;
        }

        ReportConstants.HotSpotPortraitVideoTagParam param = new ReportConstants.HotSpotPortraitVideoTagParam();
        param.doc_id = docId;
        param.hotspot_id = vivoId;
        param.hot_name = hotName;

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|015|02|127", param);
    }

    /**
     * Neither tab name is checked, so null names are passed through as they are.
     */
    public static void reportTabName(String afterTabName, String beforeTabName) {
        com.vivo.news.base.report.DataReporter.reportTraceWithParams("214|001|61|127", buildTabNameParam(afterTabName, beforeTabName));
    }

    /**
     * Rejects position 0 and negative positions, while the list-item exposure methods accept 0.
     */
    public static void reportListEnter(HotSpotListDataBean dataBean, int position, int clickArea) {
        if (dataBean == null || position <= 0) {
            return;
        }

        ReportConstants.HotSpotListEnterParam param = new ReportConstants.HotSpotListEnterParam();
        param.hotspot_id = dataBean.vivoId;
        param.position = position;
        param.heat = dataBean.score;
        param.hotListUniqueId = dataBean.hotListUniqueId;
        // For example, clickArea 3 (HOTSPOT_LIST_ENTER_NO_AREA) reports click_area as the literal
        // text "null" with enter way 2, drag. clickArea 1 reports "1" with enter way 1, click. Any
        // other value is also treated as a click and stringified.
        if (clickArea == ReportConstants.HotSpotListEnterParam.HOTSPOT_LIST_ENTER_NO_AREA) {
            //click_area 为null表示无点击区域
            param.click_area = "null";
            //通过拖动进入热点列表
            param.hotlist_enter_way = ReportConstants.HotSpotListEnterParam.HOTSPOT_LIST_ENTER_WAY_DRAG;
        } else {
            //记录点击位置，1为点击上划区域，2表示点击无上划区域
            param.click_area = String.valueOf(clickArea);
            //通过点击进入热点列表
            param.hotlist_enter_way = ReportConstants.HotSpotListEnterParam.HOTSPOT_LIST_ENTER_WAY_CLICK;
        }
        param.text = dataBean.name;
        param.request_id = dataBean.traceId;
        param.session_id = SessionHelper.getSessionId();

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|003|01|127", param);
    }

    /**
     * Queues a list exposure without checking position, and nothing is reported until
     * flushListExposures runs. The session id is captured now, not at flush time.
     */
    public static void cacheListExposure(HotSpotListDataBean dataBean, int position) {
        if (dataBean == null) {
            return;
        }

        ReportConstants.HotSpotListBaseParam param = new ReportConstants.HotSpotListBaseParam();
        param.hotspot_id = dataBean.vivoId;
        param.position = position;
        param.heat = dataBean.score;
        param.hotListUniqueId = dataBean.hotListUniqueId;
        param.request_id = dataBean.traceId;
        param.session_id = SessionHelper.getSessionId();

        pendingListExposures.add(param);
    }

    /**
     * Reports each queued entry in insertion order under one event id, then clears the list. An
     * empty queue returns without reporting anything.
     */
    public static void flushListExposures() {
        if (ListUtils.isEmpty(pendingListExposures)) {
            return;
        }

        for (ReportConstants.HotSpotListBaseParam param : pendingListExposures) {
            com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|003|02|127", param);
        }

        pendingListExposures.clear();
    }

    /**
     * The immediate form of cacheListItemExposure. It has the same checks and field mapping, but
     * uses a different event id and does no de-duplication.
     */
    public static void reportListItemExposure(HotSpotListDataBean dataBean, int position, int src) {
        if (dataBean == null || position < 0 ) {
            return;
        }

        ReportConstants.HotSpotListParam param = new ReportConstants.HotSpotListParam();
        param.hotspot_id = dataBean.vivoId;
        param.position = position;
        param.heat = dataBean.score;
        param.hotListUniqueId = dataBean.hotListUniqueId;
        param.hot_name = dataBean.name;
        param.tag = dataBean.tag;
        param.src = src;
        param.request_id = dataBean.traceId;
        param.session_id = SessionHelper.getSessionId();

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|007|01|127", param);
    }

    /**
     * Builds the same param as reportListItemExposure and adds it to the pending set. If an equal
     * entry is already queued, the call changes nothing.
     */
    public static void cacheListItemExposure(HotSpotListDataBean dataBean, int position, int src) {
        if (dataBean == null || position < 0 ) {
            return;
        }

        ReportConstants.HotSpotListParam param = new ReportConstants.HotSpotListParam();
        param.hotspot_id = dataBean.vivoId;
        param.position = position;
        param.heat = dataBean.score;
        param.hotListUniqueId = dataBean.hotListUniqueId;
        param.hot_name = dataBean.name;
        param.tag = dataBean.tag;
        param.src = src;
        param.request_id = dataBean.traceId;
        param.session_id = SessionHelper.getSessionId();

        pendingListItemExposures.add(param);
    }

    /**
     * Reports each queued item, then clears the set. HashSet iteration follows no defined order,
     * so items are not sent in position order or call order.
     */
    public static void flushListItemExposures() {
        if (ListUtils.isEmpty(pendingListItemExposures)) {
            return;
        }

        for (ReportConstants.HotSpotListParam param : pendingListItemExposures) {
            com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|007|02|127", param);
        }

        pendingListItemExposures.clear();
    }

    /**
     * count is sent as given, with no range check.
     */
    public static void reportSimpleCount(int count) {
        ReportConstants.HotSpotCountParam param = new ReportConstants.HotSpotCountParam();
        param.count = count;
        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|006|01|127", param);
    }

    /**
     * Skips the report when the vertical video info is missing or the play duration is empty.
     * video_duration is sent as a decimal string of milliseconds, while play_duration is forwarded
     * unchanged. Like reportApiCostTime, this uses reportSingleEvent rather than the trace call.
     */
    public static void reportVideoAutoPlayDuration(HalfVideoBean halfVideoBean, String playDuration) {
        if (halfVideoBean == null
                || halfVideoBean.videoVertical == null
                || TextUtils.isEmpty(playDuration)) {
            return;
        }
        // videoDuration is read as seconds and scaled to milliseconds. Example: "15" becomes
        // 15000. A null or non-numeric value leaves it at 0.
        long videoDuration = 0L;
        try {
            videoDuration = 1000 * Long.parseLong(halfVideoBean.videoVertical.videoDuration);
        } catch (NumberFormatException e) {
        }
        ReportConstants.HotSpotVideoAutoPlayDurationParam param = new ReportConstants.HotSpotVideoAutoPlayDurationParam();
        param.hotspot_id = halfVideoBean.hotListId;
        param.doc_id = halfVideoBean.docId;
        param.title = halfVideoBean.title;
        param.video_duration = String.valueOf(videoDuration);
        param.play_duration = playDuration;
        param.request_id = halfVideoBean.traceId;
        param.session_id = SessionHelper.getSessionId();
        com.vivo.news.base.report.DataReporter.reportSingleEvent("10019|127", param);
    }

    /**
     * Returns null for a null bean, but every public caller has already returned before reaching
     * this point.
     */
    private static ReportConstants.HotSpotNewsParam buildHalfVideoNewsParam(HalfVideoBean bean, int coverType, int pageType) {
        if (bean == null) {
            return null;
        }

        ReportConstants.HotSpotNewsParam param = new ReportConstants.HotSpotNewsParam();
        param.author = bean.from;
        param.title = bean.title;
        param.url = bean.url;
        // Remaps 8 to 7 and 9 to 8; every other news type passes through unchanged.
        if (bean.newsType == 8 ||
                bean.newsType == 9) {
            param.news_type = bean.newsType - 1;
        } else {
            param.news_type = bean.newsType;
        }
        param.cover_type = coverType;
        param.page_type = pageType;
        param.doc_id = bean.docId;
        param.news_number = bean.newsNumber;
        param.hotspot_id = bean.hotListId;
        param.request_id = bean.traceId;
        param.session_id = SessionHelper.getSessionId();
        // card_id is built by plain string concatenation. For example, doc id "d1" and trace id
        // "t9" give "d1t9", and a null part becomes the text "null".
        param.card_id = bean.docId + bean.traceId;
        return param;
    }

    /**
     * Same mapping as buildHalfVideoNewsParam, including the news_type remap and card_id, for a
     * normal news bean.
     */
    private static ReportConstants.HotSpotNewsParam buildNormalNewsParam(HotSpotNormalNewsBean bean, int coverType, int pageType) {
        if (bean == null) {
            return null;
        }

        ReportConstants.HotSpotNewsParam param = new ReportConstants.HotSpotNewsParam();
        param.author = bean.from;
        param.title = bean.title;
        param.url = bean.url;
        if (bean.newsType == 8 ||
                bean.newsType == 9) {
            param.news_type = bean.newsType - 1;
        } else {
            param.news_type = bean.newsType;
        }
        param.cover_type = coverType;
        param.page_type = pageType;
        param.doc_id = bean.docId;
        param.news_number = bean.newsNumber;
        param.hotspot_id = bean.hotListId;
        param.request_id = bean.traceId;
        param.session_id = SessionHelper.getSessionId();
        param.card_id = bean.docId + bean.traceId;
        return param;
    }

    /**
     * Same mapping as the other two builders, except that author and title come from authorName
     * and newsTitle.
     */
    private static ReportConstants.HotSpotNewsParam buildCoverViewParam(HalfScreenCoverViewBean bean, int coverType, int pageType) {
        if (bean == null) {
            return null;
        }

        ReportConstants.HotSpotNewsParam param = new ReportConstants.HotSpotNewsParam();
        param.author = bean.authorName;
        param.title = bean.newsTitle;
        param.url = bean.url;
        if (bean.newsType == 8 ||
                bean.newsType == 9) {
            param.news_type = bean.newsType - 1;
        } else {
            param.news_type = bean.newsType;
        }
        param.cover_type = coverType;
        param.page_type = pageType;
        param.doc_id = bean.docId;
        param.news_number = bean.newsNumber;
        param.hotspot_id = bean.hotListId;
        param.request_id = bean.traceId;
        param.session_id = SessionHelper.getSessionId();
        param.card_id = bean.docId + bean.traceId;
        return param;
    }

    /**
     * The fields are set directly because they are package-private in TabNameReportParam and this
     * class is in the same package.
     */
    private static ReportConstants.TabNameReportParam buildTabNameParam(String afterTabName, String beforeTabName) {
        ReportConstants.TabNameReportParam param = new ReportConstants.TabNameReportParam();
        param.after_tab = afterTabName;
        param.before_tab = beforeTabName;
        return param;
    }

    //数据体系--start
    public static void reportPageEntry(String id) {
        // The page entry, exit and action events each send only the given id in a one-entry map
        // through the imported DataReporter's delayed call. HashMap accepts a null id as a value.
        final Map<String, String> map = new HashMap<>();
        map.put("id",id);
        DataReporter.reportTraceDelayedType1("223|001|01|127",map);
    }

    public static void reportPageExit(String id) {
        final Map<String, String> map = new HashMap<>();
        map.put("id",id);
        DataReporter.reportTraceDelayedType1("223|002|01|127", map);
    }

    public static void reportPageAction(String id) {
        final Map<String, String> map = new HashMap<>();
        map.put("id",id);
        DataReporter.reportTraceDelayedType1("223|003|01|127", map);
    }

    public static void reportHotSpotShow(String hotspotId) {
        // Same one-entry map pattern as the page events, keyed by hotspot_id, with no check on the
        // id.
        final Map<String, String> map = new HashMap<>();
        map.put("hotspot_id",hotspotId);
        DataReporter.reportTraceDelayedType1("213|010|01|127", map);
    }
    //数据体系--end

    public static void reportTabStayDuration(String tabName, long duration) {
        // The duration is stringified, so 1500 becomes "1500". The tab name is not checked.
        final Map<String, String> map = new HashMap<>();
        map.put("tab_name", tabName);
        map.put("duration", String.valueOf(duration));
        DataReporter.reportSingleDefault("10017|127", map);
    }

    public static void reportHotSpotLeave() {
        // The leave and enter events carry no parameters, only their event ids.
        com.vivo.news.base.report.DataReporter.reportTrace("213|012|02|127");
    }

    public static void reportHotSpotEnter() {
        com.vivo.news.base.report.DataReporter.reportTrace("213|012|01|127");
    }

    /**
     * Skips the report when the doc id, id, title or time is empty, or when newsNum is not
     * positive. traceId is not checked and becomes card_id on its own, not joined with the doc id
     * as in the news builders.
     */
    public static void reportItemStayDuration(String docId, String vivoId, String hotListTitle, int newsNum, String time,
                                              String traceId) {
        if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(vivoId) || TextUtils.isEmpty(hotListTitle)
                || newsNum <= 0 || TextUtils.isEmpty(time)) {
            return;
        }

        ReportConstants.HotSpotItemStayDurationParam param = new ReportConstants.HotSpotItemStayDurationParam();
        param.doc_id = docId;
        param.hotspot_id = vivoId;
        param.hot_name = hotListTitle;
        param.news_number = newsNum;
        param.duration = time;
        param.card_id = traceId;

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|014|242|127", param);
    }

    /**
     * Only an empty time stops the call; the string is sent unchanged as the duration.
     */
    public static void reportListStayDuration(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }

        ReportConstants.HotSpotListStayDurationParam param = new ReportConstants.HotSpotListStayDurationParam();
        param.duration = time;

        com.vivo.news.base.report.DataReporter.reportTraceWithParams("213|016|242|127", param);
    }
}

/*
 * Builds report event ids for the search pages and sends them through ReportFacade: each public
 * method picks an action code and goes through click or expose, which add the page, a kind code
 * and a fixed suffix. Clicks are sent at once and exposures through the delayed channel. Several
 * methods only forward to another, so both names send the same id.
 */
package com.vivo.video.online.search.report;

import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

/**
 * Reports what the user does on the video search pages. An event id is the page of the search
 * type (1 short video "102", 2 small video "134", 3 long video "135") and the action's code.
 */
public class SearchReporter {

    /**
     * Any searchType other than 2 or 3, including 0 or a negative value, falls to the short-video
     * page "102".
     */
    private static String page(int searchType) {
        switch (searchType) {
            case 2:
                return "134";
            case 3:
                return "135";
            default:
                return "102";
        }
    }

    /**
     * For example searchType 3 and action "006" give "135|006|01|051". A null bean is replaced by
     * an empty one, so the facade always gets an object.
     */
    private static void click(int searchType, String action, OnlineSearchReportBean bean) {
        ReportFacade.onTraceImmediateEvent(page(searchType) + "|" + action + "|01|051",
                bean == null ? new OnlineSearchReportBean() : bean);
    }

    /**
     * Same id shape as click but with "02" in third place, e.g. "134|007|02|051" for a hot-word
     * exposure on type 2.
     */
    private static void expose(int searchType, String action, OnlineSearchReportBean bean) {
        ReportFacade.onTraceDelayEvent(page(searchType) + "|" + action + "|02|051",
                bean == null ? new OnlineSearchReportBean() : bean);
    }

    /** The exposure event of a result row: 1 or 7 an uploader, 2 or 6 a video, 3 or 4 nothing. */
    public static String getExposeEventId(int viewType, int searchType) {
        // Unlike click and expose, this only returns the id and sends nothing. viewType 1 with
        // searchType 2 gives "134|004|02|051".
        switch (viewType) {
            case 1:
            case 7:
                return page(searchType) + "|004|02|051";
            case 2:
            case 6:
                return page(searchType) + "|005|02|051";
            default:
                return null;
        }
    }

    public static void reportEnter(int searchType) {
        click(searchType, "001", null);
    }

    public static void reportExit(int searchType) {
        click(searchType, "002", null);
    }

    public static void reportClear(int searchType) {
        click(searchType, "003", null);
    }

    public static void reportSearch(OnlineSearchReportBean bean, int searchType) {
        click(searchType, "006", bean);
    }

    public static void reportHintExposure(OnlineSearchReportBean bean, int searchType) {
        expose(searchType, "006", bean);
    }

    public static void reportHotWordClick(OnlineSearchReportBean bean, int searchType) {
        click(searchType, "007", bean);
    }

    public static void reportHotWordsExpose(OnlineSearchReportBean bean, int searchType) {
        expose(searchType, "007", bean);
    }

    public static void reportHistoryClick(OnlineSearchReportBean bean, int searchType) {
        click(searchType, "008", bean);
    }

    public static void reportHistoryWordClick(OnlineSearchReportBean bean, int searchType) {
        reportHistoryClick(bean, searchType);
    }

    public static void reportHistoryExpose(OnlineSearchReportBean bean, int searchType) {
        expose(searchType, "008", bean);
    }

    public static void reportHistoryMoreClick(int searchType) {
        click(searchType, "009", null);
    }

    public static void reportHistoryDeleteClick(int searchType) {
        click(searchType, "010", null);
    }

    public static void reportHistoryDeleteConfirm(int searchType) {
        click(searchType, "011", null);
    }

    /**
     * Sends "011", the same event as a confirmed delete, not a code of its own.
     */
    public static void reportHistoryClear(int searchType) {
        reportHistoryDeleteConfirm(searchType);
    }

    public static void reportAssociateClick(OnlineSearchReportBean bean, int searchType) {
        click(searchType, "013", bean);
    }

    public static void reportAssociateWordClick(OnlineSearchReportBean bean, int searchType) {
        reportAssociateClick(bean, searchType);
    }

    public static void reportAssociateExpose(OnlineSearchReportBean bean, int searchType) {
        expose(searchType, "013", bean);
    }

    public static void reportUploaderClick(OnlineSearchReportBean bean, int searchType, String uploaderId) {
        if (bean != null) {
            // Writes into the caller's bean, so the id stays on that object for any later report
            // that reuses it; with a null bean the id is dropped.
            bean.uploadIdList = uploaderId;
        }
        click(searchType, "004", bean);
    }

    public static void reportUploaderExposure(OnlineSearchReportBean bean, List<String> uploaderIds, int searchType) {
        if (bean != null && uploaderIds != null) {
            // Ids are joined with commas, so [a, b] becomes "a,b" and an empty list gives an empty
            // string; with a null list the bean keeps whatever uploadIdList it had.
            bean.uploadIdList = String.join(",", uploaderIds);
        }
        expose(searchType, "004", bean);
    }

    public static void reportRecommendClick(OnlineSearchReportBean bean, int position, String uploaderId) {
        if (bean != null) {
            bean.uploadIdList = uploaderId;
        }
        // The page is fixed to type 1, so this always reports "102|014|01|051" whichever search
        // page the user is on.
        click(1, "014", bean);
    }

    public static void reportResultClick(OnlineSearchReportBean bean, int searchType, String videoId) {
        if (bean != null) {
            // Sets contentIdList rather than uploadIdList, again on the caller's bean.
            bean.contentIdList = videoId;
        }
        click(searchType, "005", bean);
    }

    public static void reportSmallVideoClick(OnlineSearchReportBean bean, int searchType, String videoId) {
        reportResultClick(bean, searchType, videoId);
    }
}

/*
 * Sends analytics events through DataReporter, each built from a fresh string map and a fixed
 * event id. Some events go through reportTraceDelayedType1 and the others through
 * reportSingleDelayedDefault. Up-click and follow-click events share upParams, which turns null
 * ids into empty strings, and reportUpPageEnter reuses reportUpAction unchanged.
 */
package com.vivo.browser.feeds.hotnews;

import android.text.TextUtils;

import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;
import java.util.Map;

public class HotNewsReporter {

    public static void reportRefreshClick() {
        // Both refresh events send an empty map; only the event id differs between click and show.
        Map<String, String> map = new HashMap<>();
        DataReporter.reportTraceDelayedType1("202|002|02|127", map);
    }

    public static void reportRefreshShow() {
        Map<String, String> map = new HashMap<>();
        DataReporter.reportTraceDelayedType1("202|001|02|127", map);
    }

    public static void reportSourceClick(String src) {
        Map<String, String> map = new HashMap<>();
        // src is stored as given, null included, since HashMap accepts null values.
        map.put("src", src);
        DataReporter.reportSingleDelayedDefault("10006|127", map);
    }

    public static void reportSourceShow(String src) {
        Map<String, String> map = new HashMap<>();
        map.put("src", src);
        DataReporter.reportSingleDelayedDefault("10005|127", map);
    }

    public static void reportNameClick(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        DataReporter.reportSingleDelayedDefault("10007|127", map);
    }

    public static void reportUpStatus(String authorId, int status, int sourceFrom, String postId) {
        Map<String, String> map = new HashMap<>();
        map.put("up_id", authorId);
        // Integer arguments are sent as decimal strings, for example status 1 becomes "1".
        map.put("status", String.valueOf(status));
        map.put("entry_from", String.valueOf(sourceFrom));
        // content_id is left out when postId is null or empty, so the map then has only three
        // keys.
        if (!TextUtils.isEmpty(postId)) {
            map.put("content_id", postId);
        }
        DataReporter.reportTraceDelayedType1("000|004|01|127", map);
    }

    /**
     * Same keys and omission rule as reportUpStatus; only the event id differs.
     */
    public static void reportUpAction(String authorId, int status, int sourceFrom, String postId) {
        Map<String, String> map = new HashMap<>();
        map.put("up_id", authorId);
        map.put("status", String.valueOf(status));
        map.put("entry_from", String.valueOf(sourceFrom));
        if (!TextUtils.isEmpty(postId)) {
            map.put("content_id", postId);
        }
        DataReporter.reportTraceDelayedType1("000|005|01|127", map);
    }

    public static void reportNpsScore(String npsId, int score, String from) {
        Map<String, String> map = new HashMap<>();
        // score is sent as a decimal string, while npsId and from are stored as given, including
        // null.
        map.put("nps_score", String.valueOf(score));
        map.put("nps_id", npsId);
        map.put("from_tab", from);
        DataReporter.reportSingleDelayedDefault("10023|127", map);
    }

    /** The up page opened from an article: the same report as reportUpAction. */
    public static void reportUpPageEnter(String authorId, int status, int sourceFrom, String postId) {
        reportUpAction(authorId, status, sourceFrom, postId);
    }

    /**
     * A tap on an up (author) entry: the up's id, whether it is followed (1) or not (0), where the
     * tap happened and the article id read at the time (may be empty).
     */
    public static void reportUpClick(String upId, int followed, int src, String docId) {
        DataReporter.reportTraceDelayedType1("000|050|01|006", upParams(upId, followed, src, docId));
    }

    /** A tap on the follow button of an up entry; arguments as reportUpClick. */
    public static void reportFollowClick(String upId, int followed, int src, String docId) {
        DataReporter.reportTraceDelayedType1("000|049|01|006", upParams(upId, followed, src, docId));
    }

    /**
     * Unlike reportUpStatus, no key is ever omitted, and the keys are up_id, state, src and docid.
     * For example, upParams(null, 1, 3, "42") gives up_id "", state "1", src "3" and docid "42".
     */
    private static Map<String, String> upParams(String upId, int followed, int src, String docId) {
        Map<String, String> map = new HashMap<>();
        map.put("up_id", upId == null ? "" : upId);
        map.put("state", String.valueOf(followed));
        map.put("src", String.valueOf(src));
        map.put("docid", docId == null ? "" : docId);
        return map;
    }
}

/*
 * Static helpers that each copy their arguments, as strings, into a fresh HashMap and pass it with
 * a fixed event id to DataReporter.reportTraceDelayedType1. Numbers go through String.valueOf and
 * strings go in as given. Only the keyword and history-click reports have extra conditions. There
 * is no shared state, so the methods can be called in any order.
 */
package com.vivo.browser.feeds.hotnews.search;

import android.text.TextUtils;

import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;

public class SearchReporter {

    /**
     * Sends the source code as a single "src" value.
     */
    public static void reportSearchSource(int src) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("src", String.valueOf(src));
        DataReporter.reportTraceDelayedType1("225|002|01|127", params);
    }

    /**
     * 上报点击事件
     */
    public static void reportSearchKeyword(String inputKeyword, int suggestition, String keyword, int defaultKeyword,
                                           int searchType) {

        HashMap<String, String> params = new HashMap<>(8);
        params.put("input_keyword", inputKeyword);
        // The "position" entry exists only for search types 3 and 4. For any other type the
        // suggestion index is dropped, so the same call with searchType 1 sends four keys and with
        // searchType 3 sends five.
        if (searchType == 3 || searchType == 4) {
            params.put("position", String.valueOf(suggestition));
        }
        params.put("keyword", keyword);
        params.put("is_default_keyword", String.valueOf(defaultKeyword));
        params.put("search_type", String.valueOf(searchType));
        DataReporter.reportTraceDelayedType1("225|003|202|127", params);
    }

    /**
     * 搜索结果页中点击suggest
     *
     * @param inputKeyword 输入的关键字
     */
    public static void reportSuggestionClick(int pos, String keyword, String inputKeyword, String requestId) {
        HashMap<String, String> datas = new HashMap<>(4);
        datas.put("vertical_position", String.valueOf(pos));
        datas.put("keyword", keyword);
        datas.put("input_keyword", inputKeyword);
        datas.put("request_id", requestId);
        DataReporter.reportTraceDelayedType1("226|002|02|127", datas);
    }

    /**
     * 搜索结果页中点击历史搜索
     *
     * @param pos 第几个历史搜索
     * @param key 搜索key
     */
    public static void reportHistoryClick(int pos, String key) {
        // Nothing is sent for a position below 1 or an empty or null key. For example, pos 0 or
        // key "" produce no event, while pos 1 with key "abc" sends both values.
        if (pos >= 1 && !TextUtils.isEmpty(key)) {
            HashMap<String, String> params = new HashMap<>(4);
            params.put("vertical_position", String.valueOf(pos));
            params.put("history_keyword", key);
            DataReporter.reportTraceDelayedType1("226|001|02|127", params);
        }
    }

    /**
     * 上报曝光事件
     */
    public static void reportSearchDuration(int pageFrom, String keyword, int inputType, long duration) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("page_type", String.valueOf(pageFrom));
        params.put("keyword", keyword);
        params.put("search_type", String.valueOf(inputType));
        params.put("duration", String.valueOf(duration));
        DataReporter.reportTraceDelayedType1("226|004|242|127", params);
    }

}

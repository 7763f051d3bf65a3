/*
 * Collects timestamps for loading an H5 page and reports them as one event. Callers mark the
 * click, webview readiness and load start, then call report with the end time and the page's own
 * timing JSON. The deltas are computed against SystemClock.elapsedRealtime, so any times passed in
 * must use that clock too.
 */
package com.vivo.news.detailpage.utils;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.vivo.news.base.report.DataReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class H5LoadReporter {
    private long loadStartTime;
    private long clickTime;
    private long webviewReadyTime;
    /**
     * Becomes 1 once markReload runs; nothing here resets it.
     */
    private int reloadFlag = 0;

    public void markReload() {
        reloadFlag = 1;
        // All three marks equal the same moment, so click_to_create_time and webview_init_time
        // come out as 0 for a reload.
        loadStartTime = clickTime = webviewReadyTime = SystemClock.elapsedRealtime();
    }
    /**
     * A non-positive begin falls back to clickTime, so markClick must run first for that fallback
     * to hold a real time.
     */
    public void setLoadStartTime(long begin) {
        if (begin > 0) {
            this.loadStartTime = begin;
        } else {
            this.loadStartTime = clickTime;
        }
    }
    public void markClick() {
        clickTime = SystemClock.elapsedRealtime();
    }

    public void markWebviewReady() {
        webviewReadyTime = SystemClock.elapsedRealtime();
    }

    /**
     * Example: load start 1000, click 1200, ready 1500 and end 3000 give total_time 2000,
     * click_to_create_time 200 and webview_init_time 300. Invalid JSON drops the whole report,
     * while a missing timing key only zeroes that one field.
     */
    public void report(long endTime, String jsonString, String network_type_name, String report_scene) {
        try {
            JSONObject object = new JSONObject(jsonString);
            LoadingParam params = new LoadingParam();
            params.is_reload = reloadFlag;
            params.network_type_name = network_type_name;
            params.total_time = endTime - loadStartTime;
            params.report_scene = report_scene;
            params.click_to_create_time = clickTime - loadStartTime;
            params.webview_init_time = webviewReadyTime - clickTime;
            try {
                params.load_html_time = object.getLong("load_html_time");
            } catch (JSONException e) {
                params.load_html_time = 0;
            }

            try {
                params.parse_html_time = object.getLong("parse_html_time");
            } catch (JSONException e) {
                params.parse_html_time = 0;
            }

            try {
                params.api_to_data_time = object.getLong("api_to_data_time");
            } catch (JSONException e) {
                params.api_to_data_time = 0;
            }
            try {
                params.data_to_render_time = object.getLong("data_to_render_time");
            } catch (JSONException e) {
                params.data_to_render_time = 0;
            }

            DataReporter.reportSingleEvent("10020|127", params);

        } catch (JSONException e) {
        }


    }

    @Keep
    private static class LoadingParam {
        public int is_reload;
        public long total_time;
        public long click_to_create_time;
        public long webview_init_time;

        public long load_html_time;
        public long parse_html_time;
        public long api_to_data_time;
        public long data_to_render_time;

        public String report_scene;
        public String network_type_name;

    }

}

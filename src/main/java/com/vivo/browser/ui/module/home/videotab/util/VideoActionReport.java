/*
 * Static event helpers that each build a fresh string map from their arguments and send it through
 * DataReporter's delayed trace report under a fixed event id, one id per method. No state is kept
 * between calls. Map keys are fixed per method and often differ from the parameter names, so the
 * key, not the parameter name, decides which field a value lands in.
 */
package com.vivo.browser.ui.module.home.videotab.util;

import com.vivo.content.base.datareport.DataReporter;

import java.util.HashMap;
import java.util.Map;

public class VideoActionReport {
    public static void reportSubscribe(String activity, int position, String type) {
        Map<String,String> info = new HashMap<>();
        info.put("sub", activity);
        // The int position is turned into its decimal string because the map holds only strings.
        info.put("position", String.valueOf(position));
        info.put("vid", type);
        DataReporter.reportTraceDelayedType1("119|001|01|006", info);
    }

    public static void reportWatchDuration(long watchTime, String type) {
        Map<String,String> info = new HashMap<>();
        // Watch time is sent as its raw decimal string, with no unit conversion here.
        info.put("duration", String.valueOf(watchTime));
        info.put("vid", type);
        DataReporter.reportTraceDelayedType1("120|000|30|006", info);
    }

    public static void reportVideoClick(String type) {
        Map<String,String> info = new HashMap<>();
        info.put("vid", type);
        DataReporter.reportTraceDelayedType1("120|001|01|006", info);
    }

    public static void reportStatusChange(String activity, String vipType, String type) {
        Map<String,String> info = new HashMap<>();
        // Parameter order does not follow key order: vipType goes under "type" and activity under
        // "status".
        info.put("type", vipType);
        info.put("status", activity);
        info.put("vid", type);
        DataReporter.reportTraceDelayedType1("120|002|01|006", info);
    }

    public static void reportVideoOpen(String userType) {
        Map<String,String> info = new HashMap<>();
        info.put("vid", userType);
        DataReporter.reportTraceDelayedType1("120|003|01|006", info);
    }

    public static void reportSubscribeStatus(String subscribe, String status) {
        Map<String,String> info = new HashMap<>();
        // The second argument is stored under "vid", as in the other helpers here, whatever its
        // parameter name.
        info.put("sub", subscribe);
        info.put("vid", status);
        DataReporter.reportTraceDelayedType1("120|004|01|006", info);
    }

    public static void reportStatusUpdate(String status, String subscribe) {
        Map<String,String> info = new HashMap<>();
        info.put("status", status);
        info.put("vid", subscribe);
        DataReporter.reportTraceDelayedType1("120|005|01|006", info);
    }

    public static void reportTypeClick(String type, String time) {
        Map<String,String> info = new HashMap<>();
        info.put("type", type);
        // The time argument is stored under "vid", not under a time key.
        info.put("vid", time);
        DataReporter.reportTraceDelayedType1("120|006|01|006", info);
    }
}

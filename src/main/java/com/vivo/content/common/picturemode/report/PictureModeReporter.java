/*
 * Static helpers that each build a map of string parameters and send it to DataReporter under a
 * fixed event ID. The first five use delayed trace reports and the last four use single default
 * reports. No state is kept between calls.
 */
package com.vivo.content.common.picturemode.report;

import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.picturemode.PictureModeViewControl;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.HashMap;
import java.util.Map;

public class PictureModeReporter {
    /**
     * The AttachType int is sent as its decimal string.
     */
    public static void reportAttachDomain(String domain, @PictureModeViewControl.AttachType int type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("domain", domain);
        map.put("type", String.valueOf(type));
        DataReporter.reportTraceDelayedType1("055|002|113|006", map);
    }

    /**
     * Uses the same event ID as reportAttachDomain, so the two reports differ only by the extra
     * num and src keys.
     */
    public static void reportAttachDetail(String domain, @PictureModeViewControl.AttachType int type, String num, String src) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("domain", domain);
        map.put("type", String.valueOf(type));
        map.put("num", num);
        map.put("src", src);
        DataReporter.reportTraceDelayedType1("055|002|113|006", map);
    }

    /**
     * Both counts are sent as decimal strings, for example 12 and 3 become "12" and "3".
     */
    public static void reportPictureCount(int totalNum, int currentNum) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("total_num", String.valueOf(totalNum));
        map.put("current_num", String.valueOf(currentNum));
        DataReporter.reportTraceDelayedType1("056|000|30|006", map);
    }

    /**
     * When hasPendant is false the map is sent empty, with no version key.
     */
    public static void reportPendantShow(boolean hasPendant) {
        Map<String, String> map = new HashMap<>();
        if (hasPendant) {
            map.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("056|002|01|006", map);
    }

    /**
     * Follows the same rule as reportPendantShow under a separate click event ID.
     */
    public static void reportPendantClick(boolean hasPendant) {
        Map<String, String> map = new HashMap<>();
        if (hasPendant) {
            map.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("056|001|01|006", map);
    }

    /**
     * The pendant package is sent under the src key.
     */
    public static void reportSrcShow(String pendantPkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("src", pendantPkg);
        DataReporter.reportSingleDefault("10009|006", map);
    }

    public static void reportSrcClick(String pendantPkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("src", pendantPkg);
        DataReporter.reportSingleDefault("10011|006", map);
    }

    /**
     * All three values are sent unchanged under the show event.
     */
    public static void reportUrlShow(String url, String reason, String src) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        map.put("reason", reason);
        map.put("src", src);
        DataReporter.reportSingleDefault("10012|006", map);
    }

    /**
     * Uses the same keys as reportUrlShow under the click event.
     */
    public static void reportUrlClick(String url, String reason, String src) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        map.put("reason", reason);
        map.put("src", src);
        DataReporter.reportSingleDefault("10013|006", map);
    }
}

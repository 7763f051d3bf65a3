package com.vivo.browser.accuse;

import com.vivo.content.base.datareport.DataReporter;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds parameter maps for the report-button click and report-submit events and hands them to
 * DataReporter.reportTraceDelayedType1 under fixed event ids. Submit values pass through
 * nullToEmpty, so missing ones are sent as empty strings. pendant_version is added only when the
 * flag is set.
 */
public class AccuseReportUtils {

    public static void reportAccuseButtonClick(@AccuseBtnSource int accuseSrc, boolean pendantVersionFlag) {
        Map<String, String> params = new HashMap<String, String>();
        // The source code is sent as its decimal string, so 3 becomes "3".
        params.put("position", accuseSrc + "");
        if (pendantVersionFlag) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("000|022|01|006", params);
    }

    public static void reportAccuseSubmit(String docId, String userId, String webUrl, String source, String content,
                                          int accuseSrc, boolean pendantVersionFlag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", nullToEmpty(docId));
        params.put("userid", nullToEmpty(userId));
        params.put("url", nullToEmpty(webUrl));
        params.put("reason1", nullToEmpty(source));
        params.put("reason2", nullToEmpty(content));
        params.put("src", accuseSrc + "");
        if (pendantVersionFlag) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("070|001|01|006", params);
    }

    private static String nullToEmpty(String content) {
        if (content == null) {
            return "";
        }
        return content;
    }

    public @interface AccuseBtnSource {
    }
}

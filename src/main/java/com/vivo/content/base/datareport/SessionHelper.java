/*
 * Keeps the session id and the last-use time in private SharedPreferences, which are opened lazily
 * from DataReportContext's context. A provider must therefore be attached before the first call.
 * getSessionId creates a missing id, records the use time, and reads the new id back.
 */
package com.vivo.content.base.datareport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存sessionid和最后使用浏览器的时间
 */
public class SessionHelper {

    private static SharedPreferences prefs;

    /**
     * The first call stores the instance. Later calls reuse it, even if another provider is
     * attached afterwards.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = DataReportContext.getContext().getSharedPreferences("pref_data_report_sp", Context.MODE_PRIVATE);
        }

        return prefs;
    }
    /**
     * 记录最后使用浏览器的时间
     */
    public static void recordLastUse() {
        getPrefs().edit().putLong("last_use_browser_time", System.currentTimeMillis()).apply();
    }

    /**
     * 重新生成sessionid
     */
    public static void refreshSessionId() {
        // The id is the app id followed by the current millis. For example, app id "x" at time
        // 1234 gives "x1234".
        getPrefs().edit().putString("session_id", DataReportContext.getAppId()+System.currentTimeMillis()).apply();
    }

    public static String getSessionId() {
        String sessionId = getPrefs().getString("session_id", "");
        if (TextUtils.isEmpty(sessionId)) {
            refreshSessionId();
            recordLastUse();
            // Reading back right after apply works because apply updates the in-memory preferences
            // at once.
            return getPrefs().getString("session_id", "");
        }
        return sessionId;
    }
}

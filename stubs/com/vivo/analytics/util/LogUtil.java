/* Stand-in for the analytics SDK's log helper: writes to logcat; debug and info only when debug logging is on, sensitive lines only when that flag is on. */
package com.vivo.analytics.util;

import android.util.Log;

public class LogUtil {

    private static final String PREFIX = "VivoData.";

    public static void d(String tag, String msg) {
        if (ReportConfig.DEBUG_LOG_ENABLED) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (ReportConfig.DEBUG_LOG_ENABLED) {
            Log.i(PREFIX + tag, msg);
        }
    }

    /** Lines that carry identifiers or report data. */
    public static void s(String tag, String msg) {
        if (ReportConfig.SENSITIVE_LOG_ENABLED) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}

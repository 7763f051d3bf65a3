/* Stand-in for the quick-app platform's log helper: writes to the platform log. */
package com.vivo.hybrid.common.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}

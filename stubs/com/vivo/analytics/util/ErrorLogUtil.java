/* Stand-in for the analytics SDK's error log. */
package com.vivo.analytics.util;

public class ErrorLogUtil {

    public static void logError(String message) {
        LogUtil.e("ErrorLog", message);
    }
}

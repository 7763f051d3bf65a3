/*
 * Logs under tags prefixed "adsdk-open-" only while the static enabled flag is true. logInfo
 * writes at SystemLog's debug level.
 */
package com.vivo.adsdk.common.report;

import vivo.log.SystemLog;

public class OpenLog {

    private static boolean enabled;

    public static void logInfo(String tag, String message) {
        if(enabled) {
            SystemLog.debug("adsdk-open-" + tag, message);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            SystemLog.warn("adsdk-open-" + tag, msg);
        }
    }
}

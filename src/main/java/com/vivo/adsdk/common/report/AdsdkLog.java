/*
 * Wraps SystemLog for debug, info, warn and error output. Every call is dropped unless the static
 * enabled flag is true, and each tag gets TAG_PREFIX in front.
 */
package com.vivo.adsdk.common.report;

import vivo.log.SystemLog;

public class AdsdkLog {

    /**
     * Defaults to false, so nothing is logged until the flag is set. OpenLog keeps its own
     * separate flag.
     */
    private static boolean enabled;

    private static String TAG_PREFIX = "adsdk-vivo-";

    public static void logDebug(String tag, String msg) {
        if(enabled) {
            SystemLog.debug(TAG_PREFIX + tag, msg);
        }
    }

    public static void logDebug(String tag, String message, Throwable tr) {
        if(enabled) {
            SystemLog.debug(TAG_PREFIX + tag, message, tr);
        }
    }

    public static void logInfo(String tag, String message, Throwable tr) {
        if(enabled) {
            SystemLog.info(TAG_PREFIX + tag, message, tr);
        }
    }

    public static void logInfo(String tag, String message) {
        if(enabled) {
            SystemLog.info(TAG_PREFIX + tag, message);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            SystemLog.warn(TAG_PREFIX + tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if(enabled) {
            SystemLog.error(TAG_PREFIX + tag, msg);
        }
    }

    public static void logError(String tag, String message, Throwable tr) {
        if(enabled) {
            SystemLog.error(TAG_PREFIX + tag, message, tr);
        }

    }

}

/*
 * Sends tagged log lines, each with a fixed prefix, to the system log class. Every level is gated
 * by a flag read once when the class loads, so later changes to the property or log levels are not
 * seen.
 */
package com.vivo.content.common.baseutils;

import android.util.Log;

public class VivoLog {
    private static boolean debugLoggable = Log.isLoggable("BaseUtils", Log.VERBOSE);
    /**
     * True only when the system property persist.sys.log.ctrl equals "yes"; it defaults to "no".
     */
    public static final boolean logEnabled = SystemUtils.getSystemProperty("persist.sys.log.ctrl",
            "no").equals("yes");
    private static boolean infoLoggable = vivo.log.SystemLog.isLoggable("BaseUtils", Log.INFO);
    private static boolean warnLoggable = vivo.log.SystemLog.isLoggable("BaseUtils", Log.WARN);
    private static boolean errorLoggable = vivo.log.SystemLog.isLoggable("BaseUtils", Log.ERROR);

    /**
     * Info output is gated by logEnabled, not by infoLoggable.
     */
    public static void logInfo(String tag, String msg) {
        if (logEnabled) {
            vivo.log.SystemLog.info(tag, "[VivoBaseUtils]" + msg);
        }
    }

    public static void logInfo(String tag, String msg, Throwable throwable) {
        if (logEnabled) {
            vivo.log.SystemLog.info(tag, "[VivoBaseUtils]" + msg, throwable);
        }
    }

    /**
     * Debug output is gated by infoLoggable.
     */
    public static void logDebug(String tag, String msg) {
        if (infoLoggable) {
            vivo.log.SystemLog.debug(tag, "[VivoBaseUtils]" + msg);
        }
    }

    public static void logWarn(String tag, String msg, Throwable throwable) {
        if (warnLoggable) {
            vivo.log.SystemLog.warn(tag, "[VivoBaseUtils]" + msg, throwable);
        }
    }

    public static void logError(String tag, String msg) {
        if (errorLoggable) {
            vivo.log.SystemLog.error(tag, "[VivoBaseUtils]" + msg);
        }
    }
}

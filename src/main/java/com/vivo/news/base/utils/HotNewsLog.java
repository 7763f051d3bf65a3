/*
 * Logs through SystemLog, with each level switched on or off by a flag read once when the class
 * loads. A change to a log property later is not seen until the process restarts. Every method
 * except logInfoFormatted puts a fixed prefix in front of the message. Verbose output follows the
 * persist.sys.log.ctrl system property, which must equal "yes". Info, warn and error follow
 * SystemLog.isLoggable for the "HotNews" tag.
 */
package com.vivo.news.base.utils;

import android.util.Log;

import com.vivo.content.common.baseutils.SystemUtils;

import vivo.log.SystemLog;

public class HotNewsLog {
    private static boolean verboseEnabled = Log.isLoggable("HotNews", Log.VERBOSE);

    /**
     * The property defaults to "no" when it is unset, so verbose logging stays off unless the
     * property is exactly "yes".
     */
    public static final boolean logCtrlEnabled = SystemUtils.getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");

    private static boolean infoEnabled = SystemLog.isLoggable("HotNews", Log.INFO);
    private static boolean warnEnabled = SystemLog.isLoggable("HotNews", Log.WARN);

    private static boolean errorEnabled = SystemLog.isLoggable("HotNews", Log.ERROR);

    public static void logVerbose(String tag, String msg) {
        if (logCtrlEnabled) {
            SystemLog.verbose(tag, "[AcmeHotNews]" + msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (infoEnabled) {
            SystemLog.info(tag, "[AcmeHotNews]" + msg);
        }
    }

    public static void logInfoWithThrowable(String tag, String msg, Throwable throwable) {
        if (infoEnabled) {
            SystemLog.info(tag, "[AcmeHotNews]" + msg, throwable);
        }
    }

    /**
     * String.format runs only when info logging is on, so a disabled call costs no formatting.
     * This message gets no prefix.
     */
    public static void logInfoFormatted(String tag, String format, Object... args) {
        if (infoEnabled) {
            SystemLog.info(tag, String.format(format, args));
        }
    }

    public static void logWarn(String tag, String msg) {
        if (warnEnabled) {
            SystemLog.warn(tag, "[AcmeHotNews]" + msg);
        }
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable throwable) {
        if (warnEnabled) {
            SystemLog.warn(tag, "[AcmeHotNews]" + msg, throwable);
        }
    }

    public static void logError(String tag, String msg) {
        if (errorEnabled) {
            SystemLog.error(tag, "[AcmeHotNews]" + msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        if (errorEnabled) {
            SystemLog.error(tag, "[AcmeHotNews]" + msg, throwable);
        }
    }
}

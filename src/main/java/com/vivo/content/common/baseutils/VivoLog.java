package com.vivo.content.common.baseutils;

import android.util.Log;

public class VivoLog {
    /**
     * All flags are read once when the class loads, so a property change needs a process restart.
     */
    private static boolean debugLoggable = Log.isLoggable("BaseUtils", Log.VERBOSE);
    /**
     * Info logging runs only when this system property equals "yes".
     */
    public static final boolean logEnabled = SystemUtils2.getSystemProperty("persist.sys.log.ctrl",
            "no").equals("yes");
    private static boolean infoLoggable = Log.isLoggable("BaseUtils", Log.INFO);
    private static boolean warnLoggable = Log.isLoggable("BaseUtils", Log.WARN);
    private static boolean errorLoggable = Log.isLoggable("BaseUtils", Log.ERROR);

    public static void logInfo(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, "[VivoBaseUtils]" + msg);
        }
    }

    public static void logInfo(String tag, String msg, Throwable throwable) {
        if (logEnabled) {
            Log.i(tag, "[VivoBaseUtils]" + msg, throwable);
        }
    }

    public static void logDebug(String tag, String msg) {
        // This is gated by the info flag, not by debugLoggable.
        if (infoLoggable) {
            Log.d(tag, "[VivoBaseUtils]" + msg);
        }
    }

    public static void logWarn(String tag, String msg, Throwable throwable) {
        if (warnLoggable) {
            Log.w(tag, "[VivoBaseUtils]" + msg, throwable);
        }
    }

    public static void logError(String tag, String msg) {
        if (errorLoggable) {
            Log.e(tag, "[VivoBaseUtils]" + msg);
        }
    }
}

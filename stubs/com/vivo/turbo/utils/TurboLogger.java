/* Stand-in for the WebTurbo SDK's logger: logcat lines, also handed to the host's log reporter. */
package com.vivo.turbo.utils;

import android.util.Log;

import com.vivo.turbo.core.WebTurboConfiguration;

public class TurboLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, Throwable tr) {
        Log.d(tag, String.valueOf(tr), tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, Throwable tr) {
        Log.i(tag, String.valueOf(tr), tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** A line that also goes to the host's log reporter. */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
        WebTurboConfiguration.LogReporter reporter = WebTurboConfiguration.getInstance().logReporter;
        if (reporter != null) {
            reporter.report(tag, msg);
        }
    }

    public static void log(String tag, Throwable tr) {
        log(tag, Log.getStackTraceString(tr));
    }
}

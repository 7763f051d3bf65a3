/* Stand-in for the base library's log helper: writes to the platform log. */
package com.vivo.android.base.log;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void d(String tag, String msg, Exception e) { Log.d(tag, msg, e); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void def(String tag, String msg) { Log.d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Exception e) { Log.e(tag, msg, e); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String tag, String msg, Exception e) { Log.e(tag, msg, e); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void logUrl(String tag, String msg, String url) { Log.i(tag, msg + " " + url); }
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void w(String tag, String msg, Exception e) { Log.w(tag, msg, e); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String tag, String msg, Exception e) { Log.w(tag, msg, e); }
}

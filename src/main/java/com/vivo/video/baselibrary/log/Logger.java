/*
 * A static logging front end over android.util.Log: every public method, whatever its name, passes
 * a level, a tag, a message and an argument array to print. print does nothing while logging is
 * disabled. It takes out a throwable given as the message or as the last argument, formats a
 * String message containing '%' with the arguments, appends the throwable's stack trace and writes
 * the text with one Log.println call. The aliases differ only in name and level; trace, log,
 * logDebug, def, debugFormat and logFormat all log at DEBUG.
 */
package com.vivo.video.baselibrary.log;

import android.util.Log;

import java.util.Locale;

/**
 * The video library's log: level methods under their short and long names, with an optional
 * format and arguments (a trailing throwable is printed with its stack trace).
 */
public class Logger {

    /**
     * This tag is used by the message-only overloads and whenever a null tag is passed.
     */
    private static final String DEFAULT_TAG = "VideoLib";
    /**
     * A shared empty array, so message-only calls skip formatting without allocating an array on
     * each call.
     */
    private static final Object[] NO_ARGS = new Object[0];

    /**
     * Volatile so that setEnabled on one thread takes effect on every logging thread; logging is
     * on until it is turned off.
     */
    private static volatile boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void v(Object msg) {
        print(Log.VERBOSE, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void v(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg, NO_ARGS);
    }

    /**
     * When the last argument is a Throwable it is both a format argument and a stack trace: v("T",
     * "failed %s", ex) prints "failed " plus ex.toString(), then the trace.
     */
    public static void v(String tag, String format, Object... args) {
        print(Log.VERBOSE, tag, format, args);
    }

    public static void verbose(Object msg) {
        print(Log.VERBOSE, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void verbose(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg, NO_ARGS);
    }

    public static void verbose(String tag, String format, Object... args) {
        print(Log.VERBOSE, tag, format, args);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, NO_ARGS);
    }

    public static void d(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, NO_ARGS);
    }

    public static void debug(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    /**
     * Unlike Log's own verbose level, trace logs at DEBUG, the same as d.
     */
    public static void trace(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void trace(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, NO_ARGS);
    }

    public static void trace(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void log(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, NO_ARGS);
    }

    public static void log(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void logDebug(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void logDebug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, NO_ARGS);
    }

    public static void logDebug(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void def(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void def(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, NO_ARGS);
    }

    public static void def(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void i(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg, NO_ARGS);
    }

    public static void i(String tag, String format, Object... args) {
        print(Log.INFO, tag, format, args);
    }

    public static void info(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg, NO_ARGS);
    }

    public static void info(String tag, String format, Object... args) {
        print(Log.INFO, tag, format, args);
    }

    public static void logInfo(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void logInfo(String tag, Object msg) {
        print(Log.INFO, tag, msg, NO_ARGS);
    }

    public static void logInfo(String tag, String format, Object... args) {
        print(Log.INFO, tag, format, args);
    }

    public static void w(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg, NO_ARGS);
    }

    public static void w(String tag, String format, Object... args) {
        print(Log.WARN, tag, format, args);
    }

    public static void warn(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, msg, NO_ARGS);
    }

    public static void warn(String tag, String format, Object... args) {
        print(Log.WARN, tag, format, args);
    }

    public static void logWarning(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void logWarning(String tag, Object msg) {
        print(Log.WARN, tag, msg, NO_ARGS);
    }

    public static void logWarning(String tag, String format, Object... args) {
        print(Log.WARN, tag, format, args);
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg, NO_ARGS);
    }

    public static void e(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format, args);
    }

    public static void error(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg, NO_ARGS);
    }

    public static void error(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format, args);
    }

    public static void logError(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, NO_ARGS);
    }

    public static void logError(String tag, Object msg) {
        print(Log.ERROR, tag, msg, NO_ARGS);
    }

    public static void logError(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format, args);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    /**
     * The message and URL are joined with ": " and NO_ARGS is passed, so no formatting runs and a
     * '%' in the URL is printed as it is.
     */
    public static void logUrl(String tag, String msg, String url) {
        print(Log.DEBUG, tag, msg + ": " + url, NO_ARGS);
    }

    public static void logException(Throwable t) {
        // With a null message and the throwable as the only argument, the output is just the stack
        // trace, with no leading newline.
        print(Log.ERROR, DEFAULT_TAG, null, new Object[]{t});
    }

    public static void logException(String tag, String msg, Throwable t) {
        // If msg contains '%' it is formatted with the throwable as its argument; a format that
        // fails, such as "at 50%", is printed raw.
        print(Log.ERROR, tag, msg, new Object[]{t});
    }

    public static void printStackTrace(Throwable t) {
        // Same output as logException(t): the stack trace at ERROR under the default tag.
        logException(t);
    }

    public static void printException(Throwable t) {
        logException(t);
    }

    private static void print(int level, String tag, Object msg, Object[] args) {
        // When disabled, return before any formatting or stack trace building, so turned-off
        // logging costs only this check.
        if (!sEnabled) {
            return;
        }
        Throwable thrown = null;
        // A Throwable passed as the message becomes the trace; the message is cleared so its
        // toString is not printed a second time above it.
        if (msg instanceof Throwable) {
            thrown = (Throwable) msg;
            msg = null;
        } else if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            thrown = (Throwable) args[args.length - 1];
        }
        String text = msg == null ? "" : String.valueOf(msg);
        // Only a String message containing '%' is formatted: d("T", "%d items", 3) prints "3
        // items", while d("T", "done", 3) stays "done", and non-String messages are printed
        // through toString.
        if (args != null && args.length > 0 && msg instanceof String && text.contains("%")) {
            try {
                // Locale.US keeps digits and separators the same whatever the device locale is.
                text = String.format(Locale.US, text, args);
            } catch (RuntimeException e) {
                // A format that does not fit its arguments is printed as it is.
            }
        }
        if (thrown != null) {
            // The newline goes in only when there is text before the trace, so trace-only output
            // does not start with a blank line.
            text = text + (text.isEmpty() ? "" : "\n") + Log.getStackTraceString(thrown);
        }
        // A null tag falls back to the default tag.
        Log.println(level, tag == null ? DEFAULT_TAG : tag, text);
    }
}

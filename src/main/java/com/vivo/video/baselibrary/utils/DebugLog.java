/*
 * Sends debug messages to Logger at error level, builds a short dump of a looper thread's stack,
 * and reports two switches. The warn switch is read once from preferences and then cached in a
 * public static field. The debug switch reads as false until it is assigned.
 */
package com.vivo.video.baselibrary.utils;

import android.os.Looper;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;

public class DebugLog {

    private static final String TAG = "DebugUtil";

    public static void logDebug(String message) {
        // The fixed tag is used and the message goes out at error level.
        logError(TAG, message);
    }

    public static void logError(String tag, String message) {
        Logger.error(tag, message);
    }

    public static String getStackTraceString() {
        StringBuilder sb = new StringBuilder(TAG);
        sb.append(" =================START=================\n");
        // The thread whose stack is dumped is the caller's looper thread; a caller without a
        // looper gets the main thread's stack instead.
        Looper mLooper = Looper.myLooper();
        if (mLooper == null) {
            Logger.info(TAG, "getNowStack : mLooper == null");
            mLooper = Looper.getMainLooper();
        }
        for (StackTraceElement ste : mLooper.getThread().getStackTrace()) {
            sb.append("  at ").append(ste.toString()).append("\n");
        }
        sb.append(TAG).append("=================END=================\n");
        // The result is capped at 100 characters, so long traces lose the later frames and the END
        // marker.
        if (sb.length() >= 100) {
            sb.setLength(100);
        }

        return sb.toString();
    }

    public static boolean isWarnEnabled() {
        if (warnEnabled == null) {
            // Only the stored value 1 turns warnings on. The value is cached, so a later change to
            // the preference is seen only after warnEnabled is set back to null.
            warnEnabled = (PreferenceManager.getInstance().getPreferences().getInt("warnLogSwitch", 0) == 1);
        }
        return warnEnabled;
    }

    public static boolean isDebugEnabled() {
        if (debugEnabled == null) {
            return false;
        }

        return debugEnabled;
    }

    public static void logCost(String tag, long startTime, String message) {
        StringBuilder messageSb = new StringBuilder();
        messageSb.append(message);
        // No separator is added, so for a start of 1000 and a current time of 1250 the message
        // becomes "<message>cost 250ms".
        messageSb.append("cost ").append(System.currentTimeMillis() - startTime).append("ms");
        DebugLog.logInfo(tag, messageSb.toString());
    }

    public static void reset() {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWithObject(String tag, Object values, String methodName) {
    }

    public static void logWithValue(String tag, String methodName, Object value) {
    }

    public static void logVarargs(String s, Object... objectsArray) {
    }

    public static void setEnabled(boolean b) {
    }

    public static Boolean warnEnabled;
    public static Boolean debugEnabled;
}

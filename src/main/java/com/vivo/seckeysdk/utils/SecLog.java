/*
 * Static wrappers over Android's Log that add one process-wide prefix, set by setLogPrefix, in
 * front of each debug, info, warning and error message, and pass the caller's tag through
 * unchanged.
 */
package com.vivo.seckeysdk.utils;

import android.util.Log;

public class SecLog {
    /**
     * Every log call reads this shared value. It stays "Unknown" until setLogPrefix runs, and a
     * later call changes the prefix for all messages after it.
     */
    private static String logPrefix = "Unknown";

    /**
     * Set log prefix
     * */
    public static void setLogPrefix(String logPrefix)
    {
        SecLog.logPrefix = logPrefix;
    }
    /**
     * Debug log
     * */
	public static void debug(String TAG, String message) {
		Log.d(TAG, SecLog.logPrefix + ": " + message);

	}

    /**
     * Info log
     * */
	public static void info(String TAG, String message) {
		Log.i(TAG, SecLog.logPrefix + ": " + message);

	}

    /**
     * Warning log
     * */
	public static void warn(String TAG, String message) {

		Log.w(TAG, SecLog.logPrefix + ": " + message);

	}

	/**
	 logError
	 @param TAG 打印日志的TAG信息
	 @param message 错误信息
	 */
	public static void error(String TAG, String message) {
		Log.e(TAG, SecLog.logPrefix + ": " + message);
	}

}

/*
 * Forwards debug messages to SystemLog only while DebugFlags reports debug mode.
 */
package com.vivo.v5.common;

import com.vivo.v5.webkit.DebugFlags;

import vivo.log.SystemLog;

public final class DebugLog {
    public static void logDebug(String tag, String msg) {
        if(DebugFlags.isDebug()){
            SystemLog.debug(tag, msg);
        }
    }
}

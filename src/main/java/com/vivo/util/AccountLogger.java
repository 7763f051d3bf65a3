/*
 * Static logging front end that prefixes each tag with "AccountSDK-" and passes the message to
 * SystemLog at the matching level. Each level has a static switch. Info, debug, warn and error
 * start on. Verbose is on only when the system property persist.sys.log.ctrl reads "yes", and this
 * is read once, through PropertyUtils, when the class loads.
 */
package com.vivo.util;

import vivo.log.SystemLog;

public class AccountLogger {

    static String tagPrefix = "AccountSDK-";

    static boolean infoEnabled   = true;
    static boolean debugEnabled  = true;
    static boolean warnEnabled   = true;
    static boolean errorEnabled  = true;
    /**
     * A later change to the property takes effect only in a new process. If the property cannot be
     * read, the "no" default keeps verbose off.
     */
    static boolean verboseEnabled = PropertyUtils.get(
            "persist.sys.log.ctrl", "no").equals("yes");

    public static void verbose(String tag, String message) {
        if (verboseEnabled) {
            SystemLog.verbose(tagPrefix + tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            SystemLog.debug(tagPrefix + tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            SystemLog.debug(tagPrefix + tag, message, throwable);
        }
    }

    public static void warn(String tag, String message) {
        if (warnEnabled) {
            SystemLog.warn(tagPrefix + tag, message);
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (warnEnabled) {
            SystemLog.warn(tagPrefix + tag, message, throwable);
        }
    }

    public static void error(String tag, String message) {
        if (errorEnabled) {
            SystemLog.error(tagPrefix + tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (errorEnabled) {
            // The message gets "BBKAccountSDK-Exception" in front of it, with no space before the
            // message text.
            SystemLog.error(tagPrefix + tag, "BBKAccountSDK-" + "Exception" + message, throwable);
        }
    }
    // Reads a system property, or gives the default when it cannot be read.
    public static class PropertyUtils {
        /**
         * Calls the hidden android.os.SystemProperties.get(String, String) by reflection. Any
         * reflective or runtime failure, such as the class being absent off-device or a bad cast,
         * returns defValue.
         */
        public static String get(String key, String defValue) {
            try {
                Class<?> props = Class.forName("android.os.SystemProperties");
                return (String) props.getMethod("get", String.class, String.class).invoke(null, key, defValue);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return defValue;
            }
        }
    }
}

/* Stand-in for the crash collector's log helper: writes through android.util.Log. */
package com.vivo.ic.crashcollector.util;

import android.util.Log;

public class LogUtils2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

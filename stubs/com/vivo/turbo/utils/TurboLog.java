/* Stand-in for the WebTurbo SDK's short logger. */
package com.vivo.turbo.utils;

import android.util.Log;

public class TurboLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}

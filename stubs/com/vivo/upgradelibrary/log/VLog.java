/* Stand-in for the upgrade library's error log. */
package com.vivo.upgradelibrary.log;

import android.util.Log;

public class VLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

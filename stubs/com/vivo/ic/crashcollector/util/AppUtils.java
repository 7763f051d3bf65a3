/* Stand-in for the crash collector's storage paths: trace files go under the app's own folder. */
package com.vivo.ic.crashcollector.util;

import android.content.Context;
import android.os.Environment;

public class AppUtils {

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static String getAppDirName(Context context) {
        return context.getPackageName() + "/";
    }
}

/* Stand-in for the quick-app platform's process helper: whether the caller runs in the app's main
 * process (the one named after its package). */
package com.vivo.hybrid.common.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}

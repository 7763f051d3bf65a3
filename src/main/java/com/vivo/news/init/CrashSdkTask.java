/*
 * Runs the crash collector setup through CrashSdkManager during startup.
 */
package com.vivo.news.init;

import android.content.Context;

public class CrashSdkTask extends InitTask {
    @Override
    public void doInit(Context app) {
        CrashSdkManager.initCrashSdk();
    }
}

/*
 * Starts the crash collector at most once, on a worker thread.
 */
package com.vivo.news.init;

import android.app.Application;
import android.content.Context;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.ic.crashcollector.CrashCollector;

public class CrashSdkManager {

    private static boolean initialized = false;

    public static void initCrashSdk() {
        if (initialized) {
            return;
        }
        Context context = GlobalContext.get();
        // A non-Application context leaves the flag false, so a later call tries again.
        if (!(context instanceof Application)) {
            return;
        }
        ThreadUtils.postToWorker(ThreadUtils.newTask("CrashSdkManager", new Runnable() {
            @Override
            public void run() {
                CrashCollector.getInstance().init((Application) context, false, false);
                CrashCollector.getInstance().setSendLog(true);
            }
        }));
        // Set once the task is posted, before it runs, so later calls return early even while init
        // is still pending.
        initialized = true;
    }
}

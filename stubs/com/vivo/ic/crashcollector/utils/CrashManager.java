/* Stand-in for the crash collector's Java crash hook: records an uncaught exception through CrashCollector, then hands it to the handler that was installed before. */
package com.vivo.ic.crashcollector.utils;

import android.app.Application;
import android.util.Log;

import com.vivo.ic.crashcollector.CrashCollector;

public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static CrashManager sInstance;

    private Thread.UncaughtExceptionHandler mPrevious;

    public static synchronized CrashManager getInstance() {
        if (sInstance == null) {
            sInstance = new CrashManager();
        }
        return sInstance;
    }

    public synchronized void init(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mPrevious = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashCollector.getInstance().saveCrashToFile(Log.getStackTraceString(throwable), "",
                    "thread: " + thread.getName());
        } catch (Throwable ignored) {
            // recording must never hide the original crash
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}

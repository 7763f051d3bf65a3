/*
 * Holds the fixed, ordered startup task lists and runs them. initTasks executes every primary task
 * in list order, then every deferred task, all on the calling thread. The lists are filled once in
 * the static initializer, so the order there is the run order.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class InitTaskRegistry {

    private static List<InitTask> primaryTasks = new ArrayList<>();

    private static List<InitTask> deferredTasks = new ArrayList<>();

    /**
     * ExitFlagInitTask's gate checker reads this flag; this class only declares it.
     */
    public static boolean sInitDone = false;

    private static boolean sTasksRun = false;

    static {
        // ExitFlagInitTask comes first so the ConditionGate checker is in place before deferred
        // tasks such as HttpInitTask and DataReportInitTask query the gate.
        primaryTasks.add(new ExitFlagInitTask());
        primaryTasks.add(new ImageLoaderInitTask());
        primaryTasks.add(new SwipeBackInitTask());
        primaryTasks.add(new LifecycleInitTask());
        primaryTasks.add(new FontInitTask());
        primaryTasks.add(new RouterInitTask());
        primaryTasks.add(new ShareInitTask());
        primaryTasks.add(new CommentInitTask());
        deferredTasks.add(new OnlineSwitchInitTask());
        deferredTasks.add(new ConfigInitTask());
        deferredTasks.add(new HttpInitTask());
        deferredTasks.add(new PlayerInitTask());
        deferredTasks.add(new DataReportInitTask());
        deferredTasks.add(new AccountInitTask());
        deferredTasks.add(new ImageMonitorInitTask());
        deferredTasks.add(new FrameworkInitTask());
        deferredTasks.add(new CategoryInitTask());
        deferredTasks.add(new UploaderConfigInitTask());
        deferredTasks.add(new DownloadInitTask());
    }

    public static void initTasks(Context context) {
        Logger.info("ApplicationInitProvider", "initTasks: ");
        long t = System.currentTimeMillis();
        // This is set before any task runs, so isInitialized reports true even while tasks are
        // still running or after one has thrown.
        sTasksRun = true;
        for (InitTask task : primaryTasks) {
            task.execute(context);
        }
        initDeferredTasks(context);
        Logger.debug("ApplicationInitProvider", "initTasks: duration %s", (System.currentTimeMillis() - t));
    }

    /** Whether initTasks has run in this process. */
    public static boolean isInitialized() {
        return sTasksRun;
    }

    /**
     * Runs each deferred task in order and always returns true. A task that throws stops the loop,
     * and the exception propagates instead.
     */
    public static boolean initDeferredTasks(Context context) {
        for (InitTask task : deferredTasks) {
            task.execute(context);
        }
        return true;
    }
}

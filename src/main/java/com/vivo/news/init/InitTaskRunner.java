/*
 * Runs every startup task on the calling thread in a fixed order: the three core tasks first, then
 * the six lazy ones, each through init4.
 */
package com.vivo.news.init;

import android.content.Context;

import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.init.bootstrap.BrowserInit;
import com.vivo.news.init.bootstrap.PlayerInit;
import com.vivo.news.init.network.NetworkInitializer;

import java.util.Arrays;
import java.util.List;

/**
 * 依次执行应用的初始化任务
 *
 */
public class InitTaskRunner {

    /**
     * The task instances are made once, when the class loads, and are reused on each run.
     */
    private static List<InitTask> coreTasks = Arrays.asList(
            new ExportConfigTask(),
            new CrashSdkTask(),
            new ActivityTrackingTask()
    );

    private static List<InitTask> lazyTasks = Arrays.asList(
            new NetworkInitializer(),
            new PlayerInit(),
            new DebugModeTask(),
            new FontTask(),
            new CategoryFetcherTask(),
            new BrowserInit()
    );

    public static void initCoreTasks(Context context) {
        HotNewsLog.logInfo("ApplicationInitProvider", "initTasks: ");
        long start = System.currentTimeMillis();
        for (InitTask task : coreTasks) {
            task.init4(context);
        }
        // The lazy tasks run right here, so the logged duration covers both lists.
        initLazyTasks(context);
        HotNewsLog.logInfoFormatted("ApplicationInitProvider", "initTasks: duration %s", System.currentTimeMillis() - start);
    }

    public static boolean initLazyTasks(Context context) {
        for (InitTask task : lazyTasks) {
            task.init4(context);
        }
        // Always true. A task that throws ends the loop with its exception instead.
        return true;
    }
}

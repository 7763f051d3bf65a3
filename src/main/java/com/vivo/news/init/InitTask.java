/*
 * Base class for startup tasks: callers use init4, which wraps the subclass's doInit with info
 * logs and a timing measure.
 */
package com.vivo.news.init;

import android.content.Context;

import com.vivo.news.base.utils.HotNewsLog;

/**
 * 初始化任务的基类
 *
 */
public abstract class InitTask {

    /**
     * 对外的初始化调用接口
     */
    public void init4(Context app) {
        long start = System.currentTimeMillis();

        HotNewsLog.logInfo("BaseTask", "AbsInitTask init :" + this);

        HotNewsLog.logInfo("BaseTask", "init: before: " + this);

        doInit(app);

        // The duration is wall-clock milliseconds. If doInit throws, this log is skipped and the
        // exception reaches the caller.
        HotNewsLog.logInfo("BaseTask",
                "init: after " + this + ", duration: " + (System.currentTimeMillis() - start));
    }

    /**
     * 初始化操作
     */
    public abstract void doInit(Context app);

}

/*
 * Base class for startup steps. Subclasses put their work in doInit, and callers run it through
 * execute, which logs the task before and after along with the elapsed milliseconds.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.log.Logger;

public abstract class InitTask {

    public abstract void doInit(Context context);

    public void execute(Context context) {
        long t = System.currentTimeMillis();
        Logger.debug("BaseTask", "init: before: " + this);
        // If doInit throws, the exception propagates and the after-log is not written.
        doInit(context);
        Logger.debug("BaseTask", "init: after " + this + ", duration: " + (System.currentTimeMillis() - t));
    }
}

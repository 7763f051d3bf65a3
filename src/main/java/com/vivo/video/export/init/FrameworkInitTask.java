/*
 * Registers a new GlobalConfigLoader as the CallbackDispatcher's handler; the loader does nothing
 * until the dispatcher calls it.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.dispatch.CallbackDispatcher;
import com.vivo.video.export.config.GlobalConfigLoader;

public class FrameworkInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        CallbackDispatcher.setHandler(new GlobalConfigLoader());
    }
}

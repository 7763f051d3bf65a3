package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.commonconfig.init.ConfigInitializer;

/**
 * Runs the config initializer's delegate, once per process. Without a delegate yet it does
 * nothing, and the next run of this task tries again.
 */
public class ConfigInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        ConfigInitializer.init();
    }
}

package com.vivo.video.app.init;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.export.init.InitTaskRegistry;

/**
 * Pages that a link can open before the host started the video module call this first: it runs
 * the module's start-up tasks unless the host already ran them.
 */
public class AppInitializer {

    public static synchronized void init() {
        if (InitTaskRegistry.isInitialized()) {
            return;
        }
        InitTaskRegistry.initTasks(GlobalContext.getContext());
    }
}

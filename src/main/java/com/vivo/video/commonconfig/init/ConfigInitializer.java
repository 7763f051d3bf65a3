/*
 * Makes sure a ConfigDelegate's init runs once; init does nothing until setDelegate supplies a
 * delegate, and replacing the delegate afterwards does not run it again.
 */
package com.vivo.video.commonconfig.init;

import com.vivo.video.commonconfig.ConfigDelegate;

public class ConfigInitializer {
    private static ConfigDelegate sDelegate;

    private static boolean sHasInitialized;

    public static void setDelegate(ConfigDelegate delegate) {
        sDelegate = delegate;
    }

    public static void init() {
        if (sHasInitialized) {
            return ;
        }

        if (sDelegate != null) {
            sDelegate.init();
            // The flag is set only after init returns, so an exception thrown there leaves it
            // false and the next call tries again.
            sHasInitialized = true;
        }
    }
}

/*
 * Runs a registered ConfigDelegate's init at most once; setDelegate must come first, and an init
 * call with no delegate leaves the flag unset so a later call can still initialize.
 */
package com.vivo.video.commonconfig.delegate;

import com.vivo.video.commonconfig.ConfigDelegate;

public class DelegateHolder {
    private static ConfigDelegate sDelegate;

    private static boolean sHasInitialized;

    public static void setDelegate(ConfigDelegate delegate) {
        sDelegate = delegate;
    }


    public static void init() {
        if (sHasInitialized) {
            return;
        }
        if (sDelegate != null) {
            sDelegate.init();
            sHasInitialized = true;
        }
    }
}

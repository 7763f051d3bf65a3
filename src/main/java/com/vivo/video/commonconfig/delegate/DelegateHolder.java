package com.vivo.video.commonconfig.delegate;

import com.vivo.video.commonconfig.ConfigDelegate;

public class DelegateHolder {
    private static ConfigDelegate sDelegate;

    private static boolean sHasInitialized;

    /**
     * Keeps only the latest delegate; a later call overwrites the earlier one.
     */
    public static void setDelegate(ConfigDelegate delegate) {
        sDelegate = delegate;
    }

}

package com.vivo.video.baselibrary.config;

import com.vivo.video.commonconfig.delegate.DelegateHolder;

/**
 * Fetches the configuration through the delegate the app registered (once per process).
 */
public class BaseConfigFetch {

    public static void fetchConfig() {
        DelegateHolder.init();
    }
}

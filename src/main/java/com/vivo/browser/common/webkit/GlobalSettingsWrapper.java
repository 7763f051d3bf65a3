/*
 * Singleton that forwards integer engine settings to GlobalSettings, dropping any write made
 * before WebViewManager has finished init.
 */
package com.vivo.browser.common.webkit;

import com.vivo.v5.extension.GlobalSettings;

public class GlobalSettingsWrapper {

    private static GlobalSettingsWrapper instance = new GlobalSettingsWrapper();

    public static GlobalSettingsWrapper getInstance() {
        return instance;
    }

    private GlobalSettingsWrapper() {
    }

    public void setIntSetting(String key, int value) {
        // Dropped values are not queued, so they must be set again after init.
        if (!isWebkitReady()) {
            return;
        }
        GlobalSettings.getInstance().setIntValue(key, value);
    }

    private boolean isWebkitReady() {
        return WebViewManager.getInstance().isInitialized();
    }

}

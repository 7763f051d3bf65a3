/*
 * Reads the push seamless flag from preferences, treating a missing value as on; nothing here
 * writes it.
 */
package com.vivo.video.commonconfig.switches;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class PushSeamlessSwitch {
    /**
     * 默认打开
     */
    public static boolean isEnabled() {
        return PreferenceManager.getInstance().getPreference().getBoolean("push_seamless_switch", true);
    }
}

/*
 * Reads the debug tab settings from preferences. isSuperDebugConfig is false whenever
 * ConditionGate.isAllowed() is true, and otherwise returns the stored flag, which defaults to
 * false. getDebugTabArray returns the stored debug tab list.
 */
package com.vivo.video.tabmanager;

import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.preference.PreferenceManager;

import java.util.List;

/**
 * Tab配置信息
 */
public class DebugTabConfig {
    public static boolean isSuperDebugConfig() {
        if (ConditionGate.isAllowed()) {
            return false;
        }
        return PreferenceManager.getInstance().getStore().getBoolean("sp_load_config_from_super_debug", false);
    }

    public static List<String> getDebugTabArray() {
        return PreferenceManager.getInstance().getStore().getList("sp_load_config_from_debug", String.class);
    }
}

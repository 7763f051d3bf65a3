/*
 * Reads and writes local-recommendation flags in shared preferences. The setting switch is the
 * value callers ask for. A separate checked mark tells the setting getter to copy the value under
 * the key "switch" into it once.
 */
package com.vivo.video.commonconfig.switches;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class LocalRecommendSwitch {
    public static boolean isSwitchOn() {
        return PreferenceManager.getInstance().getPreference().getBoolean("switch", false);
    }

    public static void setMoreVideoEntranceSwitch(boolean isSwitchOn) {
        PreferenceManager.getInstance().getPreference().put("LOCAL_RECOMMEND_MORE_VIDEO_ENTRENCE_SWITCH", isSwitchOn);
    }

    public static boolean isLocalRecommendChecked() {
        return PreferenceManager.getInstance().getPreference().getBoolean("LOCAL_RECOMMEND_SWITCH_CHECKED", false);
    }

    public static void setLocalRecommendChecked(boolean checked) {
        PreferenceManager.getInstance().getPreference().put("LOCAL_RECOMMEND_SWITCH_CHECKED", checked);
    }

    /**
     * 若已标记，则把旧开关的值一次性写入设置开关，并清除标记
     */
    public static boolean isLocalRecommendSettingOn() {
        // One-time migration: with the mark set and "switch" false, the setting becomes false and
        // the mark is cleared, so this call returns false and later calls skip the copy. With no
        // mark and no stored setting, the result is true.
        if (isLocalRecommendChecked()) {
            setLocalRecommendSettingSwitch(isSwitchOn());
            setLocalRecommendChecked(false);
        }
        return PreferenceManager.getInstance().getPreference().getBoolean("LOCAL_RECOMMEND_SETTING_SWITCH", true);
    }

    public static void setLocalRecommendSettingSwitch(boolean isOn) {
        PreferenceManager.getInstance().getPreference().put("LOCAL_RECOMMEND_SETTING_SWITCH", isOn);
    }
}

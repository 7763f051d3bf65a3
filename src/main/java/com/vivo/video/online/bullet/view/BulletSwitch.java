/*
 * Keeps the bullet on/off choice under one preferences key. When that key has never been written,
 * isSwitchOn falls back to the bulletUiSwitch setting, which itself defaults to true. Once
 * setSwitchOn stores a value, that setting is no longer consulted.
 */
package com.vivo.video.online.bullet.view;

import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.storage.OnlineDbManager;

/**
 * 弹幕开关状态
 */
public class BulletSwitch {
    /**
     * 获得弹幕开关状态
     *
     * @return 状态
     */
    public static boolean isSwitchOn() {
        return OnlineDbManager.getInstance().getPreferences().getBoolean("small_bullet_switch_state",
                VideoHelper.getBooleanSetting("bulletUiSwitch", true));
    }

    /**
     * 设置弹幕开关状态
     *
     * @param open 状态
     */
    public static void setSwitchOn(boolean open) {
        OnlineDbManager.getInstance().getPreferences().putBoolean("small_bullet_switch_state", open);
    }
}

/*
 * Static readers for the message and live reminder switches kept in the app's shared preferences
 * through PreferenceManager. Each switch defaults to true when no value has been stored, so every
 * reminder is on until a false is saved under its key.
 */
package com.vivo.video.baselibrary.message;

import com.vivo.video.baselibrary.preference.PreferenceManager;

/**
 * 消息提醒配置
 */

public class MessageRemindSettings {
    /**
     * The class keeps no copy of any value; each call reads the preference again.
     */
    public static boolean isLiveSoundPlayInBackground() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("live_sound_play_bg", true);
    }

    public static boolean isLivePushRemindEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("live_push_remind", true);
    }

    public static boolean isMessageRemindEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("messageRemindInner", true);
    }

    /**
     * The keys ending in Local are read exactly as written here, so any code that stores these
     * switches must use identical strings.
     */
    public static boolean isUploaderDynamicNotificationEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("uploaderDynamicNotificationRemindLocal", true);
    }

    public static boolean isHotRecommendNotificationEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("hotRecommedNotificationRemindLocal", true);
    }

    public static boolean isOfficialAssistantNotificationEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("officialAssistantNotificationRemindLocal", true);
    }

    public static boolean isHotTopicNotificationEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("hotTopicNotificationRemindLocal", true);
    }
}

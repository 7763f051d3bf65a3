/*
 * Keeps user settings for the hot news feature as static methods over one SharedPreferences file,
 * "hotnews_setting_pref", each getter giving its own default when a key is absent. The mobile
 * auto-play mode carries the logic: choosing mode 2 stamps the time, reads more than a week later
 * fall back to mode 1, and every change updates the static autoPlayEnabled flag and posts a
 * ToggleEvent on the default EventBus. reportSettingsIfNeeded sends the push and mobile auto-play
 * settings at most once per calendar day.
 */
package com.vivo.news.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.content.common.baseutils.DateUtils;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.R;
import com.vivo.news.base.report.DataReporter;
import com.vivo.video.baselibrary.event.ToggleEvent;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HotNewsSettings {

    /**
     * Opened once by getPreferences and reused by every accessor here.
     */
    private static SharedPreferences sharedPrefs;

    // true while the mobile auto play type is 1
    public static boolean autoPlayEnabled = true;
    /**
     * Held only in memory, so it is false again on each process start.
     */
    public static boolean autoPlayOverride = false;


    /**
     * Synchronized so concurrent first calls open the file once; the context from the first call
     * is the one used, later ones are ignored.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("hotnews_setting_pref", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /**
     * Defaults to 1. When more than 604800000 ms have passed since the mode-2 stamp, the mode is
     * rewritten as 1, which also posts a ToggleEvent, and 1 is returned; with no stamp the -1
     * default makes the gap always exceed a week.
     */
    public static int getAutoPlayInMobile() {
        int type = getPreferences(GlobalContext.get()).getInt("KEY_AUTO_PLAY_IN_MOBILE", 1);
        if (type == 2) {
            // 604800000 ms = 一周
            if (System.currentTimeMillis() - getAutoPlayWeekRecordTime() > 604800000L) {
                setAutoPlayInMobile(1);
                type = 1;
            }
        }
        return type;
    }

    /**
     * For mode 2 a second edit stamps the current time, restarting the one-week window. isOpen is
     * true for any type but 1, so 2 or 3 post ToggleEvent(true) and clear autoPlayEnabled, while 1
     * posts ToggleEvent(false).
     */
    public static void setAutoPlayInMobile(int type) {
        SharedPreferences.Editor editor = getPreferences(GlobalContext.get()).edit();
        editor.putInt("KEY_AUTO_PLAY_IN_MOBILE", type).apply();
        if (type == 2) {
            //记录时间
            getPreferences(GlobalContext.get()).edit().putLong("KEY_AUTO_PLAY_A_WEEK_RECORD_TIME", System.currentTimeMillis()).apply();
        }
        boolean isOpen = type != 1;
        autoPlayEnabled = !isOpen;
        EventBus.getDefault().post(new ToggleEvent(isOpen));
    }

    // 1: Wi-Fi and mobile, 3: not auto play, others: Wi-Fi only
    public static int getVideoAutoPlay() {
        return getPreferences(GlobalContext.get()).getInt("KEY_VIDEO_AUTO_PLAY", 2);
    }
    public static void setVideoAutoPlay(int playType) {
        getPreferences(GlobalContext.get()).edit().putInt("KEY_VIDEO_AUTO_PLAY", playType).apply();
    }

    /**
     * -1 when mode 2 has never been chosen.
     */
    public static long getAutoPlayWeekRecordTime() {
        return getPreferences(GlobalContext.get()).getLong("KEY_AUTO_PLAY_A_WEEK_RECORD_TIME", -1);
    }

    /**
     * True for mode 3 and for mode 2 while under a week old; mode 1 and any other value give
     * false.
     */
    public static boolean isMobileAutoPlayAllowed() {
        int mobileAutoPlayMode = getAutoPlayInMobile();
        boolean autoPlayEnable = false;
        switch (mobileAutoPlayMode) {
            case 1:
                autoPlayEnable = false;
                break;
            case 2:
                // getAutoPlayInMobile already reset older modes using >, so this >= differs only
                // at exactly 604800000 ms, where the mode stays 2 but this returns false.
                long interval = System.currentTimeMillis() - getAutoPlayWeekRecordTime();
                if (interval >= 604800000L) {//超过一周
                    autoPlayEnable = false;
                } else {
                    autoPlayEnable = true;
                }
                break;
            case 3:
                autoPlayEnable = true;
                break;
        }
        return autoPlayEnable;
    }

    public static boolean isHotNewsPushEnabled() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_SWITCH_HOT_NEWS_PUSH", true);
    }

    public static void setHotNewsPushEnabled(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_SWITCH_HOT_NEWS_PUSH", value).apply();
    }

    public static boolean isCommentReplyPushEnabled() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_SWITCH_COMMENT_REPLY_PUSH", true);
    }

    public static void setCommentReplyPushEnabled(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_SWITCH_COMMENT_REPLY_PUSH", value).apply();
    }

    public static boolean isDesktopDigitalRemindEnabled() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_SWITCH_DESKTOP_DIGITAL_REMIND", true);
    }

    public static void setDesktopDigitalRemindEnabled(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_SWITCH_DESKTOP_DIGITAL_REMIND", value).apply();
    }

    public static boolean hasSignedPrivacyDeclare() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_HAS_SIGNED_PRIVACY_DECLARE", false);
    }

    public static void setSignedPrivacyDeclare(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_HAS_SIGNED_PRIVACY_DECLARE", value).apply();
    }

    public static boolean hasRequestedPermissionsFirstUse() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_HAS_REQUEST_PERMISSIONS_FIRST_USE", false);
    }

    public static void setRequestedPermissionsFirstUse(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_HAS_REQUEST_PERMISSIONS_FIRST_USE", value).apply();
    }

    public static boolean isFirstOpenMineTab() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_IS_FIRST_OPEN_MINE_TAB", true);
    }

    public static void setFirstOpenMineTab(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_IS_FIRST_OPEN_MINE_TAB", value).apply();
    }

    public static boolean hasClickedAttentionBubble() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_HAS_CLICK_ATTENTION_BUBBLE", false);
    }

    public static void setClickedAttentionBubble(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_HAS_CLICK_ATTENTION_BUBBLE", value).apply();
    }

    public static boolean hasClickedSaveButton() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_HAS_CLICK_SAVE_BUTTON", false);
    }

    public static void setClickedSaveButton(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_HAS_CLICK_SAVE_BUTTON", value).apply();
    }

    public static boolean hasShownNewUserGuide() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_HAS_SHOW_NEW_USER_GUIDE", false);
    }

    public static void setShownNewUserGuide(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_HAS_SHOW_NEW_USER_GUIDE", value).apply();
    }

    public static boolean hasShownHotSpotListGuide() {
        return getPreferences(GlobalContext.get()).getBoolean("KEY_SHOWN_HOT_SPOT_LIST_GUIDE", false);
    }

    public static void setShownHotSpotListGuide(boolean value) {
        getPreferences(GlobalContext.get()).edit().putBoolean("KEY_SHOWN_HOT_SPOT_LIST_GUIDE", value).apply();
    }

    /**
     * Any value other than 1 or 3, including the default 2, shows the Wi-Fi-only label.
     */
    public static String getAutoPlayDescription() {
        int videoAutoPlayType = getVideoAutoPlay();
        switch (videoAutoPlayType) {
            case 3:
                return ResourceUtils.getString4(R.string.hotnews_not_auto_play_short_txt);
            case 1:
                return ResourceUtils.getString4(R.string.hotnews_wifi_and_mobile_auto_play_short_txt);
            default:
                return ResourceUtils.getString4(R.string.hotnews_only_wifi_auto_play_short_txt);
        }
    }

    public static void saveAppVersionName() {
        getPreferences(GlobalContext.get()).edit().putString("KEY_APP_SAVED_VERSION_NAME", DeviceInfo.getInstance().getVersionName()).apply();
    }

    /**
     * Appends the running version name to the localized prefix string.
     */
    public static String getCurrentAppVersionText() {
        String versionText = ResourceUtils.getString4(R.string.current_app_version_prefix);
        versionText += DeviceInfo.getInstance().getVersionName();
        return versionText;
    }

    /**
     * 获取上次上报设置项时间
     */
    public static long getLastReportSettingsTime() {
        // 0 when never reported, which falls on the epoch day and so never on the same day as now.
        return getPreferences(GlobalContext.get()).getLong("KEY_LAST_REPORT_HOTNEWS_SETTINGS_TIME", 0L);
    }

    public static void setLastReportSettingsTime(long time) {
        getPreferences(GlobalContext.get()).edit().putLong("KEY_LAST_REPORT_HOTNEWS_SETTINGS_TIME", time).apply();
    }

    public static void reportSettingsIfNeeded() {
        long lastReportTime = getLastReportSettingsTime();
        // Compares calendar days, not 24-hour gaps: a report at 23:50 and a call at 00:10 the next
        // day send again. The stamp is written first, so later calls today skip even if this one
        // throws further down.
        if (!DateUtils.isSameDay(new Date(lastReportTime), new Date(System.currentTimeMillis()))) {
            setLastReportSettingsTime(System.currentTimeMillis());

            HashMap<String, String> param = new HashMap<>();
            int mobilePlayType = 0;
            // Reading the mode may itself reset an expired mode 2 and post a ToggleEvent. Reported
            // values: mode 2 gives 1, mode 3 gives 2, mode 1 and anything else give 0.
            switch (getAutoPlayInMobile()) {
                case 2:
                    mobilePlayType = 1;
                    break;
                case 3:
                    mobilePlayType = 2;
                    break;
                default:
                    mobilePlayType = 0;
                    break;
            }

            // 1 when the push switch is on, which is its default, else 0.
            param.put("hot_push", String.valueOf(isHotNewsPushEnabled() ? 1 : 0));
            param.put("mobile_net_auto_play", String.valueOf(mobilePlayType));

            DataReporter.reportSingleEvent("10003|127", param);
        }
    }

    public static boolean isAutoPlayOverride() {
        return autoPlayOverride;
    }

    public static void setAutoPlayOverride(boolean override) {
        HotNewsSettings.autoPlayOverride = override;
    }

}

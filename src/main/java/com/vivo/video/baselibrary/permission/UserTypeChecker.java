/*
 * Static checks of user type based on values kept in shared preferences.
 */
package com.vivo.video.baselibrary.permission;

import com.vivo.video.baselibrary.preference.PreferenceManager;

/**
 * 用于检测用户类型的工具类
 * 1. 是否有权限
 * 2. 是否为ROM用户或者只有本地视频
 */
public class UserTypeChecker {

    private static Boolean romOrLocalOnlyCache;
    private static Boolean dailyReportCache;

    /**
     * ROM/本地渠道用户的判断，是否被标记为ROM/本地视频(数值标记)
     */
    public static boolean isRomOrLocalOnlyUser() {
        // The default of 2 applies when nothing has been stored, so only a stored 1 marks the
        // user; this value is read fresh on every call.
        return PreferenceManager.getInstance().getPreferences()
            .getInt("sp_rom_or_local_only_user", 2) == 1;
    }

    /**
     * 普通用户 需要日活上报
     */
    public static boolean isDailyReportEnabled() {
        // Cached in a static field after the first read, so later changes to the stored time are
        // not seen for the life of the process.
        if (dailyReportCache != null) {
            return dailyReportCache;
        }
        dailyReportCache = PreferenceManager.getInstance().getPreferences().getLong("sp_daily_report_time", 0L) > 0L;
        return dailyReportCache;
    }
}

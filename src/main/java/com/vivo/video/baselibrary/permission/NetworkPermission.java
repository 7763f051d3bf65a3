/*
 * Decides whether network use is allowed. Once daily reporting is enabled, it stores the
 * permission and answers true; otherwise it returns the stored flag, which defaults to false.
 */
package com.vivo.video.baselibrary.permission;

import com.vivo.video.baselibrary.preference.PreferenceManager;

/**
 * 联网权限控制类
 */
public class NetworkPermission {
    public static boolean isNetworkPermissionAllowed() {
        if (UserTypeChecker.isDailyReportEnabled()) {
            // Writes true so that the stored flag stays set for later reads.
            saveNetworkPermissionAllowed();
            return true;
        }
        return PreferenceManager.getInstance().getPreferences().getBoolean("permission_allow_network", false);
    }

    private static void saveNetworkPermissionAllowed() {
        PreferenceManager.getInstance().getPreferences().putBoolean("permission_allow_network", true);
    }
}

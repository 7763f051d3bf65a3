/*
 * Keeps the default home tab type. setDefaultTab updates it in memory and persists it under the
 * newer string key. getDefaultTab reads the legacy int key only when the newer key is absent;
 * otherwise it returns the newer key, falling back to the in-memory value. getLaunchTab gives ROM
 * or local-only users the last-exit marker instead.
 */
package com.vivo.video.tabmanager;

import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.preference.PreferenceStore;
import com.vivo.video.baselibrary.permission.UserTypeChecker;
import com.vivo.video.tabmanager.HomeTabConstant.HomeTabType;

class DefaultTabStore {

    /**
     * Starts as the short tab, and getDefaultTab falls back to it while the newer key is absent.
     */
    private static String defaultTab = HomeTabType.TAB_BOTTOM_SHORT;

    static void setDefaultTab(@HomeTabConstant.HomeTabType String tab) {
        defaultTab = tab;
        PreferenceManager.getInstance().getStore().put(HomeTabType.SP_GRAY_DEFAULT_TAB_NEW_KEY, defaultTab);
    }

    static String getDefaultTab() {
        PreferenceStore preferenceService = PreferenceManager.getInstance().getStore();
        if (preferenceService.contains(HomeTabType.SP_GRAY_DEFAULT_TAB)
                && !preferenceService.contains(HomeTabType.SP_GRAY_DEFAULT_TAB_NEW_KEY)) {
            int key = preferenceService.getInt(HomeTabType.SP_GRAY_DEFAULT_TAB, 0);
            // Legacy mapping: 0 gives the short tab and any other value, for example 2, gives the
            // small tab.
            if (key == 0) {
                return HomeTabType.TAB_BOTTOM_SHORT;
            } else {
                return HomeTabType.TAB_BOTTOM_SMALL;
            }
        }

        return preferenceService.getString(HomeTabType.SP_GRAY_DEFAULT_TAB_NEW_KEY, defaultTab);

    }


    static String getLaunchTab() {
        if (UserTypeChecker.isRomOrLocalOnlyUser()) {
            return HomeTabType.FLAG_LAST_EXIT;
        } else {
            return DefaultTabStore.getDefaultTab();
        }
    }
}

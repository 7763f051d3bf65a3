/*
 * Resolves which bottom tab the home page opens on and stores server-sent tab settings.
 * resolveTabIndex reads the configured tab, which comes from the legacy int key, the newer string
 * key or DefaultTabStore's launch tab. It turns FLAG_LAST_EXIT into the last home tab, then asks
 * BottomTabConfig for that type's index. Each server-output method runs at most once per process
 * because of static flags. One stores the immersive small tab setting and the server default tab,
 * and the other forwards the tab list to BottomTabConfig.
 */
package com.vivo.video.tabmanager;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.preference.PreferenceStore;
import com.vivo.video.baselibrary.permission.UserTypeChecker;
import com.vivo.video.tabmanager.HomeTabConstant.HomeTabType;
import com.vivo.video.tabmanager.output.HomeTabOutput;

import java.util.List;

public class TabManagerImpl {

    private TabManagerDeps helper;

    private static boolean initialized = false;

    public TabManagerImpl(TabManagerDeps helper) {
        this.helper = helper;
    }

    /**
     * Only a stored true counts; it blocks server type 2 from changing the default tab.
     */
    public boolean isTabConfigured() {
        return PreferenceManager.getInstance().getStore().getBoolean(HomeTabType.SP_TAB_CONFIGURED_IN_TAB_KEY, false);
    }

    /**
     * Example: a ROM user with no configured keys gets FLAG_LAST_EXIT, then TAB_BOTTOM_LOCAL when
     * no last tab is stored, which is index 4 in the default list.
     */
    public int resolveTabIndex() {
        String tabName = getConfiguredTab();
        if (HomeTabType.FLAG_LAST_EXIT.equals(tabName)) {
            tabName = getLastHomeTab();
        }
        // Runs before the lookup, and BottomTabConfig records the type only when the loaded list
        // lacks it.
        setOverrideTab(tabName);
        return getTabIndex(tabName);
    }

    public String getConfiguredTab() {
        PreferenceStore preferenceService = PreferenceManager.getInstance().getStore();
        if (preferenceService.contains(HomeTabType.SP_HOME_DEFAULT_CONFIGURED_TAB_KEY)
                && !preferenceService.contains(HomeTabType.SP_HOME_DEFAULT_CONFIGURED_TAB_NEW_KEY)) {
            // Legacy mapping: 0 gives the short tab and any other value gives the small tab.
            int key = preferenceService.getInt(HomeTabType.SP_HOME_DEFAULT_CONFIGURED_TAB_KEY, 0);
            if (key == 0) {
                return HomeTabType.TAB_BOTTOM_SHORT;
            } else {
                return HomeTabType.TAB_BOTTOM_SMALL;
            }
        } else {
            // Java evaluates getLaunchTab as an argument even when the newer key exists.
            return preferenceService.getString(HomeTabType.SP_HOME_DEFAULT_CONFIGURED_TAB_NEW_KEY,
                DefaultTabStore.getLaunchTab());
        }
    }

    private String getLastHomeTab() {
        PreferenceStore preferenceService = PreferenceManager.getInstance().getStore();
        if (preferenceService.contains(HomeTabType.SP_LAST_HOME_TAB)
                && !preferenceService.contains(HomeTabType.SP_LAST_HOME_TAB_NEW_KEY)) {
            int key = preferenceService.getInt(HomeTabType.SP_LAST_HOME_TAB,
                    2);
            // Legacy codes: 0 gives short, 1 small and 3 mine; any other value, including 2, gives
            // local.
            if (key == 0) {
                return HomeTabType.TAB_BOTTOM_SHORT;
            } else if (key == 1) {
                return HomeTabType.TAB_BOTTOM_SMALL;
            } else if (key == 3) {
                return HomeTabType.TAB_BOTTOM_MINE;
            } else {
                return HomeTabType.TAB_BOTTOM_LOCAL;
            }
        } else {
            // Without a stored value the last tab counts as the local tab.
            return preferenceService.getString(HomeTabType.SP_LAST_HOME_TAB_NEW_KEY, HomeTabType.TAB_BOTTOM_LOCAL);
        }
    }

    /**
     * Static, so one application per process is shared by all instances; a null output returns
     * before setting it and does not use up that application.
     */
    private static boolean tabTypeApplied = false;

    public void applyHomeTabOutput(HomeTabOutput output) {
        if (tabTypeApplied) {
            return;
        }
        if (output == null) {
            return;
        }
        tabTypeApplied = true;
        saveImmersiveSmallTab(output.immersiveSmallTab);
        applyTabType(output.tabType);
    }

    private static boolean tabArrayApplied = false;

    public void applyOutputTabArray(HomeTabOutput output) {
        if (tabArrayApplied) {
            return;
        }
        if (output == null) {
            return;
        }
        tabArrayApplied = true;
        applyTabArray(output.tabArray);
    }

    /**
     * ROM or local-only users ignore the server default tab.
     */
    public void applyTabType(int tabType) {
        if (UserTypeChecker.isRomOrLocalOnlyUser()) {
            Logger.debug("TabManagerImpl", "rom app user ! ");
            return;
        }
        applyServerDefaultTab(tabType);
    }

    public void applyTabArray(List<String> tabArray) {
        BottomTabConfig.updateTabArray(tabArray);
    }

    /**
     * Type 1 always sets the short tab. Type 2 sets the small tab only when the user has not
     * configured one. Other values change nothing. Both the server key and DefaultTabStore's key
     * are written.
     */
    private void applyServerDefaultTab(int tabType) {
        if (tabType == 1) {
            PreferenceManager.getInstance().getStore().put(HomeTabType.SP_DEFAULT_TAB_FORM_SERVER_NEW_KEY, HomeTabType.TAB_BOTTOM_SHORT);
            DefaultTabStore.setDefaultTab(HomeTabType.TAB_BOTTOM_SHORT);
        } else if (tabType == 2) {
            if (!isTabConfigured()) {
                PreferenceManager.getInstance().getStore().put(HomeTabType.SP_DEFAULT_TAB_FORM_SERVER_NEW_KEY, HomeTabType.TAB_BOTTOM_SMALL);
                DefaultTabStore.setDefaultTab(HomeTabType.TAB_BOTTOM_SMALL);
            }
        }
    }

    private void saveImmersiveSmallTab(int immersiveSmallTab) {
        Logger.debug("TabManagerImpl", "updateImmersiveSmallTabState : " + immersiveSmallTab);
        // Only 1 counts as on; 0 or any other value stores false.
        boolean isImmersiveSmallTabOn = immersiveSmallTab == 1 ? true : false;
        PreferenceManager.getInstance().getStore().put("immersive_small_tab", isImmersiveSmallTabOn);
    }

    public int getTabIndex(@HomeTabConstant.HomeTabType String tabType) {
        return BottomTabConfig.getTabIndex(tabType);
    }

    public void setOverrideTab(@HomeTabConstant.HomeTabType String tabType) {
        BottomTabConfig.setOverrideTab(tabType);
    }

    public boolean hasMineTab() {
        return BottomTabConfig.hasMineTab();
    }

    public boolean hasTab(@NonNull String tabName) {
        return BottomTabConfig.containsTab(tabName);
    }

}

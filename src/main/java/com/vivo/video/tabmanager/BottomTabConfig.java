/*
 * Keeps the bottom tab order as a static list of short keys such as "short" and maps each key to
 * its HomeTabType name and its position. Every public query first calls ensureLoaded. On the first
 * call, ensureLoaded takes the list from the debug preference when that mode is on, or from the
 * saved preference, falling back to the default list when the candidate is invalid. It then
 * rebuilds tabIndexByType and tabNames from the list positions. updateTabArray only persists a new
 * valid list, so the order that has been loaded does not change until a later load reads it.
 */
package com.vivo.video.tabmanager;

import static com.vivo.video.tabmanager.HomeTabConstant.HomeTabType.TAB_BOTTOM_LIVE;
import static com.vivo.video.tabmanager.HomeTabConstant.HomeTabType.TAB_BOTTOM_LOCAL;
import static com.vivo.video.tabmanager.HomeTabConstant.HomeTabType.TAB_BOTTOM_LONG;
import static com.vivo.video.tabmanager.HomeTabConstant.HomeTabType.TAB_BOTTOM_MINE;
import static com.vivo.video.tabmanager.HomeTabConstant.HomeTabType.TAB_BOTTOM_SHORT;
import static com.vivo.video.tabmanager.HomeTabConstant.HomeTabType.TAB_BOTTOM_SMALL;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BottomTabConfig {
    private static final String TAG = "BottomTabConfig";

    /**
     * Keys as stored in config lists; tabNameByKey turns them into HomeTabType names.
     */
    public static final String TAB_KEY_SHORT = "short";
    public static final String TAB_KEY_SMALL = "small";
    public static final String TAB_KEY_LONG = "long";
    public static final String TAB_KEY_LOCAL = "local";
    public static final String TAB_KEY_MINE = "mine";
    public static final String TAB_KEY_LIVE = "live";

    private static final String SP_KEY = "sp_bottom_tab_config";

    /**
     * Set at the start of ensureLoaded, so the list is loaded at most once per class load.
     */
    private static volatile boolean loaded = false;
    /**
     * Holds HomeTabType names, not keys, in tab order; containsTab and hasMineTab search it.
     */
    private static List<String> tabNames = new ArrayList<>();

    /**
     * Default tab keys; "mine" is not included.
     */
    private static List<String> defaultTabArray = new ArrayList<>();
    private static List<String> savedTabArray = new ArrayList<>();

    /**
     * Either the debug list, the saved list or the defaultTabArray instance itself.
     */
    private static List<String> tabArray = new ArrayList<>();

    /**
     * Keys accepted by isValidTabArray. "refresh" is not among them, although tabNameByKey maps
     * it.
     */
    private static Set<String> validTabNames = new ArraySet<>();

    /**
     * These starting entries are cleared by rebuildTabIndex before any public method reads them.
     * Example: the default list short, small, long, live, local gives SHORT 0, SMALL 1, LONG 2,
     * LIVE 3, LOCAL 4, with no MINE entry.
     */
    private static Map<String, Integer> tabIndexByType = new HashMap<String, Integer>() {
        {
            put(TAB_BOTTOM_SHORT, 0);
            put(TAB_BOTTOM_SMALL, 1);
            put(TAB_BOTTOM_LONG, 2);
            put(TAB_BOTTOM_LOCAL, 3);
            put(TAB_BOTTOM_MINE, 4);
            put(TAB_BOTTOM_LIVE, 5);
        }
    };

    /**
     * Recorded only for a type that has no position in the loaded list.
     */
    private static String overrideTab;

    private static final Map<String, String> tabNameByKey = new HashMap<String, String>() {
        {
            put(TAB_KEY_SHORT, TAB_BOTTOM_SHORT);
            put(TAB_KEY_SMALL, TAB_BOTTOM_SMALL);
            put(TAB_KEY_LONG, TAB_BOTTOM_LONG);
            put(TAB_KEY_LOCAL, TAB_BOTTOM_LOCAL);
            put(TAB_KEY_MINE, TAB_BOTTOM_MINE);
            put(TAB_KEY_LIVE, TAB_BOTTOM_LIVE);
            put("refresh", "refresh");
        }
    };

    static {
        validTabNames.add(TAB_KEY_SHORT);
        validTabNames.add(TAB_KEY_SMALL);
        validTabNames.add(TAB_KEY_LONG);
        validTabNames.add(TAB_KEY_LOCAL);
        validTabNames.add(TAB_KEY_MINE);
        validTabNames.add(TAB_KEY_LIVE);

        defaultTabArray.add(TAB_KEY_SHORT);
        defaultTabArray.add(TAB_KEY_SMALL);
        defaultTabArray.add(TAB_KEY_LONG);
        // Live comes before local, and "mine" is absent, so hasMineTab is false with the defaults.
        defaultTabArray.add(TAB_KEY_LIVE);
        defaultTabArray.add(TAB_KEY_LOCAL);
    }

    /**
     * Compares against HomeTabType names, so passing a key such as "short" returns false.
     */
    public static boolean containsTab(@NonNull String tabName) {
        BottomTabConfig.ensureLoaded();
        return tabNames.contains(tabName);
    }

    public static boolean hasMineTab() {
        BottomTabConfig.ensureLoaded();
        return tabNames.contains(TAB_BOTTOM_MINE);
    }

    public static int getTabIndex(@HomeTabConstant.HomeTabType String tabType) {
        BottomTabConfig.ensureLoaded();
        if (tabIndexByType.containsKey(tabType)) {
            // Returns the type's position in the loaded list.
            return tabIndexByType.get(tabType);
        } else {
            // shorts video tab always be exist
            Integer idx = tabIndexByType.get(TAB_BOTTOM_SHORT);
            if (idx == null) {
                return 0;
            } else {
                return idx;
            }
        }
    }

    public static void setOverrideTab(@HomeTabConstant.HomeTabType String tabType) {
        ensureLoaded();
        if (!tabIndexByType.containsKey(tabType)) {
            //not a valid tab
            overrideTab = tabType;
        }
    }

    public static void updateTabArray(List<String> tabArray) {
        Logger.info(TAG, "updateTabArray: " + tabArray);
        if (!isValidTabArray(tabArray)) {
            Logger.error(TAG, "updateTabArray: invalid data");
            return;
        }
        savedTabArray = tabArray;
        // Only the preference and savedTabArray change; tabArray and the indexes stay as loaded.
        PreferenceManager.getInstance().getStore().put(SP_KEY, savedTabArray);
    }

    // Loads the tab list once, from the debug config or from the saved config.
    private static void ensureLoaded() {
        if (BottomTabConfig.loaded) {
            return;
        }
        // Set before loading, so every later call returns at the check above.
        BottomTabConfig.loaded = true;

        if (DebugTabConfig.isSuperDebugConfig()) {
            BottomTabConfig.loadDebugTabs();
        } else {
            BottomTabConfig.loadSavedTabs();
        }

        BottomTabConfig.rebuildTabIndex(BottomTabConfig.tabArray);
    }

    private static void loadDebugTabs() {
        List<String> debugTabArray = DebugTabConfig.getDebugTabArray();
        if (isValidTabArray(debugTabArray)) {
            BottomTabConfig.tabArray = debugTabArray;
        } else {
            BottomTabConfig.tabArray = defaultTabArray;
            String msg = "invalid tabArray from debug: " + debugTabArray;
            Logger.error(TAG, msg);
            // Shows a debug toast with the rejected list, then uses the defaults.
            ToastUtils.showText("[debug]无效数据: " + debugTabArray + "\n改为默认配置");
        }
    }

    private static void loadSavedTabs() {
        // Overwrites savedTabArray with the stored list; an empty, missing or invalid list falls
        // back to the defaults.
        savedTabArray = PreferenceManager.getInstance().getStore().getList(SP_KEY, String.class);
        if (!EmptyUtils.isCollectionEmpty(savedTabArray) && isValidTabArray(savedTabArray)) {
            BottomTabConfig.tabArray = savedTabArray;
        } else {
            BottomTabConfig.tabArray = defaultTabArray;
        }
    }

    /**
     * Each key's position becomes its index. A duplicate key is added to tabNames twice, and its
     * later position wins in the index; for example, ["short","small","short"] gives SHORT index
     * 2.
     */
    private static void rebuildTabIndex(@NonNull List<String> tabArray) {
        BottomTabConfig.tabIndexByType.clear();
        tabNames.clear();
        for (int i = 0; i < tabArray.size(); i++) {
            String key = tabArray.get(i);
            String tabName = BottomTabConfig.tabNameByKey.get(key);
            Logger.info(TAG, "[" + i + "], tabName: " + tabName);
            BottomTabConfig.tabIndexByType.put(tabName, i);
            tabNames.add(tabName);
        }
    }

    /**
     * Valid means non-empty, containing "short", and made only of validTabNames entries. Example:
     * ["small","long"] fails for lacking "short", and ["short","refresh"] fails on "refresh".
     */
    private static boolean isValidTabArray(@Nullable List<String> tabArray) {
        if (EmptyUtils.isCollectionEmpty(tabArray)) {
            return false;
        } else if (!tabArray.contains(TAB_KEY_SHORT)) {
            // shorts video tab must exist
            return false;
        } else {
            boolean invalid = false;
            Iterator<String> iterator = tabArray.iterator();
            while (iterator.hasNext()) {
                String tabName = iterator.next();
                if (!BottomTabConfig.validTabNames.contains(tabName)) {
                    invalid = true;
                    break;
                }
            }
            if (invalid) {
                return false;
            }
        }
        return true;
    }

}

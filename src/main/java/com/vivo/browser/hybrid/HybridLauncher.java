/*
 * Opens quick-app games for the browser. launchHybrid picks a path by type, and deeplink games go
 * either to the embedded game launcher or to the platform's hybrid app. openGame decides whether
 * the launched game may show a shortcut, using a config flag and a package filter list that are
 * loaded lazily into static fields. Only main-process launches are reported as opened.
 */
package com.vivo.browser.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.hybrid.persistence.HybridDataAccess;
import com.vivo.content.base.hybrid.HybridPrefs;
import com.vivo.content.base.hybrid.util.HybridUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.game.embed.GameLauncher;
import com.vivo.hybrid.common.utils.ProcessUtils;
import com.vivo.hybrid.manager.sdk.secondfloor.HybridCenter;

import java.util.List;

public class HybridLauncher {

    /**
     * Only ever set in a non-main process. In the main process it stays false, so isNotInFilter
     * returns false there.
     */
    private static boolean gameShortcutEnabled = false;

    /**
     * Null means "not loaded yet". queryShortcutFilter returns a list even on failure, so the load
     * happens at most once per process.
     */
    private static List<String> shortcutFilterList = null;

    /**
     * Type 0 returns true without launching anything, type 1 launches the deeplink game, and any
     * other type returns false.
     */
    public static boolean launchHybrid(String deeplink, String sdkParams, int type) {
        boolean opened = false;
        //分类型进行处理
        switch (type) {
            case 0:
                //目前该功能暂不提供支持
                opened = true;
                break;
            case 1:
                opened = launchDeeplinkGame(deeplink);
                break;
        }
        return opened;
    }

    /**
     * Returns false only when no app id can be parsed from the deeplink; both launch branches
     * count as opened.
     */
    private static boolean launchDeeplinkGame(String deeplink) {
        String appId = HybridUtils.parseAppId(deeplink);
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.info("Hybrid", "error invalid deeplink game url");
            return false;
        }
        //如果嵌入了游戏sdk，发起游戏
        if (HybridUtils.isGameEmbedded(CoreContextHolder.getContext())) {
            openSearchSuggest(CoreContextHolder.getContext(), appId);
        } else {
            //否则平台内打开游戏中心
            HybridUtils.openHybridApp(CoreContextHolder.getContext(), deeplink);
        }
        return true;
    }

    public static void openSearchSuggest(Context context, String pkg) {
        openGame(context, pkg, "search_suggest");
    }

    public static void openGame(Context context, String pkg, String fromTag) {
        boolean topWindow = false;
        boolean isMainProcess = ProcessUtils.isMainProcess(context);

        if (!isMainProcess && null == shortcutFilterList) {
            // 非主进程首次使用时读取配置和过滤列表
            gameShortcutEnabled = HybridPrefs.prefs.getBoolean("game_shortcut_config", false);
            shortcutFilterList = HybridDataAccess.queryShortcutFilter();
        }
        // Example: with the config on and the filter list ["a"], pkg "a" gives false and "b" gives
        // true.
        boolean isShowShortcut = isNotInFilter(pkg);
        GameLauncher.launchGame(context, pkg, fromTag, context.getPackageName(), topWindow, isShowShortcut);

        if (isMainProcess) {
            HybridLauncher.reportOpened(context, pkg, 1);
        }
    }

    /**
     * A shortcut is allowed only when the config is on and pkg is empty, the list is missing or
     * empty, or pkg is absent from the list.
     */
    private static boolean isNotInFilter(String pkg) {
        if (!gameShortcutEnabled) {
            return false;
        }
        return TextUtils.isEmpty(pkg)
                || shortcutFilterList == null
                || shortcutFilterList.size() == 0
                || !shortcutFilterList.contains(pkg);
    }

    public static void reportOpened(Context context, String pkg, int type) {
        HybridCenter.notifyHybridOpened(pkg);
    }

}

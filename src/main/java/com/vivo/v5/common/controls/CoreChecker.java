/*
 * Decides whether the external core can be used and returns a status code, where 0 means usable.
 * The checks run in a fixed order, so the first one that fails chooses the code. The core's
 * identity string comes from another package's manifest metadata and is cached in a static field.
 * That string gives both the version number and the value saved as the last loaded version.
 * saveLastVersion writes the cached identity, and a later check on Android below 8.0 compares the
 * two to report an updated core (2). Every read of the config store relies on V5Controls.init
 * having run.
 */
package com.vivo.v5.common.controls;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.v5.common.AppStateChecker;
import com.vivo.v5.common.DebugLog;
import com.vivo.v5.common.ValueParser;
import com.vivo.v5.common.sysprop.SystemPropertyUtils;

import java.io.File;

final class CoreChecker {

    /**
     * 检查内核是否可用，返回状态码，0 表示可用
     */
    protected static int checkCoreStatus(Requirements requirements) {
        // The context comes from V5Controls.init. If it is null, init has not run, so the store
        // reads further down would also have nothing to read.
        Context context = V5Controls.getAppContext();
        // A null argument gets the High requirements, so the minimum Android version and RAM
        // checks still apply.
        if (requirements == null) {
            requirements = Requirements.High;
        }
        //判断是否国际化
        String isOverseaByRom = SystemPropertyUtils.getProperty("ro.vivo.product.overseas", "unknown");
        // The overseas check comes before the null-context check, so on such a device 11 is
        // returned even before init.
        if ("yes".equalsIgnoreCase(isOverseaByRom)) {
            return 11;
        }

        if (context == null) {
            return -1;
        }

        // The identity is read only while the cache is empty. A failed read leaves it empty, so
        // the next call tries again.
        if (TextUtils.isEmpty(coreHash)) {
            coreHash = readApkIdentities(context);
        }

        // 判断是否运行在 4.4 + 系统上
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            // Code 4 covers any release before KitKat, and releases below M when the host is a
            // system app.
            return 4;
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            ApplicationInfo info = context.getApplicationInfo();
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return 4;
            }
        }

        // 判断进程状态
        AppStateChecker.AppState state = AppStateChecker.getAppState(context);
        // Any app state other than ALLOWED stops the check here with 7.
        if (AppStateChecker.AppState.ALLOWED != state) {
            return 7;
        }

        File coreFile = new File(V5Controls.getCorePath());
        // 判断 core 详细信息
        if (!coreFile.exists() || !coreFile.canExecute()) {
            // The core library must both exist and be executable at the path that
            // V5Paths.initPaths worked out.
            return 3;
        }
        // 内核版本不支持
        if (getCoreVersionCode(context) < 21400L) {
            // An unreadable identity gives -1 here, so it also returns 6.
            return 6;
        }

        // This is the same store object that is read again for the switch below.
        ConfigStore lastVerStore = V5Controls.getConfigStore();
        String lastCoreHashCode = "";
        if (lastVerStore.prefs != null) {
            lastCoreHashCode = lastVerStore.prefs.getString(ConfigStore.KEY_LAST_VER, "");
        }
        DebugLog.logDebug(TAG, "lastCoreHashCode:" + lastCoreHashCode + " currentCoreHashCode:" + coreHash);
        // Code 5 is for a missing identity, which would otherwise be compared with the saved last
        // version below.
        if (coreHash.isEmpty()) {
            return 5;
        }

        // 内核开关
        ConfigStore switchStore = V5Controls.getConfigStore();
        // The switch is false until ServerSwitcher has saved a true value, so a fresh install
        // returns 1 here.
        if (switchStore.prefs == null || !switchStore.prefs.getBoolean(ConfigStore.KEY_CORE_SWITCH, false)) {
            return 1;
        }

        // 安卓版本
        int minVersion = requirements.minAndroidVersion();
        // A minimum of 0 or less turns this check off.
        if (minVersion > 0 && android.os.Build.VERSION.SDK_INT < minVersion) {
            return 8;
        }

        // 内存大小
        float minRam = requirements.minRamSize();
        if (minRam > 0) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // The divisor is 2^30 bytes, so the total is rounded up to whole GiB; for example, 3.5
            // GiB of RAM counts as 4.
            int ramSize = (int)Math.ceil(info.totalMem / 1.0737418E9F);
            if (ramSize < minRam) {
                return 8;
            }
        }

        // Android 8.0 及以上直接可用
        boolean adOver24 = android.os.Build.VERSION.SDK_INT > 25;
        // On SDK 26 and above the core counts as usable without checking for a changed identity.
        if (adOver24) {
            return 0;
        }

        // 判断是否更新了内核
        if (!coreHash.equals(lastCoreHashCode)) {
            // On older releases a changed identity returns 2, which makes V5Controls.loadCore load
            // the core on a background thread.
            return 2;
        }

        return 0;
    }

    /**
     * 获取内核版本号
     *
     * @param context 上下文环境
     */
    protected static long getCoreVersionCode(Context context) {
        // The version is the part after the first underscore, up to the next one. For
        // "abc_21500_x", index is 3, so the substring is "21500_x" and verCode is "21500".
        String apkIdentities = readApkIdentities(context);
        if (TextUtils.isEmpty(apkIdentities)) {
            return -1;
        }

        // With no underscore there is no version field, so -1 is returned. That is below 21400, so
        // checkCoreStatus returns 6.
        int index = apkIdentities.indexOf("_");
        if (index < 0) {
            return -1;
        }
        String verCode = apkIdentities.substring(index + 1).split("_")[0];
        return ValueParser.parseLong(verCode);
    }


    /**
     * This cache is filled only by checkCoreStatus. readApkIdentities returns it when it is set,
     * but never sets it.
     */
    private static String coreHash = "";

    /**
     * The identity string is read from the "apk_identities" metadata entry of a fixed package. A
     * missing package, missing metadata or missing entry all give an empty string, because the
     * exception is caught or the null is mapped to "".
     */
    private static String readApkIdentities(Context context) {
        if (!TextUtils.isEmpty(coreHash)) {
            return coreHash;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo("com.vivo.browser", PackageManager.GET_META_DATA);
            String str = ai.metaData.getString("apk_identities");
            return str == null ? "" : str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static final String TAG = "V5UsefulChecker";

    /**
     * Nothing is saved while the cache is empty, so it only has an effect after checkCoreStatus
     * has read an identity.
     */
    public static void saveLastVersion() {
        if (!TextUtils.isEmpty(coreHash)) {
            ConfigStore configStore = V5Controls.getConfigStore();
            if (configStore.prefs != null) {
                configStore.prefs.edit().putString(ConfigStore.KEY_LAST_VER, coreHash).apply();
            }
        }
    }

}

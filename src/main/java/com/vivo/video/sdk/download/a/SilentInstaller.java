/*
 * Wraps PackageInstallManager for silent APK installation and adds two static package helpers. The
 * singleton is created lazily through Holder, and its constructor initialises
 * PackageInstallManager with the global context. That setup therefore runs once, on the first
 * getInstance call, before any installSilently. installSilently copies an InstallRequest into
 * InstallParams and forwards results to the given InstallResultHandler.
 */
package com.vivo.video.sdk.download.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.vivo.installer.InstallParams;
import com.vivo.installer.PackageInstallManager;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.download.AdsLauncher;

/**
 * 静默安装APK
 */
public final class SilentInstaller {

    private SilentInstaller() {
        PackageInstallManager.getInstance().init(GlobalContext.getContext());
    }

    public static SilentInstaller getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 安装apk方法，调用在子线程
     * @param request 包名\路径\超级cpu
     * @param handler 监听结果
     * @return 安装结果的code，失败时为-1
     */
    @WorkerThread
    public int installSilently(InstallRequest request, InstallResultHandler handler) {
        // A null request or an empty package name returns -1 without touching the installer;
        // filePath is passed on unchecked.
        if (request == null || TextUtils.isEmpty(request.packageName)) {
            return -1;
        }

        InstallParams installParams = new InstallParams();
        installParams.setFilePath(request.filePath);
        installParams.setPackageName(request.packageName);
        installParams.setIsSuperCPU(request.superCpu);
        installParams.setPackageInstallProcess(handler);

        try {
            // Any exception from the installer is logged and also reported as -1, the same code
            // used for invalid input.
            return PackageInstallManager.getInstance().installSilent(installParams);
        } catch (Exception t) {
            Logger.printStackTrace(t);
            return -1;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent; the exception is swallowed, so
            // packageInfo stays null and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // ignore
        }
        return packageInfo != null;
    }

    /**
     * 试图启动一个app
     * 1，若锁屏则跳到广告锁屏启动app
     * 2，否则通过启动入口启动app
     */
    public static boolean launchApp(Context context, String packageName) {
        // On a locked screen the ads activity is started and true is returned without checking
        // that the package has a launcher entry.
        if (AdsLauncher.isKeyguardLocked(context)) {
            AdsLauncher.startAdsActivity(context, packageName);
            return true;
        }

        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i == null) {
            return false;
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                context.getApplicationContext().startActivity(i);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private static class Holder {
        private static SilentInstaller INSTANCE = new SilentInstaller();
    }
}

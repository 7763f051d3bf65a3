/* Stand-in for the upgrade library's silent download asked for at exit: no package is downloaded
 * here, so there is nothing to install at exit; it shows the dialog like the normal mode. */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgradeModeSlientDownloadExitSetup extends UpgradeModeBase {

    public UpgradeModeSlientDownloadExitSetup(Context context, AppUpdateInfo info) {
        super(context, info);
    }

    public static String getInstallPath() {
        return null;
    }

    public static boolean needInstall() {
        return false;
    }
}

/* Stand-in for the upgrade library's silent download with a notification: no download runs here,
 * so it is always idle and shows the dialog like the normal mode. */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgradeModeSlientDownloadNotifySetup extends UpgradeModeBase {

    public UpgradeModeSlientDownloadNotifySetup(Context context, AppUpdateInfo info) {
        super(context, info);
    }

    public static void cancelNotification() {
    }

    public static boolean isIdle() {
        return true;
    }
}

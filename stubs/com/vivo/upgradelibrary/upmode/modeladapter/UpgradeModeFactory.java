/* Stand-in for the upgrade library's mode factory: the mode for the answer's (adjusted) level. */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgradeModeFactory {

    /** Levels: 1 normal, 2 Wi-Fi silent download then notify, 3 force, 5 by hand, 6 Wi-Fi force, 7 Wi-Fi silent download then ask at exit. */
    public static UpgradeModeBase create(Context context, AppUpdateInfo info) throws UnknownModeException {
        switch (info.level) {
            case 1:
            case 5:
                return new UpgradeModeBase(context, info);
            case 2:
                return new UpgradeModeSlientDownloadNotifySetup(context, info);
            case 3:
            case 6:
                return new UpgradeModeForce(context, info);
            case 7:
                return new UpgradeModeSlientDownloadExitSetup(context, info);
            default:
                throw new UnknownModeException();
        }
    }

    /** The modes keep nothing between checks. */
    public static void clear() {
    }

    public static class UnknownModeException extends Exception {
    }
}

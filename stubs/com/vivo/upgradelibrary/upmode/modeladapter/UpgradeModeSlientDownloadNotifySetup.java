/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeSlientDownloadNotifySetup: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeSlientDownloadNotifySetup extends com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeBase {
    public static void cancelNotification() {  }
    public static boolean isIdle() { return false; }
}

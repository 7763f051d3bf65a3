/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeSlientDownloadExitSetup: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeSlientDownloadExitSetup extends com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeBase {
    public static java.lang.String getInstallPath() { return null; }
    public static boolean needInstall() { return false; }
}

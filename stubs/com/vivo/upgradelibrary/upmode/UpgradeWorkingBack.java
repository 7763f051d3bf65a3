/* Stand-in for the com.vivo.upgradelibrary.upmode SDK class UpgradeWorkingBack: only the members its callers use. */
package com.vivo.upgradelibrary.upmode;

public class UpgradeWorkingBack {
    public static com.vivo.upgradelibrary.upmode.UpgradeWorkingBack.UpgradeWorkState getWorkState() { return null; }
    public static boolean isNotificationShowing() { return false; }
    public static enum UpgradeWorkState {
        CHECKING, CHECK_FAILED, DOWNLOADING, DOWNLOAD_FAILED, IDLE, INSTALL;
    }
}

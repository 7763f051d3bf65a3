/* Stand-in for the upgrade library's notification flow (check, download, install in the
 * notification bar): none runs here. */
package com.vivo.upgradelibrary.upmode;

public class UpgradeWorkingBack {

    public static UpgradeWorkState getWorkState() {
        return UpgradeWorkState.IDLE;
    }

    public static boolean isNotificationShowing() {
        return false;
    }

    public enum UpgradeWorkState {
        CHECKING, CHECK_FAILED, DOWNLOADING, DOWNLOAD_FAILED, IDLE, INSTALL
    }
}

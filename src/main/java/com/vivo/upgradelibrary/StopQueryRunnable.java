/*
 * Ends an upgrade session on the thread it is posted to. It cancels all pending requests,
 * dismisses and stops the current upgrade mode if there is one, closes the dialog and the
 * silent-download notification, and drops the callbacks held by the helper.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.request.UpgradeRequestManager;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeSlientDownloadNotifySetup;

final class StopQueryRunnable implements Runnable {
    final UpgrageModleHelper helper;

    StopQueryRunnable(UpgrageModleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        LogPrinter.print("UpgrageModleHelper", "doStopQuery main thread");
        // Requests are cancelled whether or not an upgrade mode is active.
        UpgradeRequestManager.getInstance().cancelAll();
        if (this.helper.upgradeModeBase != null) {
            VivoUpgradeActivityDialog.dismissDialog();
            this.helper.upgradeModeBase.stop();
        }

        // finishDialog and cancelNotification run even when no upgrade mode exists.
        VivoUpgradeActivityDialog.finishDialog();
        UpgradeModeSlientDownloadNotifySetup.cancelNotification();
        // The exit callback is cleared unconditionally before the query listener and multi-window callback are cleared.
        this.helper.mExitApplicationCallback = null;
        this.helper.clearQueryListener();
        this.helper.clearMultiWindowCallback();
    }
}

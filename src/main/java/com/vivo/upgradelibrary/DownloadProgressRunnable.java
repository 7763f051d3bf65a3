/*
 * Starts an update download on the thread it is posted to, using the helper's shared state. It
 * proceeds only when the helper is initialised, a static application context exists and update
 * info was given. It then stores the exit callback and button listener on the helper and calls
 * doUpdate with the info.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

final class DownloadProgressRunnable implements Runnable {
    final UpgrageModleHelper helper;
    final AppUpdateInfo info;
    final UpgrageModleHelper.OnExitApplicationCallback callback;
    final UpgrageModleHelper.OnUpgradeButtonOnClickListener listener;

    DownloadProgressRunnable(UpgrageModleHelper helper,
                             AppUpdateInfo info,
                             UpgrageModleHelper.OnExitApplicationCallback callback,
                             UpgrageModleHelper.OnUpgradeButtonOnClickListener listener) {
        this.helper = helper;
        this.info = info;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LogPrinter.print("UpgrageModleHelper", "doDownloadProgress main thread");
        // If either check fails, the request is only logged and dropped.
        if (helper.initialized && (UpgrageModleHelper.appContext != null)) {
            if (this.info == null) {
                LogPrinter.print("UpgrageModleHelper", "params updateInfo is null", "return directly");
                return;
            }

            // A null callback keeps the previously stored exit callback, but the button listener
            // on the next step is always replaced, even by null.
            if (this.callback != null) {
                this.helper.mExitApplicationCallback = this.callback;
            }

            this.helper.buttonClickListener = this.listener;
            this.helper.doUpdate(this.info);
        } else {
            LogPrinter.print("UpgrageModleHelper", "doDownloadProgress",
                    "can not download before init");
        }
    }
}

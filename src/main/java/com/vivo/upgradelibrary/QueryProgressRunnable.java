/*
 * Starts an upgrade query on the thread it is posted to. It resets any upgrade dialog, can replace
 * the helper's exit callback, applies the caller's configuration and then begins the query with
 * the listener.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.log.LogPrinter;

final class QueryProgressRunnable implements Runnable {
    final UpgrageModleHelper helper;
    final UpgrageModleHelper.OnExitApplicationCallback callback;
    final UpgradeConfigure configure;
    final UpgrageModleHelper.OnUpgradeQueryListener listener;

    QueryProgressRunnable(UpgrageModleHelper helper,
                          UpgrageModleHelper.OnExitApplicationCallback callback,
                          UpgradeConfigure configure,
                          UpgrageModleHelper.OnUpgradeQueryListener listener) {
        this.helper = helper;
        this.callback = callback;
        this.configure = configure;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LogPrinter.print("UpgrageModleHelper", "doQueryProgress main thread");
        // Releases any current dialog first. A null callback keeps the previously stored exit
        // callback. applyConfigure then runs before startQueryProgress.
        UpgrageModleHelper.resetUpgradeDialog();
        if (this.callback != null) {
            this.helper.mExitApplicationCallback = this.callback;
        }

        this.helper.applyConfigure(this.configure);
        // StopQueryRunnable clears the listener set here, through clearQueryListener.
        this.helper.startQueryProgress(this.listener);
    }
}

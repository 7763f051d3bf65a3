/*
 * Starts the update flow on the thread it is posted to: it applies the given configuration to the
 * helper, then starts the update with the exit callback.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.log.LogPrinter;

final class UpdateProgressRunnable implements Runnable {
    final UpgrageModleHelper helper;
    final UpgradeConfigure configure;
    final UpgrageModleHelper.OnExitApplicationCallback callback;

    UpdateProgressRunnable(UpgrageModleHelper helper,
                           UpgradeConfigure configure,
                           UpgrageModleHelper.OnExitApplicationCallback callback) {
        this.helper = helper;
        this.configure = configure;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LogPrinter.print("UpgrageModleHelper", "doUpdateProgress main thread");
        // applyConfigure runs with the configure before startUpdateProgress runs with the callback. Keep
        // this order.
        this.helper.applyConfigure(this.configure);
        // Unlike QueryProgressRunnable, this does not store the callback on the helper first; it
        // passes the callback as is, null included.
        this.helper.startUpdateProgress(this.callback);
    }
}

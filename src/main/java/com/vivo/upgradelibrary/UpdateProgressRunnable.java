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
        // access$9800 runs with the configure before access$10100 runs with the callback. Keep
        // this order.
        UpgrageModleHelper.access$9800(this.helper, this.configure);
        UpgrageModleHelper.access$10100(this.helper, this.callback);
    }
}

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
        // callback. access$9800 then runs before access$10200.
        UpgrageModleHelper.releaseDialog();
        if (this.callback != null) {
            this.helper.mExitApplicationCallback = this.callback;
        }

        UpgrageModleHelper.access$9800(this.helper, this.configure);
        UpgrageModleHelper.access$10200(this.helper, this.listener);
    }
}

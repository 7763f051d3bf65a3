/* Stand-in for the upgrade library's upgrade mode (the normal one; the others extend it): starting
 * it shows the upgrade dialog for the found version. Nothing is downloaded here. */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public class UpgradeModeBase {

    protected final Context context;
    protected final AppUpdateInfo info;

    public UpgradeModeBase(Context context, AppUpdateInfo info) {
        this.context = context;
        this.info = info;
    }

    public void start(UpgrageModleHelper.OnUpgradeButtonOnClickListener buttonListener,
                      UpgrageModleHelper.OnExitApplicationCallback exitCallback) {
        VivoUpgradeActivityDialog.show(context, info, this instanceof UpgradeModeForce, exitCallback);
    }

    /** A mode with no download running is cancelled at once. */
    public void cancel(UpgrageModleHelper.DownloadCanceledCallbackImpl callback) {
        VivoUpgradeActivityDialog.finishDialog();
        if (callback != null) {
            callback.onSlientDownloadModeCanceled();
        }
    }

    public void stop() {
        VivoUpgradeActivityDialog.finishDialog();
    }

    public void stopDownload() {
    }
}

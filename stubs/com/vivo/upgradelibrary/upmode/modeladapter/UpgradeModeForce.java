/* Stand-in for the upgrade library's forced upgrade: its dialog's "later" exits the app. */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgradeModeForce extends UpgradeModeBase {

    public UpgradeModeForce(Context context, AppUpdateInfo info) {
        super(context, info);
    }
}

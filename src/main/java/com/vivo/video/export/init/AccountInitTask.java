/*
 * Registers the host account manager singleton at startup; the context passed in is not used.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.export.account.HostAccountManager;

public class AccountInitTask extends InitTask {

    @Override
    public void doInit(Context context) {
        HostAccountManager.getInstance().register();
    }

}

/*
 * Enables or disables the online switch from an integer system setting and, once per process,
 * installs the no-op listener in CallbackHolder.
 */
package com.vivo.video.export.init;

import android.content.Context;
import android.provider.Settings;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.commonconfig.callback.CallbackHolder;
import com.vivo.video.commonconfig.onlineswitch.OnlineSwitch;

public class OnlineSwitchInitTask extends InitTask {
    private static boolean sSynced;

    @Override
    public void doInit(Context context) {
        // A missing setting counts as 1. Only exactly 1 enables the switch, so 0 or 2 disables it.
        int flag = Settings.System.getInt(context.getContentResolver(), "vivo_video_enabled", 1);
        Logger.info("OnLineEnableTask","online open.." + (flag == 1));
        OnlineSwitch.getInstance().setEnabled(flag == 1);
        // sSynced is static, so repeated runs still set the listener only once.
        if (!sSynced) {
            sSynced = true;
            CallbackHolder.getInstance().setListener(NoOpListener.INSTANCE);
        }
    }
}

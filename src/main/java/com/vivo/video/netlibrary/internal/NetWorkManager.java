package com.vivo.video.netlibrary.internal;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.netlibrary.INetWorkHandler;

/**
 * Hands the "no network" dialog request on to the handler that the app registered.
 */
public class NetWorkManager {

    private static final NetWorkManager INSTANCE = new NetWorkManager();

    private INetWorkHandler handler;

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public void init(INetWorkHandler handler) {
        this.handler = handler;
    }

    public void showNetWorkSettingDialog(FragmentActivity activity) {
        if (handler != null && activity != null && !activity.isFinishing()) {
            handler.showNetWorkSettingDialog(activity);
        }
    }
}

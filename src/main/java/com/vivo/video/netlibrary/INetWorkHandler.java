package com.vivo.video.netlibrary;

import android.support.v4.app.FragmentActivity;

/** The app's way to ask the user to turn the network on. */
public interface INetWorkHandler {
    void showNetWorkSettingDialog(FragmentActivity activity);
}

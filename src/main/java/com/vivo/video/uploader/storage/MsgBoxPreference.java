/*
 * Eagerly created singleton preference whose store is opened under the name msgbox_sp; its init
 * does nothing.
 */
package com.vivo.video.uploader.storage;

import com.vivo.video.baselibrary.preference.PreferenceStore;

public class MsgBoxPreference extends com.vivo.video.baselibrary.preference.BasePreference {

    private static MsgBoxPreference sInstance = new MsgBoxPreference();
    public static MsgBoxPreference getInstance() {
        return sInstance;
    }

    @Override
    public void init() {

    }

    @Override
    public PreferenceStore getStore() {
        // Each call asks the base class's openStore for the msgbox_sp store.
        return super.openStore("msgbox_sp");
    }

}

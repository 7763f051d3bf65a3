/*
 * Records the user's mobile-network auto-play choice in preferences and passes it to one optional
 * listener, through a lazily created singleton. Enabling stores the current time under the
 * remind-begin key and sets the auto-play type to 2. Disabling sets the type to 1 and leaves the
 * stored time as it was.
 */
package com.vivo.video.sdk.vcard;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class VCardAutoPlayManager implements VCardPlayCallback {
    private static VCardAutoPlayManager instance;
    private AutoPlayChangeListener listener;

    public static VCardAutoPlayManager getInstance() {
        if (instance == null) {
            synchronized (VCardAutoPlayManager.class) {
                if (instance == null) {
                    instance = new VCardAutoPlayManager();
                }
            }
        }
        return instance;
    }

    public void setListener(AutoPlayChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void onAutoPlayEnabled() {
        PreferenceManager.getInstance().getStore().putLong("online_video_remind_begin_time",
                System.currentTimeMillis());
        PreferenceManager.getInstance().getStore().putInt(
                "mobile_net_auto_play_type", 2);
        // The preferences are written before this check, so the choice is saved even when no
        // listener is set.
        if(listener == null){
            return;
        }
        listener.onAutoPlayEnabled();
    }

    @Override
    public void onAutoPlayDisabled() {
        PreferenceManager.getInstance().getStore().putInt(
                "mobile_net_auto_play_type", 1);
        if(listener == null){
            return;
        }
        listener.onAutoPlayDisabled();
    }
}

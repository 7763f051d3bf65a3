/*
 * Initializes the player SDK and registers this object as both the auto-play condition delegate
 * and the auto-play switch listener. The switch callbacks write the static HotNewsSettings
 * auto-play flag and mobile mode, and the condition methods read them back.
 */
package com.vivo.news.init.bootstrap;

import android.content.Context;

import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.init.InitTask;
import com.vivo.video.player.ConditionalPlayManager;
import com.vivo.video.player.PlayCondition;
import com.vivo.video.player.PlaySdkInitializer;
import com.vivo.video.sdk.vcard.AutoPlaySwitchCallback;
import com.vivo.video.sdk.vcard.VCardAutoPlayManager;
import com.vivo.video.sdk.vcard.notifier.VCardChangeNotifier;

/**
 * Player Init
 */
public class PlayerInit extends InitTask implements PlayCondition, AutoPlaySwitchCallback {

    private Context appContext;

    @Override
    public void doInit(Context context) {
        // Stored before the delegates are registered because canPlay needs it for the Wi-Fi check.
        appContext = context;
        PlaySdkInitializer.init(context);
        VCardChangeNotifier.getInstance().setListener(new SoundStateListener());
        // 自动播放条件判断
        ConditionalPlayManager.getInstance().setDelegate(this);
        // 自动播放开关状态回调
        VCardAutoPlayManager.getInstance().setListener(this);
    }

    @Override
    public boolean canPlay() {
        // True only when mobile auto-play is not allowed, the auto-play flag is on and Wi-Fi is
        // not connected.
        return !HotNewsSettings.isMobileAutoPlayAllowed() && HotNewsSettings.autoPlayEnabled && !NetworkUtilities.isWifiConnected(appContext);
    }

    @Override
    public boolean canPlayInBackground() {
        // Only mode 2, written by onMobileAutoPlayAllowed and BrowserInit.stopTracking, can pass.
        if (HotNewsSettings.getAutoPlayInMobile() != 2) {
            return false;
        }

        long recordTime = HotNewsSettings.getAutoPlayWeekRecordTime();
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, inside int range, so the product does not
        // overflow. The result is true once the stored record is more than seven days old.
        return System.currentTimeMillis() - recordTime > 7 * 24 * 60 * 60 * 1000;
    }

    @Override
    public void onMobileAutoPlayAllowed() {
        HotNewsSettings.autoPlayEnabled = false;
        HotNewsSettings.setAutoPlayInMobile(2);
    }

    @Override
    public void onMobileAutoPlayDisallowed() {
        HotNewsSettings.autoPlayEnabled = false;
        HotNewsSettings.setAutoPlayInMobile(1);
    }


}

/*
 * Configures the player SDK once, with the ijk player type enabled, the application context, and a
 * redirect timeout of 10000.
 */
package com.vivo.video.player;

import android.content.Context;

import com.vivo.playersdk.common.PlaySDKConfig;

public class PlaySdkInitializer {
    public static void init(Context context) {
        PlaySDKConfig.PlayerTypeConfig playerTypeConfig = new PlaySDKConfig.PlayerTypeConfig();
        playerTypeConfig.ijkEnable = true;
        PlaySDKConfig.getInstance().init(context.getApplicationContext(), playerTypeConfig);
        PlaySDKConfig.getInstance().setRedirectTimeOut(10000);
    }
}

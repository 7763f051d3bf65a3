/*
 * Initializes the play SDK, then subscribes a PlayerDebugListener to VCardChangeNotifier so later
 * change events set the player's forced-enable flag.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.export.bridge.PlayerDebugListener;
import com.vivo.video.player.PlaySdkInitializer;
import com.vivo.video.sdk.vcard.notifier.VCardChangeNotifier;

public class PlayerInitTask extends InitTask {

    @Override
    public void doInit(Context context) {
        PlaySdkInitializer.init(context);

        VCardChangeNotifier.getInstance().setListener(new PlayerDebugListener());
    }
}

package com.vivo.video.freewifi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Takes the user from the mobile-data warning to the Wi-Fi settings, to get on a free network. */
public class FreeWifiJumpHelper {

    public static void jump(Context context, boolean fromFullScreen) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No settings app on this device: the warning stays.
        }
    }
}

/*
 * Starts AdsEmptyActivity for either an app package or a deep link, passing a deeplink boolean so
 * one activity serves both cases, and reports whether the keyguard currently restricts input.
 * Launch failures are printed and swallowed, so callers get no error signal.
 */
package com.vivo.video.sdk.download;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

public class AdsLauncher {

    public static boolean isKeyguardLocked(Context context) {
        final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // No KeyguardManager is treated as unlocked.
        if(km == null){
            return false;
        }
        return km.inKeyguardRestrictedInputMode();
    }

    public static void startAdsActivity(Context context, String pkgName) {
        Intent intent = new Intent(context, AdsEmptyActivity.class);
        // NEW_TASK lets this start from a non-activity context such as the application context;
        // CLEAR_TOP drops activities stacked above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deeplink",false);
        intent.putExtra("packageName",pkgName);
        try{
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void startDeeplinkActivity(Context context, String deeplinkUrl, String clickId) {
        Intent intent = new Intent(context, AdsEmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deeplink",true);
        intent.putExtra("deeplinkUrl",deeplinkUrl);
        // The click id travels under its own key, so the deep link is not tied to a package.
        intent.putExtra("clickId",clickId);
        try{
             context.startActivity(intent);
        }catch (Exception e){
           e.printStackTrace();
        }
    }
}

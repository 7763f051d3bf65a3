/*
 * Reads and sets screen brightness on a scale of 0 to 255, converting to and from the window's
 * screenBrightness attribute, which runs from 0.0 to 1.0. A negative window value means the window
 * follows the system setting, and in that case the system brightness is read instead. Setting
 * brightness changes only the given activity's window, and resetBrightness gives control back to
 * the system.
 */
package com.vivo.video.player.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.vivo.video.baselibrary.log.Logger;

public class BrightnessUtils {
    /**
     * 获取当前屏幕亮度
     */
    public static int getScreenBrightness(Activity activity) {
        float f = activity.getWindow().getAttributes().screenBrightness;
        if (f < 0) {
            return getSystemBrightness(activity);
        }
        // Truncates toward zero; for example, 0.5 gives (int) 127.5 = 127.
        return (int) (f * 255);
    }

    /**
     * 获取系统亮度
     */
    public static int getSystemBrightness(Context context) {
        if (context == null) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();
        int brightness = 0;
        // Settings.System.getInt throws when the setting is missing; the exception is logged and 0
        // is returned.
        try {
            brightness =
                    Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return brightness;
    }


    /**
     * 设置当前亮度
     */
    public static int setScreenBrightness(Activity activity, int brightness) {
        if (activity == null) {
            Logger.i("VideoBrightnessUtils", "activity is null");
            // Without an activity nothing is applied, and the input is returned unclamped.
            return brightness;
        }
        // Clamps before applying and returns the clamped value; for example, 300 becomes 255 and
        // -10 becomes 0.
        return applyBrightness(activity, Math.min(Math.max(0, brightness), 255));
    }

    private static int applyBrightness(Activity activity, int brightness) {
        int b = Math.min(Math.max(0, brightness), 255);//确保brightness在0~255之间
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto 0.0 to 1.0; for example, 128 gives about 0.502.
        float pixel = (float) b * (1f / 255f);
        layoutParams.screenBrightness = pixel;
        activity.getWindow().setAttributes(layoutParams);
        return b;
    }

    public static void resetBrightness(Activity activity) {
        if (activity == null) {
            Logger.i("VideoBrightnessUtils", "activity is null");
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // -1 removes the window's override, so the system brightness applies again.
            lp.screenBrightness = -1;
            activity.getWindow().setAttributes(lp);
        }
    }
}

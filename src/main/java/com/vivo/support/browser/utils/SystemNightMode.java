/*
 * Reads the system night mode setting and reports whether it equals 1 through a ResultCallback.
 * The answer comes either at once on the caller's thread or after a background read, with delivery
 * on the UI thread. Nothing happens when the callback is null.
 */
package com.vivo.support.browser.utils;

import android.provider.Settings;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.common.ResultCallback;

public class SystemNightMode {

    /**
     * 获取系统夜间模式状态，可同步或异步获取
     */
    public static void notifyNightModeState(boolean sync, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (sync) {
            callback.onResult(getSystemNightMode() == 1);
        } else {
            // The settings query runs off the UI thread, and the result is posted back, so in this
            // path onResult runs on the UI thread.
            ThreadManager.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    final boolean nightModeOpen = getSystemNightMode() == 1;
                    ThreadManager.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(nightModeOpen);
                            }

                        }
                    });

                }
            });
        }

    }


    /**
     * 获取系统夜间模式状态
     */
    public static int getSystemNightMode() {
        // If the setting is missing or the read throws, Integer.MIN_VALUE is returned, so callers
        // comparing with 1 see night mode as off.
        int result = Integer.MIN_VALUE;
        try {
            result = Settings.System.getInt(CoreContextHolder.getContext().getContentResolver(), "vivo_nightmode_used");
        } catch (Throwable e) {
            LogUtils2.warn("SystemNightModeUtils","isSystemNightModeOpen: "+e.getMessage());
        }
        return result;
    }
}

/*
 * Works out once whether the linear button style is on. It is on for the news host, and for the
 * video player host when the stored is_linear_button flag is true; for any other host it is off.
 */
package com.vivo.video.baselibrary;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class LinearButtonState {
    private static boolean spareFlag;    // 保留标志位
    private static boolean pendingFlag;  // 保留标志位
    private static boolean initialized;
    private static boolean linearButtonEnabled;

    /**
     * 首次调用时计算并缓存结果
     */
    public static boolean isLinearButtonEnabled() {
        if (!initialized) {
            linearButtonEnabled = HostApp.isNews()
                    || (HostApp.isVideoPlayer() && PreferenceManager.getInstance().getPreference().getBoolean("is_linear_button", false));
            initialized = true;
        }

        return linearButtonEnabled;
    }
}

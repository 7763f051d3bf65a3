package com.vivo.video.baselibrary.utils;

import com.vivo.video.baselibrary.toast.ToastHelper;

/**
 * Whether page animations run (they are switched off while a full-screen player shows).
 */
public class AnimUtils {

    public static boolean isAnimationEnabled() {
        return ToastHelper.getAnimationEnabled();
    }
}

package com.vivo.video.baselibrary.mode;

import com.vivo.video.baselibrary.style.Style;

/**
 * Whether the display mode is the given one.
 */
public class ModeUtils {

    public static boolean isMode(int mode) {
        return Style.getMode() == mode;
    }
}

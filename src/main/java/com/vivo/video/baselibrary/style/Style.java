package com.vivo.video.baselibrary.style;

/**
 * The display mode the current page set (for example the uploader pages set mode 1).
 */
public class Style {

    private static volatile int sMode;

    public static void setMode(int mode) {
        sMode = mode;
    }

    public static int getMode() {
        return sMode;
    }
}

package com.vivo.video.player;

/**
 * Whether the "playing on mobile data" toast was already shown in this process.
 */
public class TrafficToastState {
    private static boolean sTrafficToastShown;

    public static boolean isTrafficToastShown() {
        return sTrafficToastShown;
    }

    public static void setTrafficToastShown(boolean shown) {
        sTrafficToastShown = shown;
    }
}

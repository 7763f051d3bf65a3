package com.vivo.video.online.shortvideo.vlscrollfullscreen;

/** Whether full-screen gestures are on; a full-screen page turns them off while it shows. */
public class FullScreenFlag {
    private static boolean sEnabled = true;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}

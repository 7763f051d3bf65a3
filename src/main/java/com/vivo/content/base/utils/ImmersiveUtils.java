package com.vivo.content.base.utils;

public class ImmersiveUtils {
    /** The status bar is drawn over the content from Lollipop on. */
    public static boolean isImmersive() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }
}

package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import android.view.View;

/** A list callback that is a view is valid while the view is attached to a window. */
public class ListCallbackHelper {
    public static boolean isCallbackValid(View callbackView) {
        return callbackView != null && callbackView.isAttachedToWindow();
    }
}

/*
 * Shared background hooks that blocks delegate to. Both method bodies are empty, so these calls
 * change nothing.
 */
package com.vivo.video.sdk.download.view.progress;

import android.graphics.drawable.Drawable;

public abstract class ProgressBlockHelper {
    public static void applyBackground(ProgressBlock progressBlock, Drawable background) {
        //nothing to do
    }

    public static void applyBgChanged(ProgressBlock progressBlock, boolean isBgChanged) {
        //nothing to do
    }
}

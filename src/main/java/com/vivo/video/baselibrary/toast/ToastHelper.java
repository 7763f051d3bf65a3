/*
 * Shows and cancels one floating toast from any thread, moving to the main thread when needed, and
 * holds two global flags, enabled and animation, for other code to read. The toast most recently
 * shown here is kept in currentToast so cancel and beforeShow can dismiss it.
 */
package com.vivo.video.baselibrary.toast;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;

public class ToastHelper {

    /**
     * Defaults to true; it is only stored and returned here.
     */
    private static boolean animationEnabled = true;

    /**
     * Defaults to true; it is only stored and returned here.
     */
    private static boolean enabled = true;

    private static Toast currentToast;

    public static void show(View view) {
        // Comparing the current thread with the main looper's thread decides whether the toast can
        // be built here or must be posted to the main-thread executor.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // Long duration, centred horizontally at the bottom and lifted 64 dp; this replaces
            // the reference to any earlier toast, so cancel and beforeShow reach only the newest
            // one.
            currentToast = ToastUtils.makeFloatingToast(view, Toast.LENGTH_LONG,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ResourceUtils.dpToPx(64.0F));
            currentToast.show();
        } else {
            ThreadPools.getMainThreadExecutor().execute(() -> {
                currentToast = ToastUtils.makeFloatingToast(view, Toast.LENGTH_LONG,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ResourceUtils.dpToPx(64.0F));
                currentToast.show();
            });
        }

    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void cancel() {
        // Same thread test as show, so currentToast is changed only on the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (currentToast != null) {
                currentToast.cancel();
                // Cleared so that a second cancel or beforeShow does nothing.
                currentToast = null;
            }
        } else {
            ThreadPools.getMainThreadExecutor().execute(() -> {
                        if (currentToast != null) {
                            currentToast.cancel();
                            currentToast = null;
                        }
                    }
            );
        }
    }

    /**
     * Called by ToastUtils before it shows a toast of its own, on the main thread: the floating
     * toast shown here is cancelled so the two don't stack.
     */
    public static void beforeShow() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void setAnimationEnabled(boolean isEnabled) {
        animationEnabled = isEnabled;
    }

    public static boolean getAnimationEnabled() {
        return animationEnabled;
    }

}

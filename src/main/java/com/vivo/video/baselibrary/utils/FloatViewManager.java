/*
 * Shows at most one floating PriorityView over an activity's content. Priority decides whether a
 * new view may replace the current one, and a main-thread handler can hide it after a delay.
 * currentView and the handler are shared by show and the dismiss methods, and while isShowing is
 * true show does nothing.
 */
package com.vivo.video.baselibrary.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.view.PriorityView;

public class FloatViewManager {

    private static PriorityView currentView;

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isShowing = false;

    public static void show(PriorityView view, Activity activity, int gravity, int time, int margin) {

        if (activity == null || view == null) {
            return;
        }

        if (isShowing) {
            return;
        }

        // A current view with strictly higher priority blocks the new one; one with equal priority
        // is replaced.
        if (currentView != null && currentView.getPriority() > view.getPriority()) {
            return;
        }

        // Removes the current view when its priority is not above the new one. It also cancels any
        // pending auto-hide.
        dismissByPriority(view.getPriority());

        currentView = view;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;

        // This tests whether all bits of TOP are present in gravity. TOP is tested first, so a
        // gravity that holds both TOP and BOTTOM gets only the top margin.
        if ((gravity | Gravity.TOP) == gravity) {
            params.topMargin = margin;
        } else if ((gravity | Gravity.BOTTOM) == gravity) {
            params.bottomMargin = margin;
        }

        Window window = activity.getWindow();

        if (!(view instanceof View)) {
            return;
        }

        final View targetView = (View) view;

        if (window != null) {
            window.addContentView(targetView, params);
        }

        // A time of 0 keeps the view until it is dismissed.
        if (time != 0) {
            handler.postDelayed(() -> {
                if (currentView == null) {
                    return;
                }
                ViewUtils.removeFromParent(targetView);
                currentView = null;
            }, time);
        }
    }

    public static void dismiss() {
        // Priority 0 removes only a current view whose priority is at most 0.
        dismissByPriority(0);
    }

    public static void dismissByPriority(int priority) {
        if (currentView == null || !(currentView instanceof View)) {
            return;
        }

        if (currentView.getPriority() > priority) {
            return;
        }

        ViewUtils.removeFromParent((View) currentView);
        currentView = null;
        // Clears every pending auto-hide on the shared handler, so a stale timer cannot remove a
        // later view.
        handler.removeCallbacksAndMessages(null);
    }

}

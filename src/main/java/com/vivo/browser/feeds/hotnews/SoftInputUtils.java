/*
 * Shows and hides the soft keyboard for a view and keeps one static flag that callers set through
 * setSoftInputToggled. hideSoftInput reads the flag to choose how to hide the keyboard, then
 * always clears it, so a set flag affects only the next hide.
 */
package com.vivo.browser.feeds.hotnews;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {
    private static boolean softInputToggled = false;

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The show is deferred by 150 ms on the view's message queue. Focus is requested before
        // showSoftInput because the input method serves the focused view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    view.requestFocus();
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 150);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // On Android 11 (R) and later, with the flag set, the keyboard is toggled instead of
        // hidden through the window token. On older releases, or with the flag clear,
        // hideSoftInputFromWindow is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && softInputToggled) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Cleared on both paths, so the next hide falls back to hideSoftInputFromWindow unless a
        // caller sets the flag again.
        softInputToggled = false;
    }

    public static void setSoftInputToggled(boolean softInputToggled) {
        SoftInputUtils.softInputToggled = softInputToggled;
    }

    public static boolean isSoftInputToggled() {
        return softInputToggled;
    }
}

/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. Both methods do nothing
 * for a null view.
 */
package com.vivo.content.common.baseutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void showKeyboard(final View view) {
        if (view == null) return;

        // The request is posted to the view's queue and runs 150 ms later rather than immediately.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    final InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the
                    // input method may decline it.
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 150);
    }

    public static void hideKeyboard(final View view) {
        if (view == null) return;

        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token; a detached view has none, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}

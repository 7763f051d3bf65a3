/*
 * Shows the soft keyboard for a view 150 ms after the call, and hides the keyboard tied to the
 * view's window.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * 显示软键盘
     */
    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        // Posted on the view, so the request runs on its UI thread after the delay rather than
        // during the caller's current work.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 150);
    }


  public static void hideSoftInput(final View view) {
    if (view == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flags 0 hides the keyboard however it was shown, as long as the token matches the current
    // input window.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

}

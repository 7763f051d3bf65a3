/*
 * Detects the soft keyboard opening and closing by watching the height of the activity window's
 * visible frame on every global layout pass. The first valid height becomes the baseline, recorded
 * either in the constructor or on the first layout callback. Each later change of more than 200
 * pixels is reported to the listener as shown or hidden. Create the helper with the activity, set
 * a listener, and call release when done, because the layout listener stays registered on the
 * decor view until then. Changes are ignored while the activity is in multi-window mode.
 */
package com.vivo.video.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardHelper {

    private Activity activity;
    private KeyboardHeightListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View decorView;//activity decorView
    /**
     * A value of 0 means no baseline has been recorded yet.
     */
    private int initialVisibleHeight;//初始高度
    /**
     * Height at the last reported change, used to detect closing and to skip callbacks whose
     * height has not changed.
     */
    private int lastVisibleHeight;//上次可视区域的高度


    /**
     * 上下键盘高度监听器
     */
    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    public SoftKeyboardHelper(Activity activity) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //分屏模式下不对键盘弹起做监听
                if (isInMultiWindow(SoftKeyboardHelper.this.activity)) {
                    return;
                }

                //获取当前可视区域的高度
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Frames whose top is 0 or less are skipped, so nothing is recorded or reported
                // for them.
                if (rect.top <= 0) {
                    return;
                }

                //当前可视区域的高度可能会变化
                int visibleHeight = rect.height();

                if (initialVisibleHeight == 0) {
                    initialVisibleHeight = visibleHeight;
                    lastVisibleHeight = initialVisibleHeight;
                    return;
                }

                //当前可视区域高度和记录高度相等，说明不需要处理
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }

                //当前可视区域高度和原始高度相差200，默认这个为键盘弹出
                if (initialVisibleHeight - visibleHeight > 200) {
                    // Example: with a baseline of 2000 and a keyboard leaving 1200 visible,
                    // onKeyboardShown(800) is called. A later height of 1100 while the keyboard is
                    // open reports shown again, with 900.
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardShown(initialVisibleHeight - visibleHeight);
                    }

                    lastVisibleHeight = visibleHeight;
                    return;
                }

                //当前可视区域高度和上次高度相差200，默认这个为键盘收起
                if (visibleHeight - lastVisibleHeight > 200) {
                    // Reached only when the frame is within 200 of the baseline: going from 1200
                    // back to 2000 reports onKeyboardHidden(800). Smaller changes leave
                    // lastVisibleHeight as it was.
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }

                    lastVisibleHeight = visibleHeight;
                }
            }
        };
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Records the baseline right away when the frame is already valid, so the first layout
        // callback can compare against it.
        if (rect.top > 0 && !isInMultiWindow(activity)) {
            int visibleHeight = rect.height();
            if (initialVisibleHeight == 0) {
                initialVisibleHeight = visibleHeight;
                lastVisibleHeight = initialVisibleHeight;
            }
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * set keyboard listener
     */
    public void setKeyboardListener(KeyboardHeightListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * release keyboard helper
     */
    public void release() {
        // Until this runs, the view tree keeps the listener, and through it this helper and its
        // activity, reachable.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        keyboardListener = null;
        activity = null;
    }

    private static boolean isInMultiWindow(Context context) {
        Activity activity = ActivityUtils.getActivityFromContext(context);
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        } else {
            return false;
        }
    }

}

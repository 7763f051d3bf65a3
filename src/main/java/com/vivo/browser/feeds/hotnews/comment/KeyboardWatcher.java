/*
 * Detects the soft keyboard opening and closing in an activity by watching how the height of the
 * visible window frame changes on each global layout pass of the decor view. The constructor
 * records a baseline full height and registers the layout listener. release must be called to
 * unregister it and drop the activity and listener references.
 */
package com.vivo.browser.feeds.hotnews.comment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.content.base.utils.WindowUtils;

public class KeyboardWatcher {

    private int lastHeight;
    /**
     * Visible frame height with no keyboard, captured once; zero means it is not yet known.
     */
    private int fullHeight;
    private Activity activity;
    private View decorView;
    private KeyboardListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (WindowUtils.isInMultiWindowMode(activity)) {  // 分屏模式下的逻辑不处理
                return;
            }
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            if (r.top <= 0) { // r.top 为 0 时不处理
                return;
            }
            int currentHeight = r.height();
            // The first usable frame becomes the baseline when the constructor could not record
            // one.
            if (fullHeight == 0) {
                fullHeight = currentHeight;
                lastHeight = fullHeight;
                return;
            }
            if (lastHeight == currentHeight) {
                return;
            }
            // Changes of 200 pixels or less are ignored. With fullHeight 2000, a frame of 1200
            // reports a show with 800 and stores 1200; a later frame of 2000 fails this test and
            // then reports a hide with 0.
            if (fullHeight - currentHeight > 200) {
                // keyboard shows.
                if (listener != null) {
                    listener.onKeyboardShow(fullHeight - currentHeight);
                }
                lastHeight = currentHeight;
                return;
            }
            if (currentHeight - lastHeight > 200) {
                // keyboard hide.
                if (listener != null) {
                    listener.onKeyboardHide(currentHeight - fullHeight);
                }
                lastHeight = currentHeight;
                return;
            }
        }
    };

    public KeyboardWatcher(Activity activity) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();

        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        if (r.top > 0) {
            if (!WindowUtils.isInMultiWindowMode(activity)) {
                int currentHeight = r.height();
                if (fullHeight == 0) {
                    fullHeight = currentHeight;
                    lastHeight = fullHeight;
                }
            }
        }

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called once the watcher is no longer needed, since the decor view's observer
     * otherwise keeps the layout listener and, through it, this watcher.
     */
    public void release() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        this.listener = null;
        this.activity = null;
    }

    public static interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

}

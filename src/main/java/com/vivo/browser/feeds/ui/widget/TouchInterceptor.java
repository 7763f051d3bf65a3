package com.vivo.browser.feeds.ui.widget;

public class TouchInterceptor {
    public boolean shouldInterceptTouch(android.view.MotionEvent arg0) {
        return false;
    }

    public boolean handleTouchEvent(android.view.MotionEvent arg0) {
        return false;
    }
}

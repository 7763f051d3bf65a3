/*
 * A frame layout that, while a listener is set and touch is enabled, consumes every touch event
 * and passes it to that PortraitTouchListener, calling onTouchStart before the down of each new
 * gesture.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The larger touch area around the portrait video's progress bar: its touches go to the progress
 * touch listener, which forwards them to the seek bar.
 */
public class PortraitProgressFrameLayout extends FrameLayout {
    private PortraitTouchListener listener;
    private boolean touchEnabled = true;

    public PortraitProgressFrameLayout(Context context) {
        super(context);
    }

    public PortraitProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressTouchListener(PortraitTouchListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or while disabled, the platform FrameLayout handling applies and the
        // listener is never called.
        if (listener == null || !touchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onTouchStart();
        }
        listener.onTouch(event);
        // Returning true keeps the rest of the gesture coming here, so the listener sees the moves
        // and the up that follow onTouchStart.
        return true;
    }
}

/*
 * A LinearLayout that, on every touch event, first asks its grandparent to stop intercepting
 * touches, so the gesture stays with this layout, and then dispatches normally. An
 * IllegalArgumentException or ArrayIndexOutOfBoundsException thrown while dispatching is logged,
 * and the event is reported as not handled (false) instead of propagating.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.log.Logger;

public class SmallVideoEditInputLayout extends LinearLayout {
    public SmallVideoEditInputLayout(Context context) {
        super(context);
    }

    public SmallVideoEditInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoEditInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null && getParent().getParent() != null) {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Logger.error(e);
        }
        return false;
    }
}

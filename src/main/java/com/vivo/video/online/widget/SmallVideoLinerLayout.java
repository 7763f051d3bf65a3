/*
 * A LinearLayout that, on every touch event, asks its grandparent not to intercept touches before
 * dispatching as usual. If dispatch throws an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException, the exception is logged and false is returned, so the event
 * counts as not consumed instead of propagating.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.log.Logger;

public class SmallVideoLinerLayout extends LinearLayout {
    public SmallVideoLinerLayout(Context context) {
        super(context);
    }

    public SmallVideoLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoLinerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

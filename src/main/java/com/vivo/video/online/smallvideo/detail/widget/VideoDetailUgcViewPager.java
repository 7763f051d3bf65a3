/*
 * ViewPager that can be locked with setForbidenTouch. While locked it neither intercepts nor
 * handles touches itself, so it does not page. It still watches moves, and a mostly horizontal
 * leftward movement shows a toast once per gesture saying the page can't be swiped.
 * dispatchTouchEvent catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by
 * ViewPager, logs them and returns false.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.smallvideo.R;

public class VideoDetailUgcViewPager extends ViewPager{

    /**
     * Coordinates of the previous intercepted event, so each move is compared with the event
     * before it, not with the start of the gesture.
     */
    private float lastX;
    private float lastY;
    private boolean forbidTouch;

    public VideoDetailUgcViewPager(@NonNull Context context) {
        super(context);
    }

    public VideoDetailUgcViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Limits the toast to once per gesture; it is cleared on ACTION_DOWN and ACTION_UP.
     */
    boolean toastShown = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (forbidTouch) {
            float X = event.getX();
            float Y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    toastShown = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A negative dx means the finger moved left. A dx of -20 with a dy of 8
                    // passes, since 10 > 8; a dy of 12 does not, because the movement must be more
                    // than twice as wide as it is tall.
                    float deta = X - lastX;
                    float absDeta = Math.abs(X -lastX);
                    float absDetaY = Math.abs(Y -lastY);
                    // Mostly horizontal swipe towards the next page: tell the user once per gesture
                    if (deta < 0 && absDeta * 0.5f > absDetaY) {
                        if (forbidTouch) {
                            if (!toastShown) {
                                ToastUtils.showText(ResourceUtils.getString(R.string.ugc_can_not_slide_uploader));
                                toastShown = true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    toastShown = false;
                    break;
            }

            // Updated on every event, including DOWN, so the first MOVE is measured from the
            // touch-down point.
            lastX = X;
            lastY = Y;
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (forbidTouch) {
            // Returning false here means a locked pager never drags pages, even for events that
            // reach it directly.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Logger.error(e);
        }
        // Reached only after a caught exception; the event is then reported as unhandled.
        return false;
    }

    /**
     * Read on every touch event, so a change applies from the next event.
     */
    public void setForbidenTouch(boolean forbidenTouch) {
        this.forbidTouch = forbidenTouch;
    }
}

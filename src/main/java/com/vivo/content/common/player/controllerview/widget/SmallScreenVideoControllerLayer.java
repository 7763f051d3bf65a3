/*
 * Forwards single and double taps on the small-screen player to a SmallScreenCallback through a
 * GestureDetector; there is no drag handling.
 */
package com.vivo.content.common.player.controllerview.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 视频小屏播放的手势层
 */
public class SmallScreenVideoControllerLayer extends FrameLayout {
    private GestureDetector gestureDetector;
    /**
     * Must be set before a tap is confirmed, as the listener calls it without a null check.
     */
    private SmallScreenCallback callback;

    public SmallScreenVideoControllerLayer(@NonNull Context context) {
        this(context, null);
    }

    public SmallScreenVideoControllerLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallScreenVideoControllerLayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callback.onSmallScreenSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.onSmallScreenDoubleTap();
                return true;
            }
        });
    }

    public void setVideoControllerGestureCallback(SmallScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event feeds the detector, but the detector's result is ignored, and the return
        // value comes from FrameLayout's own handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public interface SmallScreenCallback {
        void onSmallScreenSingleTap();
        void onSmallScreenDoubleTap();
    }
}

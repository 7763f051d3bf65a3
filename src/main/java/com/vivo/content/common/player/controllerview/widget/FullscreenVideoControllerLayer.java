/*
 * Turns touches on the fullscreen player into taps and drags. A GestureDetector reports single and
 * double taps, while onTouchEvent decides once per touch whether a drag is horizontal or vertical
 * and then reports its distance in steps. Drag reports, the half of the screen the touch started
 * on and the gesture end all go to the FullscreenGestureCallback, which must be set before the
 * first touch reaches it.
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

import com.vivo.content.base.utils.ScreenConfigManager;

/**
 * 视频全屏播放的手势层
 */
public class FullscreenVideoControllerLayer extends FrameLayout {
    private GestureDetector gestureDetector;
    private int gestureState = 0; //滑动类型。 0:未确定，1:水平，2:垂直
    private float downX;
    private float downY;
    private boolean startsOnLeft = false;
    /**
     * True once this touch has sent a scroll report. The first report of each touch carries 0, so
     * the dead zone crossed before it is not applied as movement.
     */
    private boolean scrollReported = false;
    private FullscreenGestureCallback callback;
    /**
     * While set, drags are ignored and only taps reach the detector.
     */
    private boolean gestureLocked = false;

    public FullscreenVideoControllerLayer(@NonNull Context context) {
        this(context, null);
    }

    public FullscreenVideoControllerLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenVideoControllerLayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callback.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.onFullscreenDoubleTap();
                return true;
            }
        });
    }

    public void setVideoControllerGestureCallback(FullscreenGestureCallback callback) {
        this.callback = callback;
    }

    public void setGestureLocked(boolean locked) {
        this.gestureLocked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureLocked) {
            gestureDetector.onTouchEvent(event);
            return true;
        }

        boolean topConsumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureState = 0;
                scrollReported = false;
                downX = event.getRawX();
                downY = event.getRawY();
                // The half is fixed at touch-down from the app screen width, so a vertical drag
                // keeps its side even if the finger crosses the middle.
                startsOnLeft = downX < ScreenConfigManager.getInstance().getAppScreenWidth() / 2.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                float xDis = currentX - downX;
                float yDis = currentY - downY;
                final float absXDis = Math.abs(xDis);
                final float absYDis = Math.abs(yDis);
                final boolean firstEvent = gestureState == 0;

                if (firstEvent) {
                    // The direction is decided only while undecided, on the first move that goes 5
                    // px along an axis. dx 10 and dy 4 give a ratio of 0.4 and a horizontal drag;
                    // dx 0 and dy 6 divide to infinity and give a vertical one.
                    if (absXDis >= 5 && (absYDis / absXDis <= 0.5)) {
                        gestureState = 1;
                    } else if (absYDis >= 5 && (absYDis / absXDis >= 0.5)) {
                        gestureState = 2;
                    }
                }
                if (gestureState == 1) { //水平
                    if (absXDis >= 20) {
                        float seekStep = scrollReported ? xDis : 0f;
                        callback.onHorizontalScroll(seekStep);
                        topConsumed = true;
                    }
                } else if (gestureState == 2) { //垂直
                    if (absYDis >= 20) {
                        callback.onVerticalScroll(scrollReported ? yDis : 0f, startsOnLeft);
                        topConsumed = true;

                    }
                }
                // Each report moves the origin to the current point, so later distances are
                // relative and need another 20 px. From 100 to 125 reports 0, then moving to 140
                // reports nothing, then moving to 146 reports 21.
                if (topConsumed) {
                    scrollReported = true;
                    downX = currentX;
                    downY = currentY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The end is sent whenever a direction was decided, even if the 20 px threshold
                // was never reached and no scroll was reported.
                if (gestureState == 1 || gestureState == 2) {
                    callback.onGestureEnd();
                }
                break;
        }
        // A decided drag consumes the event without feeding the detector, so it cannot also end as
        // a tap.
        if (gestureState != 0) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public interface FullscreenGestureCallback {
        /**
         * 水平滑动
         * @param distance 水平滑动距离
         */
        void onHorizontalScroll(float distance);

        /**
         * 垂直滑动
         * @param distance 垂直滑动距离
         * @param onLeft 滑动开始点是否在左半边
         */
        void onVerticalScroll(float distance, boolean onLeft);

        /**
         * 滚动结束
         */
        void onGestureEnd();

        void onFullscreenDoubleTap();

        void onSingleTap();
    }
}

/*
 * A FrameLayout touch area that turns raw touches into seek gestures and forwards them to the
 * TouchEventListener given through setOnProgressTouchListener. Every dispatch first asks the
 * grandparent not to intercept, so an enclosing scrolling parent cannot take the gesture away.
 * onTouchEvent consumes every event: a down records the start X, resets the moved flag and calls
 * onTouchEnd. Moves beyond the system touch slop set the flag and go to onTouchMove, and an up
 * calls onTouchStart with whether any such move happened.
 */
package com.vivo.video.online.smallvideo.detail.widget.seekbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.smallvideo.detail.widget.TouchEventListener;

public class SmallSeekBarFrameLayout extends FrameLayout {

    // 是否有滑动事件
    private boolean touchMoved;
    // 按下时的X坐标
    private float downX;
    // 竖屏进度条控制
    private TouchEventListener progressTouchListener;

    public SmallSeekBarFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SmallSeekBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallSeekBarFrameLayout(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressTouchListener(TouchEventListener listener) {
        progressTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the grandparent is told, and the null checks let a view that is not yet attached
        // two levels deep dispatch normally.
        if (getParent() != null && getParent().getParent() != null) {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        // IllegalArgumentException and ArrayIndexOutOfBoundsException thrown inside the framework
        // dispatch are logged, and the event is then reported as unhandled by returning false.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // 捕获内部异常
            Logger.logException(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                touchMoved = false;
                if (progressTouchListener != null) {
                    // 通知按下事件
                    progressTouchListener.onTouchEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration
                        .get(GlobalContext.getContext()).getScaledTouchSlop();
                // Only horizontal distance from the down point counts; a move inside the slop is
                // consumed but neither sets touchMoved nor reaches the listener, so with a 16 px
                // slop a 10 px drift is ignored.
                if (Math.abs(downX - event.getX()) < touchSlop) {
                    return true;
                }
                touchMoved = true;
                if (progressTouchListener != null) {
                    // 通知seekbar处理滑动事件
                    progressTouchListener.onTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (progressTouchListener != null) {
                    // 通知抬起事件
                    progressTouchListener.onTouchStart(event, touchMoved);
                }
                touchMoved = false;
                break;
            default:
                break;
        }
        return true;
    }
}

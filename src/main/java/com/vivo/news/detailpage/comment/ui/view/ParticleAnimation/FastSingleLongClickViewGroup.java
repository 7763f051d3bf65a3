/*
 * Turns touches on a RelativeLayout into single-click and double-click callbacks, and holding down
 * produces repeated taps. Touches become Handler messages. DOWN schedules message 2 after 500 ms,
 * which taps and then reschedules itself every 100 ms until UP or CANCEL removes it. An UP with no
 * long press posts message 1, a single tap. Each tap is measured against the previous tap, and
 * taps under 500 ms apart are reported as double clicks. Pending messages are dropped on detach.
 */
package com.vivo.news.detailpage.comment.ui.view.ParticleAnimation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FastSingleLongClickViewGroup extends RelativeLayout {
    private Handler handler;
    private OnCommentClickListener clickListener;
    /**
     * Static, so the timing window is shared by all instances: a tap on one view soon after a tap
     * on another counts as a double click.
     */
    private static long lastClickTime;
    private boolean longPressed;

    public FastSingleLongClickViewGroup(Context context) {
        super(context);
    }

    public FastSingleLongClickViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastSingleLongClickViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // Built in an instance initializer, so it exists whichever constructor runs.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        handleTap();
                        longPressed = false;
                        break;
                    case 2:
                        // long press keeps repeating taps
                        handleTap();
                        longPressed = true;
                        handler.sendEmptyMessageDelayed(2, 100);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void handleTap() {
        long clickTime = System.currentTimeMillis();
        // Example: taps at 1000 and 1300 ms differ by 300, under 500, so the second is a double
        // click. The first tap compares against 0 and is reported as a single click.
        if (Math.abs(clickTime - lastClickTime) >= 500) {
            if (clickListener != null) {
                clickListener.onSingleClick();
            }
        } else {
            if (clickListener != null) {
                clickListener.onDoubleClick();
            }
        }
        lastClickTime = clickTime;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handler == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                handler.sendEmptyMessageDelayed(2, 500);
                break;
            case MotionEvent.ACTION_UP:
                // After a long press the repeated messages have already delivered taps, so UP adds
                // none and only stops the repeats.
                if (!longPressed) {
                    handler.sendEmptyMessage(1);
                }
                handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressed = false;
                handler.removeMessages(2);
                break;
            default:
                break;
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        clickListener = listener;
    }

    public interface OnCommentClickListener {
        void onSingleClick();

        void onDoubleClick();
    }
}

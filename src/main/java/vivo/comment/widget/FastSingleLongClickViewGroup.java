/*
 * Turns touches on a RelativeLayout into single-click and double-click callbacks, and repeats a
 * click every 100 ms while a press is held past 500 ms. onTouchEvent posts messages to one
 * Handler, its callback calls dispatchClick, and dispatchClick picks single or double from the
 * time since the previous dispatch.
 */
package vivo.comment.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FastSingleLongClickViewGroup extends RelativeLayout {
    private boolean isLongPress;
    private CommentClickListener listener;
    /**
     * Static, so one last-dispatch time is shared by all instances: taps on two different groups
     * 300 ms apart count as a double click.
     */
    private static long mLastClickTime;

    public FastSingleLongClickViewGroup(Context context) {
        super(context);
    }

    public FastSingleLongClickViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastSingleLongClickViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Message 1 is a tap; message 2 is a held press that re-posts itself every 100 ms until
     * ACTION_UP, ACTION_CANCEL or detach removes it. Each repeat after the first comes about 100
     * ms after a dispatch, so it reports onDoubleClick.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 单击事件
                    dispatchClick();
                    isLongPress = false;
                    break;
                case 2: // 长按事件
                    //长按时每隔100ms重复触发一次点击
                    dispatchClick();
                    isLongPress = true;
                    handler.sendEmptyMessageDelayed(2, 100);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void dispatchClick() {
        long nowTime = System.currentTimeMillis();
        // Example: dispatches at 1000 and 1300 ms are 300 ms apart, so the second calls
        // onDoubleClick; one at 2000 ms is 700 ms later and calls onSingleClick.
        if (Math.abs(nowTime - mLastClickTime) >= 500) {
            // 单击事件, 距上次点击不少于500毫秒
            if (listener != null) {
                listener.onSingleClick();
            }
        } else {
            if (listener != null) {
                listener.onDoubleClick();
            }
        }
        mLastClickTime = nowTime;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (handler == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isLongPress = false;
                // If the finger is still down after 500 ms, message 2 starts the held press and
                // sets isLongPress.
                handler.sendEmptyMessageDelayed(2, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 判断是否是长按
                if (!isLongPress) {
                    // 不是长按则发送单击事件
                    handler.sendEmptyMessage(1);
                }
                // 移除长按事件
                handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_CANCEL:
                isLongPress = false;
                handler.removeMessages(2);
                break;
            default:
                break;
        }
        // Returning true, ACTION_DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public interface CommentClickListener {
        public void onSingleClick();
        public void onDoubleClick();
    }
}

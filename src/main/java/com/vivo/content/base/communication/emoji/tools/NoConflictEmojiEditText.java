/*
 * EmojiEditText that stops its parent from intercepting touches while the user presses and drags
 * inside it, so the field keeps the gesture inside a scrolling container. It records the last
 * touch point on every event to detect movement.
 */
package com.vivo.content.base.communication.emoji.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoConflictEmojiEditText extends EmojiEditText {

    private float lastX;
    private float lastY;

    public NoConflictEmojiEditText(Context context) {
        super(context);
    }

    public NoConflictEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConflictEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     在dispatchTouchEvent方法中处理，其中parent是父控件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float currentY = event.getY();
        float currentX = event.getX();

        switch (event.getAction()){

            case MotionEvent.ACTION_MOVE:
                float deltaY = Math.abs(currentY - lastY);
                float deltaX = Math.abs(currentX - lastX);
                // Any movement since the last event repeats the request, and lifting the finger
                // hands interception back to the parent.
                if(deltaY > 0 || deltaX > 0){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
        }
        lastY = currentY;
        lastX = currentX;
        return super.dispatchTouchEvent(event);
    }

}

/*
 * A RecyclerView that lets its parent intercept touches again on each move event while the list
 * sits at its top, so an enclosing pull gesture can take over.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AttentionRecyclerView extends RecyclerView {

    public AttentionRecyclerView(Context context) {
        this(context, null);
    }

    public AttentionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 滚动到顶部继续上拉时，允许父布局拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The event is still passed to super below; this only gives the parent a chance to
            // intercept later events.
            if (computeVerticalScrollOffset() <= 0) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * LoadMoreRecyclerView that claims any gesture whose horizontal travel from the press point beats
 * its vertical travel, so child views never receive it. It also changes flings: once the
 * second-to-last item's top has reached the top edge and the last item is laid out, a positive
 * vertical fling loses its vertical speed when a tail view is flagged.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalNestRecyclerView extends LoadMoreRecyclerView {

    private float downX, downY;

    private boolean hasTailView;

    public HorizontalNestRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HorizontalNestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalNestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Unmasked action, so only the plain single-pointer codes match the cases below.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                float deltaX = moveX - downX;
                float deltaY = moveY - downY;
                // Example: moving 30 px sideways and 10 px down intercepts; a tie does not.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (getAdapter() == null || getLayoutManager() == null) {
            return super.fling(velocityX, velocityY);
        }
        View twoViewFromLastPosition = getLayoutManager().findViewByPosition(getAdapter().getItemCount() - 2);
        if (twoViewFromLastPosition == null) {
            return super.fling(velocityX, velocityY);
        }

        // A top still below 0 means the list has not yet scrolled to its end, so the fling runs
        // normally.
        if (twoViewFromLastPosition.getTop() > 0) {
            return super.fling(velocityX, velocityY);
        }
        View lastView = getLayoutManager().findViewByPosition(getAdapter().getItemCount() - 1);
        if (lastView != null) {
            // With the end reached, a positive velocityY is set to 0 so the vertical fling does
            // not push further into the tail. Example: fling(0, 2000) becomes fling(0, 0), while
            // fling(0, -2000) runs unchanged.
            if (hasTailView && velocityY > 0) {
                return super.fling(velocityX, 0);
            } else {
                return super.fling(velocityX, velocityY);
            }
        }
        return super.fling(velocityX, velocityY);
    }

    public void setHasTailView(boolean hasTailView) {
        this.hasTailView = hasTailView;
    }
}

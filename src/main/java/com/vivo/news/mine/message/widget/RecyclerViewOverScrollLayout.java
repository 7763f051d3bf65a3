/*
 * Wraps a RecyclerView so that, once the list cannot scroll any further in the drag direction, the
 * finger's movement pulls the whole layout instead, and releasing springs it back.
 * onInterceptTouchEvent watches drags and takes over the gesture only at a list edge. onTouchEvent
 * then turns the drag distance into a target offset through resetOverScroll, which animates a
 * shared Scroller, and computeScroll applies the Scroller's position frame by frame. Both touch
 * methods share downY, so a drag is measured from the last point stored there, and the child list
 * is found by the id given in the childRecyclerViewId attribute.
 */
package com.vivo.news.mine.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.R;

public class RecyclerViewOverScrollLayout extends LinearLayout {
    /**
     * Holds the target scroll position; its final Y is the base each new animation starts from, so
     * it acts as the layout's remembered offset.
     */
    private Scroller scroller;
    private float downY;
    private float currentY;
    /**
     * Resource id read from the childRecyclerViewId attribute; stays 0 when the layout is built
     * without attributes.
     */
    private int childRecyclerViewId;
    private RecyclerView recyclerView;


    public RecyclerViewOverScrollLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RecyclerViewOverScrollLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecyclerViewOverScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        setLongClickable(true);
        scroller = new Scroller(context);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewOverscrollLayout);
            // 0 is the default when the attribute is absent, and the TypedArray is recycled right
            // after reading.
            childRecyclerViewId = typedArray.getResourceId(R.styleable.RecyclerViewOverscrollLayout_childRecyclerViewId, 0);
            typedArray.recycle();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child must be a RecyclerView or the cast throws; if no child has the id,
        // recyclerView stays null and both canScroll checks report false, so every vertical drag
        // overscrolls.
        recyclerView = (RecyclerView) findViewById(childRecyclerViewId);
    }

    protected void startSmoothScroll(int dx, int dy) {
        // dx is ignored; the animation starts from the Scroller's previous final Y rather than its
        // current animated position and moves by dy over 500 ms, and invalidate leads to
        // computeScroll on the next draw.
        scroller.startScroll(0, scroller.getFinalY(), 0, dy, 500);
        invalidate();
    }

    protected void resetOverScroll(int dx, int dy) {
        scroller.getFinalX();

        // Turns an absolute target into a delta: with a final Y of -40 and a target of -60, the
        // scroll runs from -40 by -20, and a target of 0 animates back to rest.
        startSmoothScroll(0, dy - scroller.getFinalY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // List away from both edges: the gesture is left to the list, but downY keeps moving so a
        // drag that reaches an edge is measured from there instead of from the original
        // touch-down.
        if (canScrollUp() && canScrollDown()) {
            HotNewsLog.logVerbose("SpringLayout", "onintercepttouchevent, listview in middle,return");
            downY = ev.getRawY();
            return super.onInterceptTouchEvent(ev);
        }

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // Down is never intercepted, so the child still receives the start of every
                // gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getRawY();
                // move down
                if (currentY - downY > 0) {
                    // Finger moving down: take over only when the list is already at its top.
                    if (canScrollUp()) {
                        HotNewsLog.logVerbose("SpringLayout", "onintercepyttouchevent, not intercept up");
                    } else {
                        HotNewsLog.logVerbose("SpringLayout", "onintercepttouchevent, intercept up");
                        return true;
                    }
                } else if (currentY - downY < 0) {
                    // Finger moving up: take over only when the list is already at its bottom.
                    if (canScrollDown()) {
                        HotNewsLog.logVerbose("SpringLayout", "onintercepttouchevent,not intercept down");
                    } else {
                        HotNewsLog.logVerbose("SpringLayout", "onintercepttouchevent, intercept down");
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; postInvalidate requests
        // another frame, so this repeats until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (canScrollUp() && canScrollDown()) {
            HotNewsLog.logVerbose("SpringLayout", "ontouch, in middle");
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // Returning true on down keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getRawY();
                // Half the finger distance becomes the offset as damping: dragging down 80 px
                // gives a target of -40, shifting content down 40 px, and dragging up 80 px gives
                // +40; the int cast truncates toward zero.
                if (currentY - downY > 0 && !canScrollUp()) {
                    resetOverScroll(0, -(int)((currentY - downY) / 2));
                    HotNewsLog.logVerbose("SpringLayout", "ontouch, smooth move up:" + downY);
                    return true;
                } else if (currentY - downY < 0 && !canScrollDown()) {
                    resetOverScroll(0, -(int)((currentY - downY) / 2));
                    HotNewsLog.logVerbose("SpringLayout", "ontouch, smooth move down:" + downY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // Up, cancel and any other action, such as a second pointer, spring the layout back to
            // offset 0.
            default:
                resetOverScroll(0, 0);
                return true;

        }
        return  false;
    }

    /**
     * True when the list can still scroll toward its start, that is, it is not at its top.
     */
    private boolean canScrollUp() {
        if (recyclerView != null) {
            return recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    private boolean canScrollDown() {
        if (recyclerView != null) {
            return recyclerView.canScrollVertically(1);
        }
        return false;
    }
}

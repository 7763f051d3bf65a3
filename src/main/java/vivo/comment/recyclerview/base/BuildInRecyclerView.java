/*
 * A RecyclerView that applies its own distance threshold before it takes touch moves away from its
 * children. DOWN and POINTER_DOWN store the pointer to follow and its rounded start point in
 * shared fields. Each MOVE measures that pointer's distance from the start. While the list is not
 * already being dragged, it intercepts only when the distance passes the system edge slop along an
 * axis the layout manager can scroll and the base class also agrees. Other actions go straight to
 * RecyclerView.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BuildInRecyclerView extends RecyclerView {
    /**
     * Minimum move distance in pixels, read once from the scaled edge slop of ViewConfiguration
     * when the view is constructed.
     */
    private int edgeSlop;
    /**
     * Id of the pointer whose moves are measured; each new finger that goes down replaces it, so
     * the last finger down is the one followed.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Start point of the followed pointer, rounded the same way as the MOVE coordinates so the
     * rounding offset cancels out in the deltas.
     */
    private int initialX;
    private int initialY;

    public BuildInRecyclerView(Context context) {
        this(context, null);
    }

    public BuildInRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so edgeSlop is set however the view is
     * created.
     */
    public BuildInRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        edgeSlop = viewConfiguration.getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e == null) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(e);
        int pointerIndex = MotionEventCompat.getActionIndex(e);
        int dX;
        int dY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the only pointer is at index 0.
                this.activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before rounding moves values up: 10.3 becomes round(10.8) = 11, and
                // 10.0 becomes round(10.5) = 11.
                this.initialX = Math.round(e.getX() + 0.5f);
                this.initialY = Math.round(e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the followed pointer, and its landing point becomes the
                // start point for later deltas.
                this.activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                this.initialX = Math.round(MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                this.initialY = Math.round(MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                // Finds the followed pointer in this event; if it is no longer present the index
                // is negative and the move is not intercepted.
                pointerIndex = MotionEventCompat.findPointerIndex(e, this.activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                dX = Math.round(MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                dY = Math.round(MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                // Scroll state 1 is RecyclerView's dragging state; once a drag is under way the
                // base class decides alone.
                if (this.getScrollState() != 1) {
                    int deltaX = dX - this.initialX;
                    // pointerIndex is reused here for the vertical distance moved
                    pointerIndex = dY - this.initialY;
                    // Intercept only once the move passes the edge slop in a direction the layout manager can scroll
                    boolean intercept = this.getLayoutManager().canScrollHorizontally() && Math.abs(deltaX) > this.edgeSlop && Math.abs(deltaX) > Math.abs(pointerIndex);
                    // Holds the horizontal result, or becomes true when vertical scrolling is
                    // possible and the vertical move beats both the slop and the horizontal move.
                    // For example, with slop 20, a start of (100,100) and a move to (105,140), the
                    // deltas are 5 and 40, so it is true.
                    boolean anyIntercept = intercept;
                    if (this.getLayoutManager().canScrollVertically()) {
                        anyIntercept = intercept;
                        if (Math.abs(pointerIndex) > this.edgeSlop) {
                            anyIntercept = intercept;
                            if (Math.abs(pointerIndex) > Math.abs(deltaX)) {
                                anyIntercept = true;
                            }
                        }
                    }
                    // Second vertical test: vertical scrolling is possible, the vertical move
                    // exceeds the slop, and either horizontal scrolling is also possible or the
                    // vertical move is the larger one.
                    if (this.getLayoutManager().canScrollVertically() && Math.abs(pointerIndex) > this.edgeSlop && (this.getLayoutManager().canScrollHorizontally() || Math.abs(pointerIndex) > Math.abs(deltaX))) {
                        intercept = true;
                    } else {
                        intercept = false;
                    }
                    // Passing the thresholds is not enough; the base class must also return true,
                    // and only then is the gesture taken.
                    if ((anyIntercept || intercept) && super.onInterceptTouchEvent(e)) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}

/*
 * Turns a single child into a vertically draggable panel with two resting positions: top 0 (state
 * 2, opened) and maxTop, the child height minus foldHeight (state 0, closed), plus an optional
 * partial position set by setVisibleHeight. onInterceptTouchEvent decides from the pointer's
 * vertical travel when to hand the child to DragHelper, and onTouchEvent then feeds it the rest of
 * the gesture. DragCallbackImpl clamps the drag, picks a resting position on release, and records
 * the child's left and top. onLayout places the child at that recorded spot, so drag offsets
 * survive relayout. DraggingListener receives the progress and the end state.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.news.base.ui.uikit.slidinglayout.DragHelper;

public class DragOpenFoldLayout extends FrameLayout {

    private View target;
    private DraggingListener draggingListener;
    private DragHelper dragHelper;

    // drag helper state: 0 idle, 1 dragging
    private int dragState = 0;
    // view state: 0 closed, 1 dragging, 2 opened
    private int viewState = 2;

    private int foldHeight = 200;
    private boolean dragEnable = true;

    /**
     * Fling speed in pixels per second, 400 dp scaled by density, above which a release settles by
     * direction and ignores position.
     */
    private float verticalThreshold;
    private float initialY;
    private float deltaY;

    /**
     * Last position reported by DragHelper, reused in onLayout so a relayout keeps the dragged
     * offset instead of snapping the child back.
     */
    private int childLeft;
    private int childTop;
    /**
     * Partial resting top set by setVisibleHeight; it stays 0 until that call, which keeps the
     * partial-open branch from firing.
     */
    private int closedTop;
    /**
     * Top of the child when fully slid down: its measured height minus foldHeight, recomputed in
     * onLayout.
     */
    private int maxTop;
    private int lastChildHeight;

    private int activePointerId;
    private boolean downOnTarget;
    private boolean isBeingDragged;

    /**
     * Set when DragHelper reports state 1 and cleared at idle, so listeners can tell a settle that
     * followed a finger drag from one started by expand or collapse.
     */
    private boolean isDragging;
    private ChildScrollListener childScrollListener;

    /**
     * true 初始状态为折叠 false为展开
     */
    private boolean initFoldState;

    public DragOpenFoldLayout(Context context) {
        this(context, null);
    }

    public DragOpenFoldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragOpenFoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // At density 3 this gives 1200 px/s.
        verticalThreshold = context.getResources().getDisplayMetrics().density * 400;
        dragHelper = DragHelper.create(this, 3.0f, new DragCallbackImpl());
    }

    private void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * true 初始状态为折叠 false为展开
     */
    public void setInitFoldState(boolean initFoldState) {
        this.initFoldState = initFoldState;
        // Only folding changes the state here; passing false leaves viewState as it was.
        if (initFoldState) {
            setViewState(0);
        }
    }

    public void setFoldHeight(int foldHeight) {
        this.foldHeight = foldHeight;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setChildScrollListener(ChildScrollListener childScrollListener) {
        this.childScrollListener = childScrollListener;
    }

    public interface ChildScrollListener {
        boolean canChildScrollUp();
    }

    public void setInterpolator(Interpolator interpolator) {
        dragHelper.setInterpolator(getContext(), interpolator);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View childView = getChildAt(0);
        if (childView != null) {
            int childHeight = childView.getMeasuredHeight();
            // maxTop is only recomputed when the height changed and no drag or settle is running,
            // so an animation never has its target moved mid-flight. Example: a child 800 tall
            // with foldHeight 200 gives maxTop 600.
            if (childHeight != lastChildHeight && dragHelper.getViewDragState() == 0) {
                maxTop = childHeight - foldHeight;
                // A closed panel must follow the new maxTop, so the snap below is requested again.
                if (getViewState() == 0) {
                    initFoldState = true;
                }
                lastChildHeight = childHeight;
            }
            // Consumed once: the child jumps straight to maxTop without animation, then the flag
            // is cleared so later layouts use the tracked childTop.
            if (initFoldState) {
                childTop = maxTop;
                setViewState(0);
                initFoldState = false;
            }
            childView.layout(childLeft, childTop, childLeft + childView.getMeasuredWidth(), childTop + childView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // DragHelper advances the settle one step per frame; another frame is requested until it
        // reports the settle is finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        //region 拦截 ACTION_DOWN ACTION_MOVE
        final int action = MotionEventCompat.getActionMasked(ev);
        if (!isEnabled()) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils2.debug("onInterceptTouchEvent", "MotionEvent.ACTION_DOWN");
                // A new gesture is ignored while DragHelper is not idle, such as during a settle.
                if(dragState != 0) {
                    return false;
                }
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                final float initialY = getPointerY(ev, activePointerId);
                // -1 means the pointer id was not found in the event.
                if (initialY == -1) {
                    return false;
                }
                this.initialY = initialY;
                deltaY = 0;
                downOnTarget = false;

                // When closed, a drag may start only if the press lands on the child; the MOVE
                // branch checks this flag.
                if (viewState == 0 && isTouchInView(getChildAt(0), ev)) {
                    downOnTarget = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                LogUtils2.debug("onInterceptTouchEvent", "MotionEvent.ACTION_MOVE");
                final int pointerId = activePointerId;
                if (pointerId == -1) {
                    return false;
                }
                final float y = getPointerY(ev, pointerId);
                if (y == -1) {
                    return false;
                }
                // Moves whose y lies below this layout's height never start a drag.
                boolean scrollIntercept = y > getHeight();
                deltaY = y - this.initialY;
                // Closed: once past the touch slop, a drag in either direction captures the child.
                // Opened: only a downward move captures it, and only while the content cannot
                // scroll up. While a drag is running (state 1), neither branch starts a new
                // capture.
                if (viewState == 0) {
                    if (downOnTarget) {
                        if (dragEnable && Math.abs(deltaY) > dragHelper.getTouchSlop() && !isBeingDragged && !scrollIntercept) {
                            isBeingDragged = true;
                            dragHelper.captureChildView(getChildAt(0), 0);
                        }
                    } else {
                        isBeingDragged = false;
                    }
                } else if (viewState == 2) {
                    if (canTargetScrollUp(ev)) {
                        isBeingDragged = false;
                    } else if (dragEnable && deltaY > dragHelper.getTouchSlop() && !isBeingDragged && !scrollIntercept) {
                        isBeingDragged = true;
                        dragHelper.captureChildView(getChildAt(0), 0);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clears the gesture so the next MOVE without a DOWN returns early at the
                // pointerId check, and stops any capture in progress.
                activePointerId = -1;
                isBeingDragged = false;
                downOnTarget = false;
                dragHelper.abort();
                return false;
        }

        // DragHelper also tracks the gesture here, but the return value comes only from
        // isBeingDragged. Any exception it throws is swallowed.
        try {
            dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception ignored) {
        }
        LogUtils2.debug("onInterceptTouchEvent", "mIsBeingDragged: " + isBeingDragged);
        return isBeingDragged;
        //endregion
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(!isEnabled()) {
            return super.onTouchEvent(e);
        }
        boolean touchInView = isTouchInView(getChildAt(0), e);
        // When closed, touches outside the child are not consumed and pass to views below.
        if(viewState == 0 & !touchInView) {
            return false;
        }
        try {
            if(dragEnable) {
                dragHelper.processTouchEvent(e);
            }
        } catch (Exception ignored) {
        }
        // Consumed even when dragging is disabled, so the gesture stays with this layout.
        return true;
    }

    /**
     * A registered ChildScrollListener takes precedence. Otherwise the answer is true only when
     * the touch is inside target and target can still scroll toward its top.
     */
    private boolean canTargetScrollUp(MotionEvent ev) {
        if (childScrollListener != null) {
            return childScrollListener.canChildScrollUp();
        }
        if (target == null) {
            return false;
        }
        boolean targetTouch = isTouchInView(target, ev);
        if (targetTouch && ViewCompat.canScrollVertically(target, -1)) {
            return true;
        }
        return false;
    }

    /**
     * Hit test in this layout's coordinates against the view's current left, right, top and
     * bottom, including any drag offset. Left and top edges are inclusive, right and bottom
     * exclusive.
     */
    private boolean isTouchInView(@NonNull View view, @NonNull MotionEvent ev) {
        int coordX = view.getLeft();
        int coordY = view.getRight();
        int coordMinY = view.getTop();
        int coordMaxY = view.getBottom();
        return (ev.getX() >= coordX && ev.getX() < coordY) && (ev.getY() >= coordMinY && ev.getY() < coordMaxY);
    }

    private float getPointerY(MotionEvent ev, int activePointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    private void settleOpen(View releasedChild, float velocity) {
        animateTo(releasedChild, maxTop);
    }

    private void settleClosed(View releasedChild, float velocity) {
        animateTo(releasedChild, 0);
    }

    /**
     * The settle runs through computeScroll; when DragHelper goes idle, onViewDragStateChanged
     * decides the resulting state from childTop.
     */
    private void animateTo(View targetView, int top) {
        dragHelper.smoothSlideViewTo(targetView, 0, top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Slides the child to maxTop, which the idle callback reports through onClosed with viewState
     * 0.
     */
    public void expand() {
        settleOpen(getChildAt(0), 1500);
    }

    /**
     * Slides the child to top 0, which the idle callback reports through onOpened with viewState
     * 2.
     */
    public void collapse() {
        settleClosed(getChildAt(0), 1500);
    }

    /**
     * 设置Item折叠之后的高度
     * @param height
     */
    public void setVisibleHeight(int height) {
        // Example: layout height 900 and height 300 give closedTop 600; ending there reports
        // onPartialOpen, unless 600 is also maxTop, which is tested first.
        closedTop = getHeight() - height;
        animateTo(getChildAt(0), closedTop);
    }

    /**
     * Reports 1 at top 0 and 0 at top max, clamped to that range. Example: top 300, max 600 gives
     * 0.5. Nothing is reported when max is 0.
     */
    private void notifyDragProgress(int top, int max) {
        if (max == 0) {
            return;
        }
        float progress = (float) top / max;
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (draggingListener != null) {
            draggingListener.onDragProgress(1 - progress);
        }
    }

    private class DragCallbackImpl extends DragHelper.DragCallback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return true;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            dragState = state;
            if (state == 1) {
                isDragging = true;
            }
            if(state == 0) {
                if(childTop == 0) {
                    if(draggingListener != null) {
                        draggingListener.onOpened(isDragging);
                    }
                    setViewState(2);
                } else if(childTop == maxTop) {
                    if(draggingListener != null) {
                        draggingListener.onClosed(isDragging);
                    }
                    setViewState(0);
                } else if (closedTop != 0 && childTop == closedTop) {
                    if (draggingListener != null) {
                        draggingListener.onPartialOpen(isDragging);
                    }
                    setViewState(0);
                }
                isDragging = false;
            } else if(state != 0) {
                setViewState(1);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Example with a threshold of 1200 and height 900: a downward fling at 1500 settles at
            // maxTop. A slow release at top 620 also settles there, since 620 ≥ 600, while top 500
            // settles at 0.
            if (yvel > verticalThreshold) {
                settleOpen(releasedChild, yvel);
            } else if (yvel < -verticalThreshold) {
                settleClosed(releasedChild, yvel);
            } else if (releasedChild.getTop() >= getHeight() * 0.6666666F) {
                settleOpen(releasedChild, yvel);
            } else {
                settleClosed(releasedChild, yvel);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps drags between 0 and maxTop; closedTop is reached only through
            // setVisibleHeight's slide.
            if (top <= 0) {
                return 0;
            } else if (top >= maxTop) {
                return maxTop;
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top,
                                          int dx, int dy) {
            childLeft = left;
            childTop = top;
            notifyDragProgress(childTop, maxTop);
        }
    }

    public interface DraggingListener {
        void onDragProgress(float progress);
        void onOpened(boolean resultFromDrag);
        void onClosed(boolean resultFromDrag);
        void onPartialOpen(boolean resultFromDrag);
    }

    public void setDraggingListener(DraggingListener draggingListener) {
        this.draggingListener = draggingListener;
    }
}

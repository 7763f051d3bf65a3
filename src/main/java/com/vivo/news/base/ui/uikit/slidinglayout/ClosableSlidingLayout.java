/*
 * Lets the user drag this layout's first child right or down, depending on the Direction, and
 * slides it off once it is released past a quarter of its size or flung fast enough.
 * onInterceptTouchEvent records where the pointer went down and the child's size and origin. It
 * then captures the child through DragHelper once the movement passes touch slop in the allowed
 * direction. In horizontal mode, excluded views or rects block the capture. In vertical mode, a
 * child that can still scroll up blocks it. onTouchEvent feeds every event to a VelocityTracker, a
 * GestureDetector for taps and DragHelper. ViewDragCallback clamps the child's position, stores it
 * in mLeft/mTop for onLayout and reports progress to SlideListener, while computeScroll drives the
 * settle animation frame by frame.
 */
package com.vivo.news.base.ui.uikit.slidinglayout;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import com.vivo.android.base.log.LogUtils2;

public class ClosableSlidingLayout extends FrameLayout {
    private static final String TAG = "ClosableSlidingLayout";
    private static final String TAG_GESTURE = "gesture";
    /**
     * Only used in horizontal mode: a touch inside any of these views blocks capture for the rest
     * of the gesture.
     */
    private View[] mHorizontalDragViews;
    private Rect[] mHorizontalDragRects;
    private DragHelper mDragHelper;

    private ChildScrollListener mChildScrollListener;
    private SlideListener mSlideListener;
    private GestureListener mGestureListener;

    /**
     * Size and origin of the first child, taken on ACTION_DOWN in onInterceptTouchEvent or in
     * slideOut. The quarter-size release threshold, the clamping and the settle targets all
     * measure from these.
     */
    private int mChildWidth;
    private int mChildHeight;
    private int mStartLeft;
    private int mStartTop;
    /**
     * Last position reported by the drag callback. onLayout re-applies it so a layout pass keeps
     * the child at its dragged offset; both stay 0 until a drag happens.
     */
    private int mLeft;
    private int mTop;

    private float mDownX;
    private float mDownY;
    private float mDeltaX;
    private float mDeltaY;

    private int mDoubleClickDelay = 1500;

    /**
     * Set when a horizontal-mode event lands in an excluded view or rect. Later events then return
     * false without updating deltas, until an ACTION_UP reaches onInterceptTouchEvent.
     */
    private boolean mIsDragBlocked = false;
    private boolean mDragEnabled = true;
    private boolean mCollapsible = false;
    private boolean mIsBeingDragged;
    private boolean mIsVerticalDragging;
    /**
     * Last state reported by DragHelper. While it is not 0, a new ACTION_DOWN only records the
     * down point and starts no tracking.
     */
    private int mDragState = 0;

    private Direction mDirection = Direction.Vertical;
    private float mPointerStartX;
    private float mPointerStartY;

    /**
     * 速度阈值
     */
    private final float mFlingVelocityThreshold;

    /**
     * Pointer id taken on ACTION_DOWN in onInterceptTouchEvent and reset to -1 on up or cancel.
     * onTouchEvent reuses it for move deltas and velocity, since it does not set it itself.
     */
    private int mActivePointerId;
    public View scrollChild;
    private Interpolator mInterpolator;
    // velocitytracker，滑动事件速度track
    private VelocityTracker mVelocityTracker;
    // 用于识别单击和双击
    private GestureDetector mGestureDetector;
    /**
     * 最小fling速度
     */
    private int mMinFlingVelocity;
    /**
     * 最大fling速度
     */
    private final int mMaxFlingVelocity;
    /**
     * 最小fling距离
     */
    private int mMinFlingDistance;

    /**
     * Set in onTouchEvent when a move is mostly horizontal beyond touch slop.
     * clampViewPositionHorizontal keeps the child at 0 until this is set, and it also gates the
     * fast fling to the right and the fling-up report.
     */
    private boolean mPassEvent = false;
    /**
     * Set on the UP of a double tap. While true, onSingleTapConfirmed and onDoubleTap report
     * nothing, and an UP within 200 px of its down point reports onSingleClick instead. Message 1
     * clears it.
     */
    private boolean mIsDoubleTapPending = false;

    /**
     * Runs on the main looper. Message 1 is always posted with mDoubleClickDelay after removing
     * any earlier messages, so each post restarts the pending window.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mIsDoubleTapPending = false;
                    break;
                default:
                    break;
            }
        }
    };


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ClosableSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        mDragHelper = DragHelper.create(this, 0.8f, new ViewDragCallback());
        // Thresholds scale with screen density: at density 3, a fling needs more than 1200 px/s,
        // and the fling-up distance is 75 px.
        mFlingVelocityThreshold = 400f * density;
        mMinFlingVelocity = (int) mFlingVelocityThreshold;
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinFlingDistance = (int) (25f * density);
        // The listener overrides nothing; tap callbacks come from the double-tap listener set
        // below.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        });

        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (mGestureListener != null && !mIsDoubleTapPending) {
                    LogUtils2.debug(TAG_GESTURE, "onSingleTapConfirmed");
                    mGestureListener.onSingleTap(motionEvent);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {

                if (mGestureListener != null && !mIsDoubleTapPending) {
                    LogUtils2.debug(TAG_GESTURE, "onDoubleTap");
                    mGestureListener.onDoubleTap5(motionEvent);
                    // Dropping earlier messages restarts the window from this tap, so the flag
                    // stays set for a full mDoubleClickDelay.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(1, mDoubleClickDelay);
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                // GestureDetector calls onDoubleTap on the second DOWN and this method for each
                // event of that second tap. The flag is therefore raised at its UP, after the
                // double tap was already reported.
                if (!mIsDoubleTapPending && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mIsDoubleTapPending = true;
                }
                return false;
            }
        });
    }

    public ClosableSlidingLayout(Context context) {
        this(context, null);
    }

    public ClosableSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 水平滑动时，要排除的SlidingView集合
     *
     * @param horizontalDragViews
     */
    public void setHorizontalDragView(View... horizontalDragViews) {
        mHorizontalDragViews = horizontalDragViews;
    }

    /**
     * 水平滑动时，要排除的SlidingRect集合
     *
     * @param horizontalDragRects
     */
    public void setHorizontalDragRect(Rect... horizontalDragRects) {
        mHorizontalDragRects = horizontalDragRects;
    }

    public void setChildScrollListener(ChildScrollListener childScrollListener) {
        mChildScrollListener = childScrollListener;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        // The interpolator is forwarded to DragHelper, which uses it for its settle animations.
        mDragHelper.setInterpolator(getContext(), mInterpolator);
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setDragEnable(boolean enable) {
        mDragEnabled = enable;
    }

    /**
     * Delay in milliseconds before the pending double-tap state is cleared.
     */
    public void setDoubleClickDelayTime(int delay) {
        mDoubleClickDelay = delay;
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (!isEnabled()) {
            return false;
        }
        // The block is cleared before the checks below, so an ACTION_UP that still lies inside an
        // excluded view or rect sets it again.
        if (action == MotionEvent.ACTION_UP) {
            mIsDragBlocked = false;
        }
        if (mDirection == Direction.Horizontal) {
            if (isTouchingDragViews(ev) || isTouchingDragRects(ev) || mIsDragBlocked) {
                mIsBeingDragged = false;
                mIsDragBlocked = true;
                return false;
            }
        } else if (mDirection == Direction.Vertical) {
            // In vertical mode the block is checked again on every event, not latched.
            if (isScrollBlocked(ev)) {
                mIsBeingDragged = false;
                return false;
            }
        }

        // On up or cancel the gesture is reset and never intercepted. When collapsible and the
        // pointer moved back, left or up, by more than touch slop, onSlideCollapse is reported.
        // For example, with slop 16 a 20 px move left gives -mDeltaX = 20 > 16.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mActivePointerId = -1;
            mIsBeingDragged = false;
            mIsVerticalDragging = false;
            if (mDirection == Direction.Horizontal) {
                if (mCollapsible && -mDeltaX > mDragHelper.getTouchSlop()) {
                    onHorizontalRelease(mDragHelper.getCapturedView(), 0);
                }
            } else if (mDirection == Direction.Vertical) {
                if (mCollapsible && -mDeltaY > mDragHelper.getTouchSlop()) {
                    onVerticalRelease(mDragHelper.getCapturedView(), 0);
                }
            }
            mDragHelper.cancel();
            return false;
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils2.debug("onInterceptTouchEvent", "MotionEvent.ACTION_DOWN");
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // While a drag or settle is still running, only the down point is stored. The
                    // deltas and the start values keep the previous gesture's values.
                    if (mDragState != 0) {
                        return false;
                    }
                    mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    mIsBeingDragged = false;
                    mIsVerticalDragging = false;
                    final float xStart = getPointerX(ev, mActivePointerId);
                    // getPointerX returns -1 when the active pointer id is not in the event.
                    if (xStart == -1) {
                        return false;
                    }
                    mPointerStartX = xStart;
                    mDeltaX = 0.0f;
                    final float yStart = getPointerY(ev, mActivePointerId);
                    if (yStart == -1) {
                        return false;
                    }
                    mPointerStartY = yStart;
                    mDeltaY = 0.0f;

                    if (mDirection == Direction.Horizontal) {
                        // The first child must exist here; its size and origin are taken for this
                        // gesture.
                        mChildWidth = getChildAt(0).getWidth();
                        mStartLeft = getChildAt(0).getLeft();
                    } else if (mDirection == Direction.Vertical) {
                        mChildHeight = getChildAt(0).getHeight();
                        mStartTop = getChildAt(0).getTop();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils2.debug("onInterceptTouchEvent", "MotionEvent.ACTION_MOVE");
                    if (mActivePointerId == -1) {
                        return false;
                    }
                    final float x = getPointerX(ev, mActivePointerId);
                    if (x == -1) {
                        return false;
                    }
                    // Deltas are signed and measured from the down position, so only rightward or
                    // downward motion can start a drag.
                    mDeltaX = x - mPointerStartX;
                    final float y = getPointerY(ev, mActivePointerId);
                    if (y == -1) {
                        return false;
                    }
                    boolean isOutBounds = y > getHeight();
                    mDeltaY = y - mPointerStartY;
                    if (mDirection == Direction.Horizontal) {
                        // Capture needs a rightward move beyond slop that is larger than the
                        // vertical move. With slop 16, dx 20 and dy 10 capture; dx 20 and dy 25 do
                        // not.
                        if (mDragEnabled && mDeltaX > mDragHelper.getTouchSlop() && Math.abs(mDeltaX) > Math.abs(mDeltaY) && !mIsBeingDragged) {
                            mIsBeingDragged = true;
                            mDragHelper.captureChildView(getChildAt(0), 0);
                        }
                    } else if (mDirection == Direction.Vertical) {
                        // Downward motion beyond slop captures, with no test of which axis
                        // dominates. A pointer below this layout's height is ignored.
                        if (mDragEnabled && mDeltaY > mDragHelper.getTouchSlop() && !mIsBeingDragged && (!isOutBounds)) {
                            // 如果纵向按下的位置超出了纵向滑动范围，则不进行纵向拖动
                            mIsBeingDragged = true;
                            mDragHelper.captureChildView(getChildAt(0), 0);
                        }
                    }
                    break;
            }
            try {
                // DragHelper sees every event except up and cancel so its tracking stays in step.
                // Its result is ignored: interception depends only on mIsBeingDragged, and
                // exceptions are swallowed.
                mDragHelper.shouldInterceptTouchEvent(ev);
            } catch (Exception e) {
            }
            LogUtils2.debug("onInterceptTouchEvent", "mIsBeingDragged: " + mIsBeingDragged);
            return mIsBeingDragged;
        }
    }


    /**
     * 判断是否有效点击了水平可拖动View
     *
     * @param event 手指事件
     * @return
     */
    private boolean isTouchingDragViews(MotionEvent event) {
        if (mHorizontalDragViews == null || mHorizontalDragViews.length == 0) {
            return false;
        }
        boolean result = false;
        // The loop does not stop at the first match; the result is true if any view contains the
        // point.
        for (View view : mHorizontalDragViews) {
            if (isInView(view, event)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是否点击在水平可滑动矩形区域内的
     *
     * @param event 手指事件
     * @return
     */
    private boolean isTouchingDragRects(MotionEvent event) {
        if (mHorizontalDragRects == null || mHorizontalDragRects.length == 0) {
            return false;
        }
        boolean result = false;
        for (Rect rect : mHorizontalDragRects) {
            if (isInRect(rect, event)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isInRect(Rect rect, MotionEvent event) {
        int l = rect.left;
        int r = rect.right;
        int t = rect.top;
        int b = rect.bottom;
        return event.getX() > l
                && event.getX() < r
                && event.getY() > t
                && event.getY() < b;
    }

    /**
     * 判断是否点击在view的可点击范围内
     *
     * @param v     view
     * @param event 手指事件
     * @return 点击结果
     */
    private boolean isInView(View v, MotionEvent event) {
        // Left and right come from the view's own parent, but the top is summed up the parent
        // chain until this layout is reached, so the view must be a descendant of it. A view with
        // top 40 inside a container with top 100 gives t = 140 and b = 140 plus its height.
        int l = v.getLeft();
        int r = v.getRight();

        int t = 0;
        int b = 0;
        {
            View iv = v;
            t += iv.getTop();
            while (iv.getParent() != ClosableSlidingLayout.this) {
                iv = (View) iv.getParent();
                t += iv.getTop();
            }
            b = t + v.getHeight();
        }
        return event.getX() > l
                && event.getX() < r
                && event.getY() > t
                && event.getY() < b;
    }

    /**
     * 判断是否满足滑动拦截条件
     *
     * @param ev 手指事件
     * @return true为满足；反之。
     */
    private boolean isScrollBlocked(MotionEvent ev) {
        // With a ChildScrollListener set, its answer alone decides, whatever the pointer position,
        // and true blocks. Otherwise the drag is blocked only when the touch lies in scrollChild
        // and scrollChild can still scroll toward its top, direction -1.
        boolean result = false;
        if (mChildScrollListener != null) {
            // 依赖ScrollChild的实现类来进行位置判断
            return mChildScrollListener.isChildAtTop();
        }
        if (scrollChild == null) {
            return false;
        }
        // 否则手动判断手指事件位置
        if (isInView(scrollChild, ev)) {
            if (ViewCompat.canScrollVertically(scrollChild, -1)) {
                // 第一个View还能向下滑动
                result = true;
            }
        }
        return result;
    }


    /**
     * The second argument is a pointer id. It is mapped to this event's pointer index, and -1 is
     * returned when the id is absent.
     */
    private float getPointerX(MotionEvent ev, int index) {
        final int i = MotionEventCompat.findPointerIndex(ev, index);
        if (i < 0) {
            // find a pointer faild
            return -1;
        }
        return MotionEventCompat.getX(ev, i);
    }

    private float getPointerY(MotionEvent ev, int index) {
        final int i = MotionEventCompat.findPointerIndex(ev, index);
        if (i < 0) {
            // find a pointer faild
            return -1;
        }
        return MotionEventCompat.getY(ev, i);
    }

    /**
     * 手指横坐标
     */
    float rawDownX = 0f;
    /**
     * 手指纵坐标
     */
    float rawDownY = 0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            // The tracker is created lazily on first use and then reused for later gestures.
            mVelocityTracker = VelocityTracker.obtain();
        }
        //此处要传递一份event给VelocityTracker以判断是否向上或向下滚出
        mVelocityTracker.addMovement(event);

        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils2.debug("onTouchEvent", "onTouchEvent  MotionEvent.ACTION_DOWN");
                    mPassEvent = false;
                    // 记录初始按下手指的位置
                    final float x = event.getX();
                    final float y = event.getY();
                    mDownX = mPointerStartX = x;
                    mDownY = mPointerStartY = y;
                    rawDownX = event.getRawX();
                    rawDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils2.debug("onTouchEvent", "onTouchEvent  MotionEvent.ACTION_MOVE");
                    // If the active pointer is -1 or missing from this event, the move is skipped.
                    final int pointerIndex = event.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    final float xDiff = Math.abs(event.getX(pointerIndex) - mDownX);
                    final float yDiff = Math.abs(event.getY(pointerIndex) - mDownY);
                    // A mostly horizontal move marks the gesture as horizontal. This lets
                    // clampViewPositionHorizontal move the child and blocks the fling-up report.
                    if (xDiff > mDragHelper.getTouchSlop() && xDiff > yDiff) {
                        mPassEvent = true;
                        mIsBeingDragged = true;
                    }
                    if (yDiff > mDragHelper.getTouchSlop() && yDiff > xDiff) {
                        mIsVerticalDragging = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils2.debug("onTouchEvent", "onTouchEvent  MotionEvent.ACTION_UP");
                    // Fling up: at density 3, an upward move of 100 px, which gives topFling =
                    // -100 and 100 > 75, at 1500 px/s, which exceeds 1200, reports onFlingUp
                    // unless the gesture was marked horizontal.
                    if (mIsVerticalDragging) {
                        final VelocityTracker vt = mVelocityTracker;
                        // Velocity is in pixels per second, capped at the system maximum fling
                        // velocity.
                        vt.computeCurrentVelocity(1000, mMaxFlingVelocity);
                        // 纵向速度
                        final int velocityY = (int) vt.getYVelocity(mActivePointerId);
                        int topFling = (int) (event.getY(event.findPointerIndex(mActivePointerId)) - mPointerStartY);
                        if (!mPassEvent) {
                            if (topFling < 0 && Math.abs(topFling) > mMinFlingDistance
                                    && Math.abs(velocityY) > mMinFlingVelocity) {
                                if (mGestureListener != null) {
                                    mGestureListener.onFlingUp();
                                }
                            }
                        }
                    }
                    final float currentX = event.getRawX();
                    final float currentY = event.getRawY();
                    // A release within 200 px of the down point on screen, while a double tap is
                    // pending, counts as a single click. It restarts the pending window, so
                    // repeated clicks keep it alive.
                    if (isWithinTapSlop(rawDownX, currentX, rawDownY, currentY) && mGestureListener != null && mIsDoubleTapPending) {
                        LogUtils2.debug("gesture", "catch single click");
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(1, mDoubleClickDelay);
                        mGestureListener.onSingleClick(event);
                    }

                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException ignored) {
            // An IllegalArgumentException inside the switch is only printed, so the gesture
            // detector and DragHelper below still receive the event.
            ignored.printStackTrace();
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        try {
            if (mDragEnabled) {
                // Dragging is driven only while enabled, and any exception from DragHelper is
                // swallowed.
                mDragHelper.processTouchEvent(event);
            }
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout lays the children out first, then the first child is moved to the last drag
        // position at its measured size.
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child != null) {
            child.layout(mLeft, mTop, mLeft + child.getMeasuredWidth(), mTop + child.getMeasuredHeight());
        }
    }


    /**
     * The tolerance is a fixed 200 px per axis, not the system tap slop. A down at (100,300) and
     * an up at (250,320) pass, with deltas 150 and 20.
     */
    private boolean isWithinTapSlop(float pointerDownX, float pointerUpX, float pointerDownY, float pointerUpY) {
        final float deltaX = Math.abs(pointerDownX - pointerUpX);
        final float yDeltaY = Math.abs(pointerDownY - pointerUpY);
        int offset = 200;
        return deltaX <= offset && yDeltaY <= offset;
    }

    @Override
    public void computeScroll() {
        // During a settle, each frame advances DragHelper and requests another frame until it
        // reports the settle has finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Connects DragHelper to this layout's state: release decisions, position tracking and
     * clamping.
     */
    private class ViewDragCallback extends DragHelper.DragCallback {

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            LogUtils2.debug(TAG, "onViewDragStateChanged state: " + state);
            // The stored state makes a new ACTION_DOWN wait until the drag or settle ends.
            mDragState = state;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child is accepted; captures are started explicitly in onInterceptTouchEvent.
            return true;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Horizontal: a rightward fling above the threshold settles off to the right only when
            // mPassEvent is set, otherwise no settle starts. A slower release past a quarter width
            // also settles right: with width 400 and start 0, left >= 100 goes to 400, and
            // anything less slides back to mStartLeft.
            if (mDirection == Direction.Horizontal) {
                // 释放时，水平方向速度超过一定值，以较大的加速度滑出
                if (xvel > mFlingVelocityThreshold) {
                    if (mPassEvent) {
                        settleToRight(releasedChild, xvel);
                    }
                } else if (releasedChild.getLeft() >= mStartLeft + mChildWidth / 4) {
                    settleToRight(releasedChild, xvel);
                } else {
                    // 否则以较小的加速度综合
                    mDragHelper.smoothSlideViewTo(releasedChild, mStartLeft, 0);
                    ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
                }
            } else if (mDirection == Direction.Vertical) {
                // 释放时，纵向速度超过一定值，以较大的加速度滑出
                if (yvel > mFlingVelocityThreshold) {
                    settleToBottom(releasedChild, yvel);
                } else if (releasedChild.getTop() >= mStartTop + mChildHeight / 4) {
                    settleToBottom(releasedChild, yvel);
                } else {
                    // 否则以较小的加速度综合
                    mDragHelper.smoothSlideViewTo(releasedChild, 0, mStartTop);
                    ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
                }
            }

        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            LogUtils2.debug("ViewDragCallback", "onViewPositionChanged mLeft:" + left + " mTop:" + top + " dx:" + dx + " dy:" + dy);
            // The position is stored for onLayout, which re-applies it on later layout passes.
            mLeft = left;
            mTop = top;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                invalidate();
            }
            if (mDirection == Direction.Horizontal) {
                // The child counts as fully out once left exceeds width minus 1, e.g. left 400
                // with width 400. With a SlideListener, DragHelper is cancelled, onSlideStart is
                // reported and a slide to the current position is started.
                if (mChildWidth - left < 1) {
                    if (mSlideListener != null) {
                        mDragHelper.cancel();
                        mSlideListener.onSlideStart();
                        mDragHelper.smoothSlideViewTo(changedView, left, 0);
                    }
                }
                // Progress is the raw position over the child's size, clamped to 0..1.
                dispatchDragProgress(left, mChildWidth);
            } else if (mDirection == Direction.Vertical) {
                if (mChildHeight - top < 1) {
                    if (mSlideListener != null) {
                        mDragHelper.cancel();
                        mSlideListener.onSlideStart();
                        mDragHelper.smoothSlideViewTo(changedView, 0, top);
                    }
                }
                dispatchDragProgress(top, mChildHeight);
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (mDirection == Direction.Vertical) {
                // Vertical mode never lets the child go above mStartTop; horizontal mode pins its
                // top to 0.
                return Math.max(top, mStartTop);
            }
            return 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            LogUtils2.debug("ViewDragCallback", "clampViewPositionHorizontal mLeft:" + left + " dx:" + dx + " mPassEvent:" + mPassEvent);
            // The child stays at 0 until onTouchEvent has seen a mostly horizontal move; after
            // that it cannot go left of mStartLeft.
            if (!mPassEvent) {
                return 0;
            }
            if (mDirection == Direction.Horizontal) {
                return Math.max(left, mStartLeft);
            }
            return 0;
        }

    }


    /**
     * A true result from isChildAtTop makes isScrollBlocked block vertical drags.
     */
    public interface ChildScrollListener {
        boolean isChildAtTop();
    }

    /**
     * onSlideStart fires when the child reaches its full offset, onSlideProgress reports 0..1, and
     * onSlideCollapse reports a reverse drag past slop when collapsible.
     */
    public interface SlideListener {
        void onSlideStart();

        void onSlideProgress(float progress);

        void onSlideCollapse();
    }

    public void setSlideListener(SlideListener slideListener) {
        mSlideListener = slideListener;
    }

    public interface GestureListener {
        void onFlingUp();

        /**
         * 单点确认，可以有一次单击事件和多次双击事件
         */
        void onSingleTap(MotionEvent motionEvent);

        /**
         * 真正的单击，只能触发一次
         */
        void onSingleClick(MotionEvent motionEvent);

        void onDoubleTap5(MotionEvent motionEvent);
    }


    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }


    /**
     * Requests are not passed to this layout's own parent either, since super is not called.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 忽略子View的请求，始终保留拦截能力
    }

    /**
     * Enables the onSlideCollapse report for reverse drags in onInterceptTouchEvent.
     */
    public void setCollapsible(boolean collapsible) {
        mCollapsible = collapsible;
    }


    /**
     * The view and velocity are not used; only the collapse is reported.
     */
    private void onHorizontalRelease(View releasedChild, float xvel) {
        if (mSlideListener != null) {
            mSlideListener.onSlideCollapse();
        }
    }

    private void onVerticalRelease(View releasedChild, float yvel) {
        if (mSlideListener != null) {
            mSlideListener.onSlideCollapse();
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateSlideOut(int d, int duration) {
        final int parentHeight = dpToPx(d);
        LogUtils2.debug(TAG, "parentHeight: " + parentHeight);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float current = (Float) valueAnimator.getAnimatedValue();
                dispatchFraction(current);
                float position = parentHeight * (1 - current);
                position = position > parentHeight ? parentHeight : position;
                ClosableSlidingLayout.super.setTranslationY(position);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public void slideOut() {
        // In vertical mode the size and origin are refreshed when either is 0, e.g. before any
        // gesture. Horizontal mode uses the cached values as they are. The velocity passed to the
        // settle methods is not used by them.
        if (mDirection == Direction.Vertical) {
            if (mStartTop == 0 || mChildHeight == 0) {
                mChildHeight = getChildAt(0).getHeight();
                mStartTop = getChildAt(0).getTop();
            }
            settleToBottom(getChildAt(0), 1500);
        } else if (mDirection == Direction.Horizontal) {
            settleToRight(getChildAt(0), 5000);
        }
    }


    private void settleToBottom(View view, float xvel) {
        // The target top is mStartTop plus the child height, e.g. 0 + 800 = 800, with left forced
        // to 0. Posting an invalidate starts the computeScroll loop.
        mDragHelper.smoothSlideViewTo(view, 0, mStartTop + mChildHeight);
        ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
    }

    private void settleToRight(View view, float xvel) {
        // The target left is mStartLeft plus the child width, with top forced to 0.
        mDragHelper.smoothSlideViewTo(view, mStartLeft + mChildWidth, 0);
        ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
    }

    /**
     * dispatch drag progress
     */
    private void dispatchDragProgress(int distance, int totalDistance) {
        LogUtils2.debug(TAG, "distance/totalDistance=" + distance + "/" + totalDistance);
        // Nothing is sent while the total is 0, i.e. before a size snapshot. Otherwise 200 of 800
        // gives 0.25.
        if (totalDistance != 0) {
            float progress = (float) distance / totalDistance;
            if (progress > 1) {
                progress = 1;
            } else if (progress < 0) {
                progress = 0;
            }
            if (mSlideListener != null) {
                mSlideListener.onSlideProgress(progress);
            }
        }
    }

    private void dispatchFraction(float fraction) {
        // Animator values are clamped the same way before being reported.
        if (fraction > 1) {
            fraction = 1;
        } else if (fraction < 0) {
            fraction = 0;
        }
        if (mSlideListener != null) {
            mSlideListener.onSlideProgress(fraction);
        }
    }
}

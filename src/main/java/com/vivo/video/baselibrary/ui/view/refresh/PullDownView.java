/*
 * ScrollView that holds one container child, with a top view and a content view inside it, and
 * snaps between two scroll positions. At the top, only the bottom mContentViewOffset pixels of
 * content show; at the bottom, the content is scrolled fully into view. onInterceptTouchEvent
 * decides whether a drag inside the content goes to the content's own scrolling or to this view.
 * onTouchEvent then tracks the gesture and, on release, calls pullUp or pullDown from the net
 * vertical displacement. Both snaps post fullScroll to the handler, set state and notify the
 * PullDownListener, while onScrollChanged keeps mCurrentY current for isOpen. Children are looked
 * up by index, so the container's child 0 must be the top view and child 1 the content.
 */
package com.vivo.video.baselibrary.ui.view.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.ViewUtils;

public class PullDownView extends ScrollView {

    private int scrollY = 0;
    private int touchSlop;

    private View topView;
    private View contentView;
    private float lastRawY;
    private float pullDownHeight;
    private float pullUpHeight;
    /**
     * state starts at -1, becomes 3 after pullUp and 4 after pullDown.
     */
    private int state = -1;
    private int lastState = -1;
    private ScrollChangeListener scrollChangeListener;

    private ViewGroup.MarginLayoutParams contentLayoutParams;
    private final float defaultPullDownHeight = 50;
    private final float defaultPullUpHeight = 50;
    private int contentTopMargin;
    private Handler handler = new Handler();
    /**
     * Height in pixels of the content strip left visible at the bottom when scrolled to top;
     * relayoutContent sizes topView to mParentHeight minus this value.
     */
    private int mContentViewOffset;
    /**
     * Measured height of this view, cached once; while it is zero relayoutContent retries, and
     * once it is non-zero relayoutContent returns at once.
     */
    private int mParentHeight;
    /**
     * Screen-space top of contentView, refreshed on each scroll change; it is zero until the first
     * scroll, which keeps isOpen false.
     */
    private int mCurrentY;
    private int mScreenHeight;
    private ViewGroup mContainer;
    private PullDownListener mPullListener;
    /**
     * Pointer id of the gesture this view is tracking, or -1 when none is tracked, either because
     * the touch began outside the content or because the gesture was handed to the content.
     */
    private int activePointerId = -1;

    private float downRawX;
    private float downRawY;
    private boolean isFirstMove = true;
    /**
     * Sum of absolute per-move distances in the current gesture; being an int, each float addition
     * truncates, so moves of under one pixel each can leave it at zero.
     */
    private int totalMoveDistance;
    private float startRawX;
    private int containerHeight;
    private float moveDistanceY;
    private boolean isChangeSpeed;
    private boolean layoutInitialized;
    private int windowHeight;
    private boolean canPullUp;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        log("onInterceptTouchEvent start ev:" + ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch landing inside contentView arms tracking; elsewhere activePointerId
                // stays -1 and later moves fall through to ScrollView.
                if (ViewUtils.isPointInView(contentView, ev.getRawX(), ev.getRawY())) {
                    activePointerId = ev.getPointerId(0);
                    lastRawY = ev.getRawY();
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                    startRawX = ev.getRawX();
                    log("onInterceptTouchEvent ACTION_DOWN 1");
                } else {
                    activePointerId = -1;
                }
                log("onInterceptTouchEvent ACTION_DOWN 2");
                break;

            case MotionEvent.ACTION_MOVE:
                Rect contentRect = new Rect();
                contentView.getGlobalVisibleRect(contentRect);
                log("onInterceptTouchEvent ACTION_MOVE 0 rect:"+contentRect + ", ev:" + ev);
                // No armed gesture, so break to the default ScrollView interception at the end.
                if (activePointerId == -1) {
                    break;
                }
                log("onInterceptTouchEvent ACTION_MOVE 1");
                float moveDistanceX = (ev.getRawX() - startRawX);
                float moveDistanceY = (ev.getRawY() - downRawY);
                // No vertical displacement yet, so the direction cannot be judged; let ScrollView
                // decide.
                if (moveDistanceY == 0) {
                    log("onInterceptTouchEvent ACTION_MOVE 2-0");
                    return super.onInterceptTouchEvent(ev);
                }
                // When open, each branch hands the gesture to the content if the content can still
                // scroll in the drag's dominant direction, clearing activePointerId so later moves
                // are not judged again. Example: open, dx -40, dy 10, content can scroll in
                // direction 1, so the event is not intercepted.
                if (isOpen() && Math.abs(moveDistanceX) > Math.abs(moveDistanceY) && moveDistanceX <= 0
                        && ViewUtils.canScrollHorizontallyDeep(contentView, 1)) {
                    //左滑
                    log("onInterceptTouchEvent ACTION_MOVE 2-1");
                    activePointerId = -1;
                    return super.onInterceptTouchEvent(ev);
                } else if (isOpen() && Math.abs(moveDistanceX) > Math.abs(moveDistanceY) && moveDistanceX > 0
                        && ViewUtils.canScrollHorizontallyDeep(contentView, -1)) {
                    log("onInterceptTouchEvent ACTION_MOVE 2-2");
                    activePointerId = -1;
                    return super.onInterceptTouchEvent(ev);
                } else if (isOpen() && moveDistanceY > 0 && ViewUtils.canScrollVerticallyDeep(contentView, -1)) {
                    //下拉
                    log("onInterceptTouchEvent ACTION_MOVE 2-3");
                    activePointerId = -1;
                    return super.onInterceptTouchEvent(ev);
                } else if (isOpen() && moveDistanceY < 0 && ViewUtils.canScrollVerticallyDeep(contentView, 1)) {
                    //上拉
                    log("onInterceptTouchEvent ACTION_MOVE 2-4");
                    activePointerId = -1;
                    return super.onInterceptTouchEvent(ev);
                } else {
                    // Either the content cannot take the drag or the view is not open, so
                    // intercept and let onTouchEvent drive the snap; when not open, any non-zero
                    // vertical move ends up here.
                    log("onInterceptTouchEvent ACTION_MOVE 3");
                    return true;
                }
        }
        log("onInterceptTouchEvent end");
        return super.onInterceptTouchEvent(ev);
    }

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Screen height from the default display is cached in mScreenHeight and windowHeight;
        // isOpen requires it to be non-zero.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        windowHeight = mScreenHeight;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        readAttributes(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        relayoutContent();
    }

    /**
     * Succeeds at most once: the first call that sees a non-zero measured height caches it and
     * resizes topView. Example: height 1920 and offset 300 give topView a height of 1620, leaving
     * 300 px of content below it when scrolled to top.
     */
    private void relayoutContent() {
        if (mParentHeight != 0) {
            return;
        }
        mParentHeight = getMeasuredHeight();
        if (mParentHeight == 0) {
            return;
        }
        mContainer = (ViewGroup) getChildAt(0);
        contentView = mContainer.getChildAt(1);
        topView = mContainer.getChildAt(0);
        // The content's measured height, read later by isOpen and pullUp.
        containerHeight = contentView.getMeasuredHeight();
        int topHeight = mParentHeight - mContentViewOffset;
        // New LinearLayout params assume the container is a LinearLayout; the top view takes the
        // full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
        topView.setLayoutParams(layoutParams);
        log("layout mParentHeight:" + mParentHeight + ", contentViewOffset:" + mContentViewOffset
                + ", topView.getHeight:" +topView.getHeight() + ", containerHeight:" + containerHeight);
    }

    public void setContentViewOffset(int height) {
        mContentViewOffset = height;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before relaying out, so it acts on a single layout
                // pass only.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                relayoutContent();
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.pullDownLayout, defStyleAttr, 0);
        isChangeSpeed = typedArray.getBoolean(R.styleable.pullDownLayout_is_change_speed, false);
        // getDimension returns the default of 50 unchanged, in pixels, when the attribute is
        // absent.
        pullDownHeight = typedArray.getDimension(R.styleable.pullDownLayout_pull_down_height, defaultPullDownHeight);
        pullUpHeight = typedArray.getDimension(R.styleable.pullDownLayout_pull_up_height, defaultPullUpHeight);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The child lookup and the content's original top margin are captured once, under the same
        // flag as initChildViews; whichever runs first wins, but only initChildViews also sets
        // containerHeight.
        if (!layoutInitialized) {
            mContainer = (ViewGroup) getChildAt(0);
            topView = mContainer.getChildAt(0);
            contentView = mContainer.getChildAt(1);

            layoutInitialized = true;
            contentLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            contentTopMargin = contentLayoutParams.topMargin;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        log("onTouchEvent start. ev:" + e);
        // Touches are ignored while this view or its parent is not visible; the parent is cast to
        // ViewGroup.
        if (getVisibility() != VISIBLE || ((ViewGroup) getParent()).getVisibility() != VISIBLE) {
            log("onTouchEvent not visible");
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean isNotInContentView = !ViewUtils.isPointInView(contentView, e.getRawX(), e.getRawY());
                // With no listener this is false, so a down outside the content is still accepted;
                // a down is refused only when it is outside the content and the listener declines
                // it.
                boolean isNotInterTouch = mPullListener != null && !mPullListener.canHandleTouch(e);
                log("onTouchEvent ACTION_DOWN 1. isNotInContentView:" + isNotInContentView + ", isNotInterTouch:" + isNotInterTouch);
                if (isNotInContentView && isNotInterTouch) {
                    activePointerId = -1;
                    log("onTouchEvent ACTION_DOWN 2");
                    return false;
                }
                activePointerId = e.getPointerId(0);
                lastRawY = e.getRawY();
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                startRawX = e.getRawX();
                // Per-gesture reset: the first move will report the drag direction, and the moved
                // distance starts at zero.
                isFirstMove = true;
                totalMoveDistance = 0;
                log("onTouchEvent ACTION_DOWN 3");
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    log("onTouchEvent ACTION_MOVE -1");
                    return false;
                }
                Rect contentRect = new Rect();
                contentView.getGlobalVisibleRect(contentRect);
                // Step since the previous event, not since the down point; lastRawY advances after
                // each step.
                moveDistanceY = (e.getRawY() - lastRawY);
                totalMoveDistance += Math.abs(moveDistanceY);
                log("onTouch MOVE distanceY:" + moveDistanceY + ", origY:" + lastRawY);
                lastRawY = e.getRawY();
                log("onTouchEvent ACTION_MOVE 1");
                // Direction is reported once per gesture, from the first move; a first move with a
                // zero step uses up the flag without any callback.
                if (isFirstMove && mPullListener != null) {
                    isFirstMove = false;
                    if (moveDistanceY > 0) {
                        mPullListener.onDragDown();
                    } else if (moveDistanceY < 0) {
                        mPullListener.onDragUp();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activePointerId == -1) {
                    log("onTouchEvent ACTION_UP -1");
                    return false;
                }
                // Net displacement from the down point decides the snap, whatever back-and-forth
                // happened in between. Example: down at 800 and up at 650 give -150, which leads
                // to pullUp.
                float distanceY = (e.getRawY() - downRawY);
                activePointerId = -1;
                // No counted movement, so treat it as a tap: notify onTapUp and consume the event
                // without snapping.
                if (totalMoveDistance == 0) {
                    //整个过程没有触发滑动事件，直接返回true,子View执行点击
                    log("onTouchEvent ACTION_UP -1-2。 dy:" + distanceY);
                    totalMoveDistance = 0;
                    if (mPullListener != null) {
                        mPullListener.onTapUp(e);
                    }
                    return true;
                }
                log("onTouchEvent ACTION_UP 1。 dy:" + distanceY);
                totalMoveDistance = 0;
                // Zero net displacement after some movement triggers neither snap.
                if (distanceY < 0) {
                    pullUp();
                } else if (distanceY > 0) {
                    pullDown(1);
                }
                isFirstMove = true;
                log("onTouchEvent ACTION_UP 2");
                return true;
        }
        log("onTouchEvent end");
        // DOWN and MOVE fall through here, so ScrollView also scrolls with the finger before the
        // snap on release.
        return super.onTouchEvent(e);
    }

    /**
     * Snaps to the top; fullScroll is posted so it runs after the current dispatch, while the
     * listener call and state 4 happen before that scroll.
     */
    public void pullDown(int speed) {
        log("pullDown start");
        DebugLog.reset();
        initChildViews();
        handler.post(new Runnable() {

            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_UP);
            }
        });
        if (mPullListener != null) {
            mPullListener.onPullDown(speed);
        }
        state = 4;
    }

    /**
     * Snaps to the bottom; containerHeight is measured now if no earlier lookup set it, and the
     * posted fullScroll runs after the listener call and state 3.
     */
    public void pullUp() {
        log("pullUp start");
        DebugLog.reset();
        initChildViews();
        if (containerHeight == 0) {
            containerHeight = contentView.getMeasuredHeight();
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
        canPullUp = false;
        if (mPullListener != null) {
            mPullListener.onPullUp();
        }

        state = 3;
    }


    /**
     * Lazy child lookup for snaps requested before onSizeChanged has run, such as a programmatic
     * pullDown.
     */
    private void initChildViews() {
        if (!layoutInitialized) {
            mContainer = (ViewGroup) getChildAt(0);
            topView = mContainer.getChildAt(0);
            contentView = mContainer.getChildAt(1);
            containerHeight = contentView.getMeasuredHeight();

            layoutInitialized = true;
            contentLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            contentTopMargin = contentLayoutParams.topMargin;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
        // The content's top in screen coordinates after this scroll, which isOpen checks for a
        // non-zero value.
        this.scrollY = t;
        Rect rect = new Rect();
        contentView.getGlobalVisibleRect(rect);
        mCurrentY = rect.top;
    }

    public void setOnPullChangeListerner(PullDownListener pullListerner) {
        this.mPullListener = pullListerner;
    }

    public void setScrollChangeListener(ScrollChangeListener referenceListener) {
        this.scrollChangeListener = referenceListener;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Open means the content's visible top sits at mParentHeight minus containerHeight, with the
     * cached sizes and mCurrentY all non-zero. Example: parent 1920 and content 1500 count as open
     * when rect.top is 420.
     */
    public boolean isOpen() {
        if (contentView == null) {
            return false;
        }
        Rect rect = new Rect();
        contentView.getGlobalVisibleRect(rect);
        boolean result = (mScreenHeight != 0 && mCurrentY != 0 && containerHeight != 0
                && rect.top == mParentHeight - containerHeight);
        log("isOpen mCurrentY:"+mCurrentY + ", mParentHeight" +mParentHeight + ", containerHeight:" + containerHeight + ", rect.top:" + rect.top + ". result:" + result);
        return result;
    }

    /**
     * onPullDown gets the speed passed to pullDown, canHandleTouch can accept a down outside the
     * content, onTapUp fires on a release without movement, and onDragDown or onDragUp reports the
     * first move's direction.
     */
    public interface PullDownListener {
        void onPullDown(int diff);
        void onPullUp();
        boolean canHandleTouch(MotionEvent e);
        void onTapUp(MotionEvent e);
        void onDragDown();
        void onDragUp();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    private void log(String msg) {
    }
}

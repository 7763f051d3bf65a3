package com.vivo.video.baselibrary.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and pull-to-load-more around a scrolling target. Its children are a refresh
 * header ({@link RefreshHeaderCallback}), the target, and a load-more footer
 * ({@link LoadMoreFooterCallback}). Pulling the target down at its top past the header's height
 * starts a refresh; pulling it up at its end starts loading more. Callers end either with
 * {@code setRefreshing(false, msg)} / {@code setLoadingMore(false, msg)}.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /** The states, with helpers to read them. */
    public static class Status {
        public static final int REFRESHING = -3;
        public static final int RELEASE_TO_REFRESH = -2;
        public static final int SWIPING_TO_REFRESH = -1;
        public static final int DEFAULT = 0;
        public static final int SWIPING_TO_LOAD_MORE = 1;
        public static final int RELEASE_TO_LOAD_MORE = 2;
        public static final int LOADING_MORE = 3;

        public static boolean isStatusDefault(int status) {
            return status == DEFAULT;
        }

        public static boolean isDefault(int status) {
            return isStatusDefault(status);
        }
    }

    public static class RefreshStatus {
        public static boolean isRefreshing(int status) {
            return status == Status.REFRESHING;
        }
    }

    /** Told how the pull goes; header and footer views implement it. */
    public interface RefreshStateListener {
        default void onAutoPrepare() {
        }

        default void onPrepare() {
        }

        default void onMove(int dragOffset, boolean reachTargetOffset, boolean isDragging) {
        }

        default void onRelease() {
        }

        default void onComplete(String msg) {
        }

        default void onReset() {
        }
    }

    public interface RefreshHeaderCallback extends RefreshStateListener {
        default void onRefresh() {
        }
    }

    public interface LoadMoreFooterCallback extends RefreshStateListener {
        default void onLoadMore() {
        }
    }

    /** Told that a refresh starts (type 1 a pull, 2 automatic) and when it has ended. */
    public interface SwipeLoadListener {
        default void onRefresh(int type) {
            onRefreshTriggered(type);
        }

        default void onRefreshTriggered(int type) {
        }

        default void onRefreshFinish() {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    /** Whether a pull may start now (for example only while an app bar is fully open). */
    public interface SwipeInterceptListener {
        boolean canSwipe();
    }

    public interface ICanRefreshListener {
        boolean canRefresh();
    }

    private static final int TYPE_PULL = 1;
    private static final int TYPE_AUTO = 2;

    private final int touchSlop;
    private View headerView;
    private View targetView;
    private View footerView;
    private int status = Status.DEFAULT;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean onlyFooter;
    private int maxHeadViewMove;
    private int swipeStyle;
    private int footerSwipeStyle;
    private long loadMoreCompleteDelay;
    private SwipeLoadListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnCompleteListener completeListener;
    private SwipeInterceptListener interceptListener;
    private ICanRefreshListener canRefreshListener;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeaderCallback && headerView == null) {
                headerView = child;
            } else if (child instanceof LoadMoreFooterCallback && footerView == null) {
                footerView = child;
            } else if (targetView == null) {
                targetView = child;
            }
        }
    }

    // ---- settings ----

    public void setOnRefreshListener(SwipeLoadListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    public void setSwipeInterceptListener(SwipeInterceptListener listener) {
        interceptListener = listener;
    }

    public void setICanRefreshListener(ICanRefreshListener listener) {
        canRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void enableRefresh() {
        setRefreshEnabled(true);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Only the footer (load more) pulls; refresh by pulling down is off. */
    public void setOnlyFooter(boolean onlyFooter) {
        this.onlyFooter = onlyFooter;
    }

    /** How far, in pixels, the header may be pulled; 0 means twice its height. */
    public void setMaxHeadViewMove(int max) {
        maxHeadViewMove = max;
    }

    public void setSwipeStyle(int style) {
        swipeStyle = style;
        requestLayout();
    }

    public void setFooterSwipeStyle(int style) {
        footerSwipeStyle = style;
        requestLayout();
    }

    public void applySwipeStyle() {
        requestLayout();
    }

    /**
     * Makes the layout ready after its style and listeners are set: pulling to refresh is on and
     * the style is applied.
     */
    public void setup() {
        setRefreshEnabled(true);
        applySwipeStyle();
    }

    /** The same as {@link #setup()}. */
    public void init() {
        setup();
    }

    /** The same as {@link #setup()}. */
    public void initRefreshLayout() {
        setup();
    }

    public void setLoadMoreCompleteDelayDuration(long delay) {
        loadMoreCompleteDelay = delay;
    }

    public View getFooterView() {
        return footerView;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRefreshing() {
        return status == Status.REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == Status.LOADING_MORE;
    }

    // ---- refresh and load more ----

    /** Starts (true) or ends (false, with the message the header shows) a refresh. */
    public void setRefreshing(boolean refreshing, String msg) {
        if (refreshing) {
            if (status != Status.DEFAULT || !refreshEnabled) {
                return;
            }
            if (headerView instanceof RefreshHeaderCallback) {
                ((RefreshHeaderCallback) headerView).onAutoPrepare();
            }
            startRefresh(TYPE_AUTO);
            return;
        }
        if (status != Status.REFRESHING) {
            return;
        }
        if (headerView instanceof RefreshStateListener) {
            ((RefreshStateListener) headerView).onComplete(msg);
        }
        finish(0L);
        if (refreshListener != null) {
            refreshListener.onRefreshFinish();
        }
    }

    public void finishRefresh(boolean refreshing, String msg) {
        setRefreshing(refreshing, msg);
    }

    /** Starts (true) or ends (false, with the message the footer shows) loading more. */
    public void setLoadingMore(boolean loading, String msg) {
        if (loading) {
            if (status != Status.DEFAULT || !loadMoreEnabled) {
                return;
            }
            startLoadMore();
            return;
        }
        if (status != Status.LOADING_MORE) {
            return;
        }
        if (footerView instanceof RefreshStateListener) {
            ((RefreshStateListener) footerView).onComplete(msg);
        }
        finish(loadMoreCompleteDelay);
    }

    public void finishLoadMore(boolean loading, String msg) {
        setLoadingMore(loading, msg);
    }

    /** Puts everything back at rest at once. */
    public void cancelAnimation() {
        offset = 0;
        status = Status.DEFAULT;
        resetChildren();
        requestLayout();
    }

    public void cancelRefreshAnimation() {
        if (status <= Status.DEFAULT) {
            cancelAnimation();
        }
    }

    private void startRefresh(int type) {
        status = Status.REFRESHING;
        offset = headerHeight();
        requestLayout();
        if (headerView instanceof RefreshHeaderCallback) {
            ((RefreshHeaderCallback) headerView).onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(type);
        }
    }

    private void startLoadMore() {
        status = Status.LOADING_MORE;
        offset = -footerHeight();
        requestLayout();
        if (footerView instanceof LoadMoreFooterCallback) {
            ((LoadMoreFooterCallback) footerView).onLoadMore();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void finish(long delay) {
        Runnable reset = () -> {
            cancelAnimation();
            if (completeListener != null) {
                completeListener.onComplete();
            }
        };
        if (delay > 0) {
            postDelayed(reset, delay);
        } else {
            reset.run();
        }
    }

    private void resetChildren() {
        if (headerView instanceof RefreshStateListener) {
            ((RefreshStateListener) headerView).onReset();
        }
        if (footerView instanceof RefreshStateListener) {
            ((RefreshStateListener) footerView).onReset();
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    // ---- touch ----

    private boolean canPullDown() {
        return refreshEnabled && !onlyFooter && headerView != null && targetView != null
                && !targetView.canScrollVertically(-1)
                && (interceptListener == null || interceptListener.canSwipe())
                && (canRefreshListener == null || canRefreshListener.canRefresh());
    }

    private boolean canPullUp() {
        return loadMoreEnabled && footerView != null && loadMoreListener != null && targetView != null
                && !targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (status != Status.DEFAULT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    pullingDown = dy > 0;
                    lastY = ev.getY();
                    RefreshStateListener state = (RefreshStateListener) (dy > 0 ? headerView : footerView);
                    state.onPrepare();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                offset += (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                int maxDown = maxHeadViewMove > 0 ? maxHeadViewMove : headerHeight() * 2;
                offset = Math.max(-footerHeight() * 2, Math.min(offset, maxDown));
                boolean down = pullingDown;
                offset = down ? Math.max(0, offset) : Math.min(0, offset);
                status = down ? (offset >= headerHeight() ? Status.RELEASE_TO_REFRESH : Status.SWIPING_TO_REFRESH)
                        : (-offset >= footerHeight() ? Status.RELEASE_TO_LOAD_MORE : Status.SWIPING_TO_LOAD_MORE);
                RefreshStateListener state = (RefreshStateListener) (down ? headerView : footerView);
                if (state != null) {
                    state.onMove(Math.abs(offset), status == Status.RELEASE_TO_REFRESH
                            || status == Status.RELEASE_TO_LOAD_MORE, true);
                }
                requestLayout();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (status == Status.RELEASE_TO_REFRESH) {
                    ((RefreshStateListener) headerView).onRelease();
                    startRefresh(TYPE_PULL);
                } else if (status == Status.RELEASE_TO_LOAD_MORE) {
                    ((RefreshStateListener) footerView).onRelease();
                    startLoadMore();
                } else {
                    cancelAnimation();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == targetView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(left, top + offset - h, left + headerView.getMeasuredWidth(), top + offset);
        }
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(),
                    top + offset + targetView.getMeasuredHeight());
        }
        if (footerView != null) {
            footerView.layout(left, bottom + offset, left + footerView.getMeasuredWidth(),
                    bottom + offset + footerView.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}

/*
 * Drives pull-to-refresh for a list by turning touch input into a clamped offset shown on a
 * DropRefreshView2 and reported to a PullRefreshCallback. shouldInterceptTouch decides when a
 * mostly vertical pull begins, and handleTouchEvent then moves the offset. On release, a pull past
 * threshold springs to threshold and starts a refresh; a shorter pull springs back to 0.
 * finishRefresh plays the result animation, which after 300 ms springs back to 0; the end of that
 * spring returns state to IDLE and calls completeListener. setRefreshView must come before any
 * touch or refresh call, since state changes and animation frames all write to refreshView.
 */
package com.vivo.browser.feeds.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;

public class DropRefreshController implements PullRefreshController {

    public interface RefreshCompleteListener {
        void onRefreshComplete();
    }

    /**
     * State values, moving IDLE to REFRESHING to REFRESH_COMPLETE and back to IDLE; each one is
     * pushed to refreshView.updateState and returned by getRefreshState.
     */
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int REFRESH_COMPLETE = 2;

    private PullRefreshCallback callback;

    private DropRefreshView2 refreshView;
    /**
     * Pull distance in pixels (50dp) that triggers a refresh and where the header rests while
     * refreshing; setReverse makes it negative.
     */
    private int threshold;
    private RefreshStateListener stateListener;

    private Context appContext;
    private Handler handler;
    private int state = IDLE;
    /**
     * Set only by shouldInterceptTouch; until it is true, handleTouchEvent passes every event on.
     */
    private boolean dragging = false;
    private int touchSlop;

    private float downX;
    private float downY;
    private float lastY;
    /**
     * Current pull distance in pixels, kept in 0..500 (or -500..0 when reverse) while dragging,
     * and driven by springAnimator otherwise.
     */
    private float offset = 0;

    /**
     * Endpoints read by the spring's update listener on every frame; animateTo sets them just
     * before starting.
     */
    private float animStart = 0;
    private float animEnd = 0;
    private int screenHeight;

    private ValueAnimator springAnimator;
    private ValueAnimator resultAnimator;

    private RefreshCompleteListener completeListener;
    private boolean reverse = false;
    private VelocityTracker velocityTracker;

    public DropRefreshController(Context context, PullRefreshCallback pullRefreshCallback) {
        this.appContext = context.getApplicationContext();
        threshold = FeedUtils.dp2px(context, 50);
        // Main-thread handler used for the delayed result and spring-back steps.
        handler = new Handler(context.getMainLooper());
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        callback = pullRefreshCallback;

        touchSlop = ViewConfiguration.get(appContext).getScaledTouchSlop();

        // 回弹动画，刷新数据，则停留在threshold位置，否则从任意位置回弹到0位置，回到原始位置
        springAnimator = ValueAnimator.ofFloat(0, 1);
        springAnimator.addUpdateListener(animation -> {
            float progress = animation.getAnimatedFraction();
            // Fraction already shaped by the DecelerateInterpolator; e.g. animStart 120, animEnd 0
            // and fraction 0.5 give offset 60.
            offset = animStart + (animEnd - animStart) * progress;
            updateView();
            callback.onOffsetSettle(offset);
        });
        springAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // REFRESHING means the spring has just settled at threshold; REFRESH_COMPLETE
                // means it has returned to 0 after the result was shown.
                if (state == REFRESHING) {
                    refreshView.resetRefreshIcon();
                } else if (state == REFRESH_COMPLETE) {
                    // 刷新完成，取消刷新状态
                    setState(IDLE);
                    refreshView.setVisibility(View.INVISIBLE);
                    if (completeListener != null) {
                        completeListener.onRefreshComplete();
                    }
                }
            }
        });
        springAnimator.setInterpolator(new DecelerateInterpolator());
        springAnimator.setDuration(250);

        // 刷新结果文字归位
        resultAnimator = ValueAnimator.ofFloat(0f, 1f);
        resultAnimator.addUpdateListener(animation -> {
            // Grows the pull scale from 0 to 1 over the result animation.
            refreshView.setPullScale(animation.getAnimatedFraction());
        });
        resultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Fires when finishRefresh plays the result, not when loading begins.
                callback.onRefreshStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (state == REFRESH_COMPLETE) {
                    // Leaves the result visible for 300 ms, then springs from the current offset
                    // to 0; the spring's end listener finishes the cycle.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.resetPullIcon();
                            animateTo(offset, 0);
                        }
                    }, 300);
                }
            }
        });
        resultAnimator.setDuration(300);
    }

    private void notifyRefresh(boolean isStartRefresh, @IRefreshType.RefreshType int refreshType) {
        callback.onRefreshState(isStartRefresh, refreshType);
    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent ev) {
        // The callback can veto every pull, for example when the list is not at its top.
        if (!callback.canRefresh()) {
            return false;
        }
        // Claims the gesture while the spring runs, so the list underneath does not scroll
        // mid-animation.
        if (springAnimator.isRunning()) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - downX;
                float dy = y - downY;
                float absX = Math.abs(dx);
                float absY = Math.abs(dy);
                // Displacement in the pull direction; negated in reverse mode so an upward pull
                // counts as positive.
                float offyOrNe = dy;
                if (reverse) {
                    offyOrNe = -dy;
                }
                // Needs at least touchSlop in the pull direction and a mostly vertical move: dy 20
                // with dx 30 gives 0.67 and starts a drag, while dx 0 gives Infinity in float
                // division and also starts one.
                if (!dragging && offyOrNe >= touchSlop && absY / absX >= 0.5f) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        // While animating or refreshing, the events are consumed, but only lastY is tracked so a
        // later move does not jump.
        if (springAnimator.isRunning() || state != IDLE) {
            lastY = ev.getY();
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                trackVelocity(ev);
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float v = velocityTracker.getYVelocity();
                float particVot = Math.abs(v);
                float y = ev.getY();
                if (particVot < 5500 || state == IDLE) {
                    // Measured from the previous event, not from the down point, so offset builds
                    // up step by step.
                    float offsetDelta = y - lastY;
                    offset += computeDragOffset(offsetDelta);
                    // E.g. in reverse mode -520 becomes -500 and +30 becomes 0; otherwise the
                    // range is 0..500.
                    if (reverse) {
                        offset = Math.min(0, offset);
                        // reverse时偏移范围为-500到0
                        offset = Math.max(offset, -500);
                    } else {
                        offset = Math.max(0, offset);
                        offset = Math.min(offset, 500);
                    }
                    updateOffset();
                }
                // Updated even when the offset was not changed, so the next delta starts from this
                // event.
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release decides refresh or spring-back; the tracker is recycled after each
                // gesture and obtained again lazily by trackVelocity.
                onRelease();
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public void finishRefresh() {
        if (springAnimator.isRunning()) {
            // Waits 800 ms, well past the 250 ms spring, so the result does not start while the
            // header is still moving.
            handler.postDelayed(() -> playResultAnimation(), 800);
        } else {
            playResultAnimation();
        }
    }

    public void setCompleteListener(RefreshCompleteListener listener) {
        // Runs finishRefresh before storing the listener, so the result animation starts even if
        // no refresh is under way; the listener is read later, at the spring's end.
        finishRefresh();
        completeListener = listener;
    }

    private void playResultAnimation() {
        setState(REFRESH_COMPLETE);
        // With no result text, a zero duration makes this step instant, while onRefreshStart and
        // the 300 ms delayed spring-back still run.
        if (refreshView.getShowResultTxt()) {
            resultAnimator.setDuration(300);
        } else {
            resultAnimator.setDuration(0);
        }
        resultAnimator.start();
    }

    private void setState(int state) {
        this.state = state;
        // Every state change reaches the view, so refreshView must already be set.
        refreshView.updateState(this.state);
    }

    @Override
    public void startRefresh(@IRefreshType.RefreshType int refreshType) {
        // A request during a running spring is dropped, not queued.
        if (springAnimator.isRunning()) {
            return;
        }
        setState(REFRESHING);
        // Passes false, which the default PullRefreshCallback forwards as onRefresh's byUser
        // argument; onRelease passes true.
        notifyRefresh(false, refreshType);
        // Springs from 0 to threshold to reveal the header; in reverse mode the threshold is
        // negative.
        animateTo(0, threshold);
    }

    private void animateTo(float start, float end) {
        // Starting again while the animator runs restarts it from these endpoints.
        animStart = start;
        animEnd = end;
        springAnimator.start();
    }

    @Override
    public void setRefreshView(RefreshView refreshView) {
        // Any RefreshView that is not a DropRefreshView2 throws ClassCastException here.
        this.refreshView = (DropRefreshView2) refreshView;
    }

    @Override
    public int getRefreshState() {
        return this.state;
    }

    @Override
    public void setEnableDrag(boolean isEnableDrag) {

    }

    private float computeDragOffset(float delta) {
        // The drag moves at 40% of the finger: screenHeight 2000 and delta 100 give 0.02, so 40
        // px.
        float heightPercent = delta / screenHeight;
        heightPercent *= 0.4f;

        // 单次偏移最多为屏幕高度的0.4
        if (Math.abs(heightPercent) >= 0.4f) {
            // Keeps the sign, so -0.5 becomes -0.4; the cap applies only when one move spans a
            // full screen height, and a zero delta never reaches this division.
            heightPercent = (heightPercent / Math.abs(heightPercent)) * 0.4f;
        }
        return Math.round(heightPercent * screenHeight);
    }

    private void updateOffset() {
        updateView();
        callback.onDragOffset(offset);
    }

    private void updateView() {
        // E.g. threshold 150 and offset 75 give 0.5; a longer pull is capped at 1. In reverse mode
        // both values are negative, so the ratio stays positive.
        float offsetPercent = offset / threshold;
        offsetPercent = offsetPercent > 1 ? 1 : offsetPercent;
        refreshView.updatePullProgress(offsetPercent,offset);
    }

    private void onRelease() {
        // Uses absolute values so reverse mode, where both values are negative, compares the same
        // way.
        if (Math.abs(offset) >= Math.abs(threshold)) {
            setState(REFRESHING);
            if (stateListener != null) {
                stateListener.onStateChanged();
            }
            notifyRefresh(true, 2);
            // The offset is at or past threshold here, so the spring pulls the header back to
            // threshold.
            animateTo(offset, threshold);
        } else {
            setState(IDLE);
            // A short pull springs back to 0 without notifying the callback.
            animateTo(offset, 0);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            // Obtained lazily on the first tracked event of a gesture; releaseVelocityTracker sets
            // it back to null.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        if (this.reverse) {
            // Negating moves the spring target and the progress threshold to the upward side.
            this.threshold = -this.threshold;
        }
    }

    @Override
    public void setStateListener(RefreshStateListener listener) {
        stateListener = listener;
    }

    public void setRefreshCompleteListener(RefreshCompleteListener listener) {
        setCompleteListener(listener);
    }

    @Override
    public void setHomeRefreshCallback(RefreshCompleteListener listener) {
        // Only kept for the end of a refresh; setCompleteListener would end one now.
        completeListener = listener;
    }
}

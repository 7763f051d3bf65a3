/*
 * Turns vertical drags over this frame into an open progress between 0 and 1, computed as
 * scrollOffset over maxOpenDelta and pushed to a ScrollCallback, which moves the views.
 * onInterceptTouchEvent and onTouchEvent feed a VelocityTracker, and once a move passes the touch
 * slop and ScrollDetermine allows it, beginDrag enters the dragging state 3. On release the
 * gesture flings through the Scroller, which computeScroll steps frame by frame. Or it settles to
 * progress 0 (state 1) with a ValueAnimator, or it hands the open end (state 2) to onSnapOpen.
 * state, scrollOffset, lastMotionY and animating are shared by all these paths, and while a fling
 * or animation runs both touch methods consume every event.
 */
package com.vivo.browser.ui.module.frontpage.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.support.browser.ui.base.BaseActivity;

/**
 * 资讯新闻内容滑动布局
 */
public class NewsScrollLayout  extends FrameLayout {
    private static final String TAG = "NewsScrollLayout";
    /**
     * Scales minFlingVelocity to the screen.
     */
    private final float density;
    /**
     * Anchor for deltas: touch moves and Scroller positions are measured against it, and each
     * consumed step advances it.
     */
    private float lastMotionY;
    private boolean touchStarted = false; //是否收到DOWN事件了
    private boolean touchInLowerArea = false; //按下的时候，Y大于TopOffset
    private boolean scrollStarted = false;
    private float touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Current settle animation, cleared by its own end listener.
     */
    private Animator animator;
    /**
     * Set from the start of a settle animation until its end; while true both touch methods
     * consume every event.
     */
    private boolean animating;
    // 状态：3为滑动过程中，4为fling结束后
    private int state = 0;

    private int maxOriginalOpenDelta = 0; //最初计算的滑动打开的offset，可能小于maxOpenDelta
    /**
     * Full travel in pixels; progress divides scrollOffset by it, so it must be positive for
     * progress to be finite.
     */
    private int maxOpenDelta = 0; //滑动打开的offset
    /**
     * Kept within 0..maxOpenDelta by scrollBy and dragTo.
     */
    private int scrollOffset = 0; //累计移动offset

    private int flingDirection = -1; //-1表示没有fling，0为向上，1为向下

    /**
     * Progress thresholds: a downward fling that reaches 0.74 opens through onSnapOpen, an upward
     * one that falls to 0.25 animates closed, and a release already past the threshold in its
     * direction snaps without a fling.
     */
    private float topAdsorbProgress = 0.74f;
    private float bottomAdsorbProgress = 0.25f;

    /**
     * Optional gate; when null, any move past the slop may begin a drag.
     */
    private ScrollDetermine scrollDetermine;
    private ScrollCallback scrollCallback;

    /**
     * Lets the host veto a drag by touch point, or block it for the current gesture.
     */
    public interface ScrollDetermine {
        boolean shouldStartScroll(float x, float y);
        boolean isScrollBlocked();
    }

    /**
     * Receives every progress and state change; the host applies the progress to its views and
     * performs the open snap itself.
     */
    public interface ScrollCallback {
        float getTopOffset();

        float getCurrentOffset();

        void onProgressChanged(float progress, int maxOpenDelta);

        void onLayoutChanged();

        /**
         * 状态变化
         */
        void onStateChanged(int newState, boolean immediate, boolean redraw);

        /**
         * 直接吸附，由回调处理
         */
        void onSnapOpen();

        void onCacheChanged(boolean cache, boolean hardwareAccelerated);
    }

    public NewsScrollLayout(Context context) {
        this(context, null);
    }

    public NewsScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // 100 dp per second, e.g. 300 px/s at density 3; slower releases settle by position
        // instead of direction.
        minFlingVelocity = (int) (100*density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
        // Clears the flag ViewGroup sets by default, so this layout's own draw pass runs.
        setWillNotDraw(false);
    }

    public int getMaxOriginalOpenDelta() {
        return maxOriginalOpenDelta;
    }

    public int getMaxOpenDelta() {
        return maxOpenDelta;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils2.info(TAG, "onInterceptTouchEvent: " + ev);
        // Idle means no Scroller fling in progress and no translation on this view; otherwise
        // every event is intercepted, so children see nothing during motion.
        final boolean isIdle = scroller.isFinished() && getTranslationY() == 0f;
        if (!isIdle) {
            return true;
        }
        if (animating) {
            return true;
        }

        // Every event, including DOWN, goes into the tracker, so the release velocity covers the
        // whole gesture.
        trackVelocity(ev);

        final int action = ev.getActionMasked();
        // Once dragging, moves are taken at once and handled in onTouchEvent.
        if ((state == 3) && action == MotionEvent.ACTION_MOVE) {
            return true;
        }

        //如果没有打断滑动，需要检查下是否触发滑动
        final float touchX = ev.getX();
        final float touchY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = touchY;
                touchStarted = true;
                // Compared with the callback's top offset, or 0 without a callback.
                touchInLowerArea = touchY >= (scrollCallback != null ? scrollCallback.getTopOffset() : 0);
                scrollStarted = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture here when no child gave it up, so a later DOWN starts fresh.
                releaseVelocityTracker();
                touchStarted = false;
                touchInLowerArea = false;
                scrollStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == 3) {
                    dragTo(ev);
                } else {
                    checkScrollStart(touchX, touchY);
                }
                break;
            default:
                break;
        }
        // Once dragging, ancestors are told not to intercept the rest of the gesture.
        if (state == 3) {
            //阻止父布局拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // State 4, after a fling, never intercepts; otherwise it intercepts only while dragging or
        // scrollStarted is set.
        return (state == 4) ? false : (state == 3 || scrollStarted);
    }

    /**
     * 当MotionEvent产生后，就会不断的回传此函数，直到up或者cancel
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtils2.debug(TAG, "onTouchEvent: " + ev);
        final boolean isIdle = scroller.isFinished() && getTranslationY() == 0f;
        if (!isIdle) {
            return true;
        }
        if (animating) {
            return true;
        }
        trackVelocity(ev);
        final int action = ev.getActionMasked();
        final float touchX = ev.getX();
        final float touchY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = touchY;
                touchStarted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == 3) {
                    dragTo(ev);
                } else {
                    checkScrollStart(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release that ends a drag moves anything; a release before the slop only
                // clears tracking.
                if (state == 3) {
                    Context context = getContext();
                    boolean multiWindowMode = false;
                    if (context instanceof BaseActivity) {
                        multiWindowMode = ((BaseActivity) context).isInMultiWindowMode();
                    }
                    // In multi-window mode the release continues as a Scroller fling unless
                    // progress is already past the threshold in its direction; otherwise it always
                    // goes through snapToNearest.
                    if (multiWindowMode) {
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int flingVal =(int) velocityTracker.getYVelocity(0);
                        LogUtils2.info(TAG, "  startScroll " + flingVal);
                        // Zero or negative y velocity counts as upward: at progress 0.2 it snaps
                        // at once, while at 0.6 it flings and computeScroll starts closing when
                        // progress drops to 0.25.
                        if (flingVal <= 0) {
                            flingDirection = 0;
                            if (getCurrentProgress() <= bottomAdsorbProgress) {
                                snapToNearest();
                            } else {
                                // Scroller positions are in touch y; computeScroll turns each
                                // change relative to lastMotionY into scrollOffset.
                                scroller.fling(0, (int) (touchY), 0, flingVal, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                                invalidate();
                            }
                        } else {
                            flingDirection = 1;
                            if (getCurrentProgress() >= topAdsorbProgress) {
                                snapToNearest();
                            } else {
                                // A downward fling is bounded below by y 0.
                                scroller.fling(0, (int) (touchY), 0, flingVal, 0, 0, 0, Integer.MAX_VALUE);
                                invalidate();
                            }
                        }
                    } else {
                        snapToNearest();
                    }
                }
                // Released only after snapToNearest has read the velocity.
                releaseVelocityTracker();
                touchStarted = false;
                break;
            default:
                break;
        }

        // Always consumes, so later events of the gesture keep arriving here.
        return true;
    }

    /**
     * 动画帧计算
     */
    @Override
    public void computeScroll() {
        // Runs each frame while the Scroller is active, and postInvalidate asks for the next
        // frame.
        if (scroller.computeScrollOffset()) {
            // scrollBy also moves lastMotionY by the same delta, so each frame adds only new
            // movement: lastMotionY 500 and currY 520 add 20 px and leave lastMotionY at 520.
            float apect = scrollBy(scroller.getCurrY() - lastMotionY);
            LogUtils2.info(TAG, "computeScroll  mFlingTowards:" + flingDirection
                    + " mLastMotionY:" + lastMotionY + "  mScroller.getCurrY():" + scroller.getCurrY() + " progress:" + apect);
            // Stops once the clamp holds progress at either end, where further scroller movement
            // changes nothing.
            if (apect == 0f || apect == 1f) {
                scroller.abortAnimation();
            }

            // A downward fling hands over to onSnapOpen at 0.74 and leaves flingDirection at 1.
            if (flingDirection == 1) {
                if (apect >= topAdsorbProgress) {
                    LogUtils2.info(TAG, "  progress<= mProgressTopAdsorbPos abortAnimation");
                    animateSettle(2, scroller.getCurrVelocity());
                    scroller.abortAnimation();
                }
            } else if (flingDirection == 0) {
                // An upward fling switches to the closing animation at 0.25 and clears
                // flingDirection, so the branch below does not mark state 4 for it.
                if (apect <= bottomAdsorbProgress) {
                    LogUtils2.info(TAG, "  progress<= mProgressBottomAdsorbPos abortAnimation");
                    animateSettle(1, scroller.getCurrVelocity());
                    flingDirection = -1;
                    scroller.abortAnimation();
                }
            }
            postInvalidate();
        } else {

            // A fling that ends with its direction still set leaves state 4 unless state is
            // already 1; in state 4 the next drag keeps scrollOffset instead of resetting it.
            if (flingDirection != -1 && state != 1) {
                state = 4;
                flingDirection = -1;
                if (scrollCallback != null) {
                    scrollCallback.onStateChanged(4, true, false);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The callback runs before super.onLayout lays out the children.
        if (scrollCallback != null) {
            scrollCallback.onLayoutChanged();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 检测滑动是否达到阈值，是否要开始滑动了
     */
    private boolean checkScrollStart(float x, float y) {

        final int oldState = state;

        boolean beginDrag = false;
        // Measured from the DOWN point, or from the last consumed y.
        float dy = y - lastMotionY;
        if (Math.abs(dy) > touchSlop && (scrollDetermine == null || scrollDetermine.shouldStartScroll(x, y))) {
            // Clearing touchStarted means isScrollBlocked is asked only on the first qualifying
            // move after DOWN; a later qualifying move begins the drag.
            if (touchStarted && scrollDetermine != null && scrollDetermine.isScrollBlocked()) {
                touchStarted = false;
            } else {
                beginDrag(oldState, true);
                // Resets the anchor so the slop distance itself does not become scroll.
                lastMotionY = y;
                beginDrag = true;
            }
        }
        LogUtils2.info(TAG, "isdetermineScrollStart:" + beginDrag);
        return beginDrag;
    }

    public void beginDrag(int oldState, boolean animate) {
        // From state 4 the offset left by the fling is kept; otherwise it restarts at 0 from state
        // 1, or at the full delta from any other state, including the initial 0.
        if (oldState != 4) {
            scrollOffset =  state == 1 ? 0 : maxOpenDelta;
        }
        state = 3;
        if (scrollCallback != null) {
            scrollCallback.onStateChanged(3, animate, false);
        }
        // The drawing cache stays on for the whole drag, until a settle animation ends.
        updateCacheState(true);
    }

    private void notifyProgress(float progress) {
        if (scrollCallback != null) {
            scrollCallback.onProgressChanged(progress, maxOpenDelta);
        }
    }

    /**
     * 滑动
     */
    protected float scrollBy(float dy) {
        // Truncates toward zero, then clamps: offset 100 plus dy -7.6 gives 92.
        scrollOffset = (int) (scrollOffset + dy);
        scrollOffset = Math.max(0, Math.min(maxOpenDelta, scrollOffset));

        float progress = scrollOffset * 1.0f / maxOpenDelta;
        // lastMotionY moves by the unclamped dy, so past either end the anchor keeps following the
        // scroller.
        lastMotionY += dy;
        LogUtils2.info("initiateScrollWithFling", "progress:" + progress);
        notifyProgress(progress);
        return progress;
    }

    /**
     * 拖动
     */
    protected void dragTo(MotionEvent ev) {
        final float touchY = ev.getY();
        final float dy = touchY - lastMotionY;
        // A move under one pixel leaves lastMotionY unchanged, so slow movement adds up until it
        // reaches 1 px.
        if (Math.abs(dy) >= 1) {
            // dy is truncated but lastMotionY takes the full touch y, so the fraction is lost: dy
            // 2.7 adds 2 px.
            scrollOffset = scrollOffset + (int) dy;
            scrollOffset = Math.max(0, Math.min(maxOpenDelta, scrollOffset));

            float progress = scrollOffset * 1.0f / maxOpenDelta;
            LogUtils2.info("initiateScroll", "progress:" + progress);
            lastMotionY = touchY;
            notifyProgress(progress);
        }
    }

    private void animateSettle(final int to, float flingVel) {
        // Opening is not animated here; the callback performs the snap.
        if (to == 2) {
            scrollCallback.onSnapOpen();
            return;
        }
        // Animates progress from its current value to 0 or 1; dp is the remaining distance in
        // pixels.
        final float sp = scrollOffset * 1.0f / maxOpenDelta;
        final float fp = to == 1 ? 0f : 1.0f;
        final float dp = to == 1 ? scrollOffset : (maxOpenDelta - scrollOffset);
        final ValueAnimator animator = ValueAnimator.ofFloat(sp, fp);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                if (scrollCallback != null) {
                    scrollCallback.onProgressChanged(progress, maxOpenDelta);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // Pushes an exact 0 or 1 before the new state is reported.
                setSettledProgress(to);
                state = to;
                animating = false;
                NewsScrollLayout.this.animator = null;
                if (scrollCallback != null) {
                    scrollCallback.onStateChanged(to, true, false);
                }
                // Turns off the cache that beginDrag turned on.
                updateCacheState(false);
            }
        });

        // Four times the travel time at this speed, capped at 400 ms: 150 px at 3000 px/s gives 4
        // × 50 = 200 ms. A zero speed makes the quotient infinite, Math.round gives
        // Integer.MAX_VALUE, and times 4 wraps to -4, which the check below turns into 0.
        int duration = 4 * Math.round(1000 * Math.abs(dp / flingVel));
        duration = Math.min(400, duration);
        animator.setDuration(duration >= 0 ? duration : 0);
        animator.setInterpolator(new CubicDecelerateInterpolator());
        animator.start();
        this.animator = animator;
        animating = true;
    }

    private void snapToNearest() {
        // Uses the tracker that trackVelocity filled for this gesture, including the release
        // event.
        VelocityTracker vt = velocityTracker;
        // Settle to the nearest pose
        vt.computeCurrentVelocity(1000, maxFlingVelocity);
        //目前是按照y轴方向上的来计算的
        int flingVel =(int) vt.getYVelocity(0);
        // Negative, upward velocity targets 1 (progress 0); anything else targets 2 (open).
        int flingTo = flingVel < 0 ? 1 : 2;

        // Below 100 dp/s the nearer end wins: with maxOpenDelta 600, offset 350 gives 700 > 600
        // and opens, while exactly 300 closes. The speed is then set to the minimum, so the
        // duration below never divides by zero.
        if (Math.abs(flingVel) < minFlingVelocity) {
            flingTo = (scrollOffset * 2) > maxOpenDelta ? 2 : 1;
            flingVel = flingTo == 2 ? minFlingVelocity : -minFlingVelocity;
        }

        if (flingTo == 1) {
            final float sp = scrollOffset * 1.0f / maxOpenDelta;
            final float fp = 0f;
            final float dp = scrollOffset;

            ValueAnimator animator = ValueAnimator.ofFloat(sp, fp);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    float progress = (Float) animation.getAnimatedValue();
                    if (scrollCallback != null) {
                        scrollCallback.onProgressChanged(progress, maxOpenDelta);
                    }
                }
            });
            final int target = flingTo;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    setSettledProgress(target);
                    state = target;
                    animating = false;
                    NewsScrollLayout.this.animator = null;

                    //上报
                    NewsReportUtil.reportEnterType(1);
                    if (scrollCallback != null) {
                        scrollCallback.onStateChanged(target, true, false);
                    }
                    updateCacheState(false);
                }
            });

            // Same rule as animateSettle: 300 px at 1000 px/s gives 4 × 300 = 1200, capped to 400
            // ms.
            int duration = 4 * Math.round(1000 * Math.abs(dp / flingVel));
            duration = Math.min(400, duration);
            animator.setDuration(duration);
            animator.setInterpolator(new CubicDecelerateInterpolator());
            animator.start();
            NewsScrollLayout.this.animator = animator;
            animating = true;
        } else {
            //直接吸附
            scrollCallback.onSnapOpen();
        }
    }

    /**
     * Reads the callback's own offset rather than scrollOffset; without a callback the result is 0
     * whenever maxOpenDelta is positive.
     */
    private float getCurrentProgress() {
        float result = scrollCallback != null ? scrollCallback.getCurrentOffset() : 0;
        result = result / maxOpenDelta;
        LogUtils2.info(TAG, "getCurrentProgress:" + result);
        return result;
    }

    /**
     * With hardware acceleration only the callback is told; in software rendering the children's
     * drawing cache is switched as well.
     */
    private void updateCacheState(boolean cache) {
        boolean hardwareAccelerated = isHardwareAccelerated();
        if (scrollCallback != null) {
            scrollCallback.onCacheChanged(cache, hardwareAccelerated);
        }
        if (!hardwareAccelerated) {
            setChildrenDrawnWithCacheEnabled(cache);
        }
    }

    private void setSettledProgress(int to) {
        float progress = to == 1 ? 0.0f : 1.0f;
        if (scrollCallback != null) {
            scrollCallback.onProgressChanged(progress, maxOpenDelta);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Obtained on the first event of a gesture and recycled on UP or CANCEL.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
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

    public void setScrollDetermine(ScrollDetermine scrollDetermine) {
        this.scrollDetermine = scrollDetermine;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    // cubic
    protected static class CubicDecelerateInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // Cubic ease-out (t-1)^3+1, fast at first and slowing toward 1: t 0.5 gives 0.875.
            t -= 1.0f;
            return t * t * t + 1.0f;
        }
    }

}

/*
 * A full-screen page that lets the user drag its window content sideways and dismisses the page
 * when the drag is long enough. onTouchEvent feeds each event to handleTouch, which acts only
 * while enabled is true and the host page reports full screen. DOWN records the start, and MOVE
 * first locks a direction with detectScrollDirection, then moves the decor view with
 * handleHorizontalScroll. UP or CANCEL either finishes the page or animates the content back.
 * scrollState and directionDecided carry the locked direction through one gesture and are cleared
 * by attachBackgroundView.
 */
package com.vivo.browser.accuse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.base.BaseFullScreenPage;
import com.vivo.support.browser.utils.BrowserUtils;

public class GestureActivity extends BaseFullScreenPage {

    private float downRawX;
    private float lastRawX;
    private float downRawY;

    /**
     * Gesture states: IDLE until a direction is locked, then HORIZONTAL (the content follows the
     * finger) or VERTICAL (no scrolling here).
     */
    private static int STATE_IDLE = -1;
    private static int STATE_HORIZONTAL = 0;
    private static int STATE_VERTICAL = 1;

    private int animDuration = 300;
    private View contentView2;
    private int scrollState = STATE_IDLE;
    private int screenWidth;
    private boolean directionDecided = false;
    /**
     * Pixels the finger must travel before a direction is locked; onAccuseSubmitted sets it from
     * the screen density.
     */
    private int touchSlop;

    protected boolean enabled = true;

    /**
     * Fractional part of the last move that did not fit into a whole-pixel scroll, carried into
     * the next move.
     */
    protected float accumulatedDelta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView2 = getWindow().getDecorView();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        onAccuseSubmitted();
    }

    // picks the touch slop from the screen density
    private void onAccuseSubmitted() {
        // Thresholds are checked in order, so the last one passed wins: density 1.0 gives 14, 2.0
        // gives 16, 2.75 gives 26 and 3.5 gives 32.
        float density = SkinDrawables.getContext().getResources().getDisplayMetrics().density;
        touchSlop = 14;
        if (density > 1f) {
            touchSlop = 16;
        }
        if (density > 2f) {
            touchSlop = 26;
        }
        if (density > 3f) {
            touchSlop = 32;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        handleTouch(motionEvent, false, true, true);
        return super.onTouchEvent(motionEvent);
    }

    protected void handleTouch(MotionEvent event, boolean fullScreen, boolean alowRight, boolean allowLeft) {
        if (!enabled) {
            return;
        }

        // Requires AppComponents to have a page host set; outside full screen, touches are ignored
        // entirely.
        if (event == null || !AppComponents.getInstance().getPageHost().isFullScreen() ||
                contentView2 == null) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                accumulatedDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectScrollDirection(event, alowRight, allowLeft);
                handleHorizontalScroll(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils2.info("GestureActivity", "action up scroll x:" + contentView2.getScrollX() + " screen width:" + screenWidth);
                if (contentView2.getScrollX() != 0) {
                    // Example: on a 1080 px wide screen, a drag of more than 360 px finishes the
                    // page, and a shorter one springs back.
                    if (Math.abs(contentView2.getScrollX()) > screenWidth / 3) {
                        finish();
                        attachBackgroundView();
                    } else {
                        // State is not reset here; the animation's end or cancel listener does
                        // that.
                        applyRotation(contentView2.getScrollX());
                    }
                } else {
                    attachBackgroundView();
                }

                break;
        }
    }

    private void handleHorizontalScroll(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (scrollState == STATE_HORIZONTAL) {
            float rawX = event.getRawX();
            // delta is positive when the finger moved left; adding the carried fraction keeps
            // sub-pixel movement from being lost.
            float delta = lastRawX + accumulatedDelta - rawX;
            LogUtils2.info("GestureActivity", "handle horizontal scroll:"+ delta);
            if (Math.abs(delta) >= 1) {
                int scrollX = contentView2.getScrollX();
                int intDelta = (int) delta;
                // Reduced below when the move would push scrollX above 0, so the content can
                // return to its start but never pass it.
                int scrollDelta = intDelta;
                //只能右滑
                if (scrollX + intDelta > 0) {
                    scrollDelta = -contentView2.getScrollX();
                }
                contentView2.invalidate();
                contentView2.scrollBy(scrollDelta, 0);
                lastRawX = rawX;
                // Example: a delta of -30.6 scrolls by -30 and carries -0.6 into the next move.
                accumulatedDelta = delta - intDelta;
            }
        }
    }

    private void detectScrollDirection(MotionEvent event, boolean alowRight, boolean allowLeft) {
        if (event == null) {
            return;
        }
        LogUtils2.info("GestureActivity", "init:" + scrollState + " intercept:" + directionDecided);
        // Runs only until a direction is locked for this gesture.
        if (scrollState == STATE_IDLE && !directionDecided) {
            float dx = event.getRawX() - downRawX;
            float dxAbs = Math.abs(dx);
            float dyAbs = Math.abs(event.getRawY() - downRawY);
            // Float division: with no movement at all this is NaN and neither branch matches,
            // while purely vertical movement gives infinity, which counts as vertical.
            float tanAlpha = dyAbs / dxAbs;
            if (dxAbs >= touchSlop && tanAlpha <= 0.5f) {
                directionDecided = true;
                // A horizontal drag in a disallowed direction still sets directionDecided, so no
                // scrolling happens for the rest of the gesture.
                if ((dx > 0 && alowRight) || (dx < 0 && allowLeft)) {
                    scrollState = STATE_HORIZONTAL;
                    LogUtils2.info("GestureActivity", "start scroll horizontal");
                }
            } else if (dyAbs >= touchSlop && tanAlpha >= 0.5f) {
                directionDecided = true;
                scrollState = STATE_VERTICAL;
            }
        }
    }

    // resets the gesture state
    private void attachBackgroundView() {
        scrollState = STATE_IDLE;
        directionDecided = false;
    }

    // animates the content back to its start position
    private void applyRotation(final int currentScroll) {
        // Runs from 1 to 0 over animDuration ms, scaling the starting offset: starting from -200,
        // frac 0.5 scrolls to -100.
        ValueAnimator backAnim = ObjectAnimator.ofFloat(1f, 0f);
        backAnim.setDuration(animDuration);
        backAnim.setInterpolator(new LinearInterpolator());
        backAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float frac = (float) animation.getAnimatedValue();
                LogUtils2.info("GestureActivity", "frac:" + frac);
                // The scroll is skipped when BrowserUtils.isActivityAlive reports false.
                if (contentView2 != null && BrowserUtils.isActivityAlive(GestureActivity.this)) {
                    contentView2.scrollTo((int) (currentScroll * frac), 0);
                }
            }
        });
        backAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtils2.info("GestureActivity", "animaiton end");
                attachBackgroundView();
                resetScrollPosition();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                LogUtils2.info("GestureActivity", "animaiton cancel");
                attachBackgroundView();
                resetScrollPosition();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        backAnim.start();
    }

    private void resetScrollPosition() {
        if (contentView2 != null && BrowserUtils.isActivityAlive(GestureActivity.this)) {
            contentView2.scrollTo(0, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Refreshes the width after rotation so the one-third dismiss threshold matches the new
        // orientation.
        screenWidth = dm.widthPixels;
    }

}

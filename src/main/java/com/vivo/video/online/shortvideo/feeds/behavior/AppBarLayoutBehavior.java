/*
 * Extends the AppBarLayout scroll behavior so that once the base class's offset animation is seen
 * running during a nested pre-scroll, all vertical pre-scroll distance is swallowed until the next
 * ACTION_DOWN. The running check calls the base class's isOffsetAnimatorRunning through
 * reflection, looked up once in the two-argument constructor. Nested scrolls are accepted on the
 * vertical axis alone, and fling callbacks reach the base class through public wrappers.
 */
package com.vivo.video.online.shortvideo.feeds.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Method;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "AppBarLayoutBehavior";
    /**
     * Last value read from the base class's animator check; keeps the previous value when the
     * reflective call fails.
     */
    private boolean isAnimatorRunning;
    /**
     * Sticky flag: set when the animator is seen running and cleared only on ACTION_DOWN, so
     * blocking lasts beyond the animation itself.
     */
    private boolean blockScroll;

    /**
     * Stays null when the lookup fails or the no-argument constructor is used; the invoke in
     * onNestedPreScroll then throws, and the exception is logged.
     */
    private Method offsetAnimatorRunningMethod;

    public AppBarLayoutBehavior() {
        super();
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initOffsetAnimatorMethod();
    }

    private void initOffsetAnimatorMethod() {
        try {
            // getDeclaredMethod finds a method of any visibility, but only on that exact class;
            // setAccessible lets invoke reach it.
            offsetAnimatorRunningMethod = getClass().getSuperclass()
                    .getDeclaredMethod("isOffsetAnimatorRunning");
            offsetAnimatorRunningMethod.setAccessible(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Exposes the base fling handling publicly; onNestedPreFling and onNestedFling route through
     * these wrappers, so overriding a wrapper changes them too.
     */
    public boolean superOnNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public boolean superOnNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY,
            boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
            View target, int dx, int dy, int[] consumed, int type) {
        try {
            isAnimatorRunning = (Boolean) offsetAnimatorRunningMethod.invoke(this);
            if (isAnimatorRunning) {
                blockScroll = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        Logger.d(TAG, "mIsAnimatorRunning:" + isAnimatorRunning);
        if (blockScroll) {
            // Claiming the whole dy and skipping super keeps both the scrolling child and the bar
            // offset still; e.g. dy 30 sets consumed[1] to 30.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    /**
     * 新的触摸序列开始时解除滑动拦截
     */
    public boolean interceptTouchEvent(CoordinatorLayout parent, AppBarLayout ablayout,
            MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blockScroll = false;
        }
        // Calls the base implementation directly, because calling onInterceptTouchEvent here would
        // loop back into this class's override.
        return super.onInterceptTouchEvent(parent, ablayout, ev);
    }

    /**
     * The base class check is skipped, so only the axis bit decides: SCROLL_AXIS_VERTICAL is 2, so
     * axes 1 gives 1 & 2 = 0 and is declined, while 3 is accepted.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
            View directTargetChild, View target, int nestedScrollAxes, int type) {
        // 只保留竖直方向的滑动
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return interceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
            @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return superOnNestedFling(coordinatorLayout, child, target, velocityX, velocityY,
                consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
            @NonNull View target, float velocityX, float velocityY) {
        return superOnNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}

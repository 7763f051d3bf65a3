/*
 * Wraps a horizontal RecyclerView with two extra panels and acts as the list's nested-scrolling
 * parent. An empty placeholder sits on the left and an AnimatorView on the right, each navWidth
 * pixels wide. At rest the layout is scrolled by navWidth, so only the list shows. When the list
 * is at an edge, onNestedPreScroll spends the reported drag at half rate scrolling the layout to
 * reveal a panel. When the drag stops, ScrollAnimation eases back to navWidth, and dragging past
 * half of the right panel fires OnStartActivityListener. While that animation runs, touches on the
 * list are swallowed and new nested scrolls are refused.
 */
package com.vivo.browser.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.common.skin.SkinResources;

public class DZStickyNavLayouts extends LinearLayout implements NestedScrollingParent {

    private RecyclerView recyclerView;
    /**
     * Panel width in pixels, and also the scroll offset at rest. It is static, so every instance
     * shares it and each constructor overwrites it.
     */
    public static int navWidth = 0;

    private AnimatorView refreshView;

    private View placeholderView;
    /**
     * True from the creation of a ScrollAnimation until its last frame; it blocks list touches and
     * new nested scrolls in the meantime.
     */
    private boolean isAnimating;
    private NestedScrollingParentHelper scrollHelper;
    private Rect recyclerRect = new Rect();

    private OnStartActivityListener startActivityListener;

    public interface OnStartActivityListener {
        void onStartActivity();
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholderView = new View(context);
        refreshView = new AnimatorView(context);
        // 90dp converted to pixels; at density 3.0 this gives 270.
        navWidth = toPx(context, 90);
        scrollHelper = new NestedScrollingParentHelper(this);
    }

    public void setOnStartActivity(OnStartActivityListener listener) {
        startActivityListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // Only the first RecyclerView child gets the panels; the null check stops any
                // later one from adding another pair.
                if (getChildAt(i) instanceof RecyclerView && recyclerView == null) {
                    recyclerView = (RecyclerView) getChildAt(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(navWidth, LayoutParams.MATCH_PARENT);
                    addView(placeholderView, 0, params);
                    addView(refreshView, getChildCount(), params);
                    // Starts scrolled past the placeholder so the list fills the view; the scroll
                    // range is then 0 to 2 * navWidth.
                    scrollBy(navWidth, 0);
                    recyclerView.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes the event, so the list ignores touches while
                            // the snap-back runs.
                            return isAnimating;
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recyclerRect.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != recyclerView) {
            android.view.ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // Makes the list as wide as this layout, so it fills the visible area while both side
            // panels lie outside it.
            layoutParams.width = getMeasuredWidth();
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only scrolls started by a RecyclerView, and none during the snap-back; the axes
        // are not checked.
        return target instanceof RecyclerView && !isAnimating;
    }

    @Override
    public void onStopNestedScroll(View target) {
        scrollHelper.onStopNestedScroll(target);
        // Any offset from rest is animated back. The check below still sees the dragged offset
        // because animation frames are applied on later draws.
        if (navWidth != getScrollX()) {
            startAnimation(new ScrollAnimation());
        }
        // Fires once more than half of the right panel is exposed; with navWidth 270, scrollX must
        // exceed 405.
        if ((getScrollX() > navWidth + navWidth / 2) && startActivityListener != null) {
            startActivityListener.onStartActivity();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Keeps ancestors from intercepting the gesture while this layout may be moving.
        getParent().requestDisallowInterceptTouchEvent(true);
        // dx > 0 moves content toward the right panel. Each flag pairs a drag direction with the
        // list resting at an edge: hiding or showing the left placeholder needs the list at its
        // start, and the right panel needs the list at its end.
        boolean hiddenLeft = dx > 0 && getScrollX() < navWidth && !ViewCompat.canScrollHorizontally(target, -1);
        boolean showLeft = dx < 0 && !ViewCompat.canScrollHorizontally(target, -1);
        boolean hiddenRight = dx < 0 && getScrollX() > navWidth && !ViewCompat
                .canScrollHorizontally(target, 1);
        boolean showRight = dx > 0 && !ViewCompat.canScrollHorizontally(target, 1);
        if (hiddenLeft || showLeft || hiddenRight || showRight) {
            // Applies half the drag as resistance but reports the whole dx as consumed, so the
            // list does not scroll as well.
            scrollBy(dx / 2, 0);
            consumed[0] = dx;
        }
        if (hiddenRight || showRight) {
            // Forwards the same halved distance to the right panel while it is being revealed or
            // hidden.
            refreshView.setRefresh(dx / 2);
        }
        // Undoes overshoot past rest when hiding a panel. For example, with navWidth 270, scrollX
        // 260 and dx 40, hiddenLeft scrolls by 20 to 280, and this snaps back to 270.
        if (dx > 0 && getScrollX() > navWidth && !ViewCompat.canScrollHorizontally(target, -1)) {
            scrollTo(navWidth, 0);
        }
        if (dx < 0 && getScrollX() < navWidth && !ViewCompat.canScrollHorizontally(target, 1)) {
            scrollTo(navWidth, 0);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Consumes the fling while a panel is partly shown, so the list does not fling during the
        // snap-back.
        return getScrollX() != navWidth;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the offset within 0..2 * navWidth, from the placeholder fully shown to the right
        // panel fully shown; scrollBy calls also pass through here.
        if (x < 0) {
            x = 0;
        } else if (x > navWidth * 2) {
            x = navWidth * 2;
        }
        super.scrollTo(x, y);
    }

    private class ScrollAnimation extends Animation {
        private ScrollAnimation() {
            super();
            isAnimating = true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Moves a fraction of the remaining distance each frame, and all of it at
            // interpolatedTime 1, so the last frame lands on navWidth. For example, navWidth 270,
            // scrollX 400 and time 0.5 give scrollBy(-65), reaching 335.
            scrollBy((int) ((navWidth - getScrollX()) * interpolatedTime), 0);
            if (interpolatedTime == 1) {
                isAnimating = false;
                refreshView.resetOffset();
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // 300 ms on an accelerating curve; initialize runs before the first frame is applied.
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }
    }

    private int toPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }

    public void applyTheme() {
        if (refreshView != null) {
            // Both panels get the same themed background, so whichever edge is revealed looks the
            // same.
            refreshView.setBackgroundColor(SkinResources.getColor(R.color.global_bg_white));
            refreshView.applyTheme();
        }
        placeholderView.setBackgroundColor(SkinResources.getColor(R.color.global_bg_white));
    }

}

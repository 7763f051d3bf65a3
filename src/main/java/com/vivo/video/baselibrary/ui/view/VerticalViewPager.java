package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that pages vertically: pages are laid on top of each other and an up or down
 * swipe turns them.
 */
public class VerticalViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    public VerticalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /** Whether the pages are moving (dragged or settling). */
    public boolean isScrolling() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    /** Whether the user's finger is dragging the pages. */
    public boolean isUserDragging() {
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /**
     * Lets a page settle take up to the given milliseconds instead of the pager's 600: each
     * settle is stretched (or shortened) in that proportion. Nothing changes if the pager's
     * scroller cannot be replaced.
     */
    public void setMaxSettleDuration(int maxDuration) {
        if (maxDuration <= 0) {
            return;
        }
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            scrollerField.set(this, new ScaledScroller(getContext(), interpolator, maxDuration / (float) DEFAULT_MAX_SETTLE_DURATION));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The pager keeps its own scroller.
        }
    }

    /** The pager's own cap on a settle, in milliseconds. */
    private static final int DEFAULT_MAX_SETTLE_DURATION = 600;

    private static class ScaledScroller extends Scroller {
        private final float scale;

        ScaledScroller(Context context, Interpolator interpolator, float scale) {
            super(context, interpolator);
            this.scale = scale;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, Math.round(duration * scale));
        }
    }

    /** Turns a vertical gesture into the horizontal one the pager understands. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Sideways on the screen is the pager's own up and down, as swapXY turns one into the other:
     * its pages don't move sideways, so a sideways swipe goes to the views around it (an outer pager).
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollVertically(direction);
    }

    /** Places each page so that turning moves it up or down instead of sideways. */
    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            page.setAlpha(1f);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}

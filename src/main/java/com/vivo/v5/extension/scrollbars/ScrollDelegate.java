package com.vivo.v5.extension.scrollbars;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.view.MotionEvent;

/**
 * A delegate to manage the scrollbars.
 */
@Keep
public interface ScrollDelegate {
    boolean awakenScrollBars(int duration, boolean invalidate);

    Slider getSlider();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean onTouchEvent(MotionEvent event);

    void dispatchDraw(Canvas canvas);

    void setSlider(Slider slider);

    /** A slider for scrollbar drawing, both bar and thumb, managing the state. */
    @Keep
    abstract class Slider {
        /**
         * Bit flags: bar is bit 0x1, thumb is bit 0x2, and BOTH is their OR.
         */
        public static final int SLIDER_NONE  = 0x000;
        public static final int SLIDER_BAR   = 0x001;
        public static final int SLIDER_THUMB = 0x002;
        public static final int SLIDER_BOTH  = 0x003;

        /**
         * -1 means the type has not been computed yet.
         */
        private int mType = -1;

        public abstract Drawable getBarDrawable();

        public abstract Drawable getThumbDrawable();

        public abstract boolean isBarAutoSizing();

        /**
         * return the initial type.
         * initial type not be changed in the lifetime.
         * @return the slider type
         */
        public int getType() {
            // Computed from the drawables on the first call and then fixed. For example, a null
            // bar with a thumb gives 0x002.
            if (mType != -1) {
                return mType;
            }

            final Drawable bar = getBarDrawable();
            final Drawable thumb = getThumbDrawable();

            int type = bar == null ? SLIDER_NONE : SLIDER_BAR;
            type |= thumb == null ? 0 : SLIDER_THUMB;

            mType = type;
            return mType;
        }

    }
}

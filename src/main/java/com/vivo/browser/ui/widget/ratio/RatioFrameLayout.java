/*
 * A FrameLayout that only forwards each of the three standard view constructors to the platform
 * class; it adds no fields or behaviour of its own.
 */
package com.vivo.browser.ui.widget.ratio;

public class RatioFrameLayout extends android.widget.FrameLayout {
    public RatioFrameLayout(android.content.Context context) {
        super(context);
    }

    public RatioFrameLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

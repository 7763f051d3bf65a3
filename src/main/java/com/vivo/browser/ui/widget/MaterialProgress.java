/*
 * A plain View with the three standard constructors that keeps a list of colour integers, set by
 * setColors and dropped by reset.
 */
package com.vivo.browser.ui.widget;

public class MaterialProgress extends android.view.View {
    public MaterialProgress(android.content.Context context) {
        super(context);
    }

    public MaterialProgress(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialProgress(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /** Clears the colours, so those of the last theme are not kept. */
    public void reset() {
        colors = null;
    }

    /**
     * Null until setColors is called and again after reset; the list reference passed in is stored
     * as it is.
     */
    private java.util.ArrayList<java.lang.Integer> colors;

    public void setColors(java.util.ArrayList<java.lang.Integer> colors) {
        this.colors = colors;
    }
}

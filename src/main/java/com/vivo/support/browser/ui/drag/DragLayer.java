/*
 * A FrameLayout that adds no behaviour of its own; its three constructors pass their arguments
 * straight to FrameLayout's matching ones.
 */
package com.vivo.support.browser.ui.drag;

public class DragLayer extends android.widget.FrameLayout {
    public DragLayer(android.content.Context context) {
        super(context);
    }

    public DragLayer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLayer(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

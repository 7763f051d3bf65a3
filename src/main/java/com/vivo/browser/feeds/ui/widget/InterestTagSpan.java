/*
 * Neither constructor keeps its drawable or alignment, so an instance holds no state.
 */
package com.vivo.browser.feeds.ui.widget;

public class InterestTagSpan {
    public InterestTagSpan() {
    }

    public InterestTagSpan(android.graphics.drawable.Drawable drawable, int verticalAlignment) {
    }
}

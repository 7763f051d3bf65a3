/*
 * A RecyclerView with no behaviour of its own: each of the three constructors passes its arguments
 * unchanged to the matching RecyclerView constructor.
 */
package com.vivo.content.common.picturemode.widget.snapscrollview;

public class DiscreteScrollView extends android.support.v7.widget.RecyclerView {
    public DiscreteScrollView(android.content.Context context) {
        super(context);
    }

    public DiscreteScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscreteScrollView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

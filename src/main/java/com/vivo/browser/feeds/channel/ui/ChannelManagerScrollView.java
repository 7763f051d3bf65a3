/*
 * A ScrollView whose vertical scrolling can be switched off: while canScroll is false, scrollBy
 * and scrollTo keep only the horizontal part and pass 0 for y. So scrollBy leaves the vertical
 * position as it is, while scrollTo moves back to the top.
 */
package com.vivo.browser.feeds.channel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChannelManagerScrollView extends ScrollView {
    /**
     * Starts false, so vertical scrolling stays off until setCanScroll(true).
     */
    private boolean canScroll;
    public ChannelManagerScrollView(Context context) {
        this(context, null);
    }

    public ChannelManagerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ChannelManagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void scrollBy(int x, int y) {
        if(!canScroll) {
            super.scrollBy(x, 0);
        } else {
            super.scrollBy(x, y);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if(!canScroll) {
            super.scrollTo(x, 0);
        } else {
            super.scrollTo(x, y);
        }
    }
}

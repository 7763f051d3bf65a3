/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments straight to
 * TabsScrollView, so the view can be used in code or layouts under this class name.
 */
package com.vivo.video.online.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.online.widget.TabsScrollView;

/** The tabs of the hot-word groups on the search home page. */
public class HotTabsScrollView extends TabsScrollView {
    public HotTabsScrollView(Context context) {
        super(context);
    }

    public HotTabsScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotTabsScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.vivo.browser.ui.widget.horizontalmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.browser.feeds.ui.widget.PullToLeftLinearlayout;

/**
 * A horizontally scrolling card row with the "pull left for more" footer: when the row is
 * pulled past its end and let go, the refresh listener runs (usually opening the full list).
 */
public class HorizontalLoadMoreView extends PullToLeftLinearlayout {

    /** Runs when the user pulled past the end of the row and let go. */
    public interface OnRefreshListener extends PullToLeftLinearlayout.OnRefreshListener {
    }

    public HorizontalLoadMoreView(@NonNull Context context) {
        super(context);
    }

    public HorizontalLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the row's content is scrolled fully to its right end. */
    public boolean isScrolledToEnd() {
        return !canContentScrollRight();
    }
}

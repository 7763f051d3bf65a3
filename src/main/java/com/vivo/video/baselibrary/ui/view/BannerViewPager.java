/*
 * Forwards visibility changes to one optional listener from two sources: the window the pager is
 * attached to, and the pager's own visibility.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner pager; it tells its listener when it becomes visible or hidden (so the banner stops
 * turning while unseen).
 */
public class BannerViewPager extends ViewPager {

    public interface OnViewPagerVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }

    private OnViewPagerVisibilityChangeListener visibilityListener;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerVisibilityChangeListener(OnViewPagerVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    /**
     * Fires when the whole window is shown or hidden, even if the pager's own visibility did not
     * change.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires for changes on any ancestor. Only the pager's own changes
        // are forwarded, so a parent that is hidden is not reported through this path.
        if (visibilityListener != null && changedView == this) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
}

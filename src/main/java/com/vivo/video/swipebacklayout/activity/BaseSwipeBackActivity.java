package com.vivo.video.swipebacklayout.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity that can be closed by dragging from the left edge. Subclasses say whether it may be
 * ({@link #isSwipeBackAllowed}) and whether it is on ({@link #isSwipeBackEnabled}); the content
 * is put into a {@link SwipeBackLayout} after creation when both hold.
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements SwipeBackHost {

    private SwipeBackLayout swipeBackLayout;

    public abstract boolean isSwipeBackEnabled();

    public abstract boolean isSwipeBackAllowed();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackAllowed() && isSwipeBackEnabled() && swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.attachToActivity(this);
        }
    }

    /** The user closed the page by swiping it away; it finishes next. */
    protected void onPageClosed() {
        // Nothing by default; pages that must tell others override it.
    }

    @Nullable
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnabled(boolean enabled) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enabled);
        }
    }

    @Override
    public boolean isSwipeBackEnabledByDefault() {
        return isSwipeBackEnabled();
    }
}

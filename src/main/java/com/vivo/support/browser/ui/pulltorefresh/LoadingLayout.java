/*
 * A footer base that holds a load state and turns each change into calls to empty hooks that
 * subclasses override. setState records the previous state and calls onStateChanged only on a real
 * change, so setting the same state twice runs no hook. The content view comes from
 * createLoadingView during construction. footerEnabled drives visibility, while the night-mode
 * flag is only stored for subclasses.
 */
package com.vivo.support.browser.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/**
 * Base of the list footers: builds its content view once, keeps the load state and calls the
 * hook of each state. Subclasses name their hooks in two ways (createView/createLoadingView,
 * onPullNormal/onPullToRefresh, onLoadError/onLoadFailed, applySkin/onSkinChanged); both are
 * called.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Both start at NONE, so the first setState to any other state runs its hook.
     */
    private State curState = State.NONE;
    private State preState = State.NONE;
    private boolean footerEnabled = true;
    private boolean needNightMode = true;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the superclass constructor, before a subclass's field initializers, so an
        // override must not rely on its own fields.
        View content = createLoadingView(context, attrs);
        if (content != null) {
            // Full width with wrapped height; a null content view adds nothing.
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Defaults to createView, so a subclass may override either name.
     */
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return createView(context, attrs);
    }

    protected View createView(Context context, AttributeSet attrs) {
        return null;
    }

    public abstract int getContentSize();

    public void setState(State state) {
        if (curState != state) {
            preState = curState;
            curState = state;
            // Passes the new state and the one before it.
            onStateChanged(state, preState);
        }
    }

    public State getState() {
        return curState;
    }

    public State getPreState() {
        return preState;
    }

    protected void onStateChanged(State curState, State oldState) {
        // PULL_TO_REFRESH and LOAD_ERROR each call both of their hook names; REFRESHING and
        // LOADING share onRefreshing; states without a case call nothing.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                onPullNormal();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            case LOAD_ERROR:
                onLoadError();
                onLoadFailed();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onPullNormal() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    protected void onLoadError() {
    }

    protected void onLoadFailed() {
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        // Disabled means GONE, so the footer takes no space in the list.
        setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void applySkin() {
        // The list calls applySkin; subclasses override onSkinChanged.
        onSkinChanged();
    }

    public void onSkinChanged() {
    }

    public void setNeedNightMode(boolean needNightMode) {
        // Only stored here; subclasses read it through isNeedNightMode.
        this.needNightMode = needNightMode;
    }

    public boolean isNeedNightMode() {
        return needNightMode;
    }
}

/*
 * Inflates getLayoutId, runs initViews and initData, then returns the view wrapped by
 * attachToLayout, or the bare view when that gives null. Only in the wrapped case does it register
 * itself as a swipe listener. It adds itself as a back stack listener in onCreate, after
 * initParams, and removes itself in onDestroy. onFragmentVisible runs when the fragment resumes
 * while visible and not hidden, or when it is shown again while resumed.
 */
package com.vivo.news.search.utils;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.swipebacklayout.fragment.SwipeBackFragment;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;

/**
 * A page of the news search (input, suggestions, results): it inflates its layout, wraps it in
 * the swipe-back layout and tells the subclass of swipe state changes, back stack changes and of
 * becoming visible.
 */
public abstract class SearchBaseFragment extends SwipeBackFragment implements SwipeBackLayoutForFg.SwipeListener,
        FragmentManager.OnBackStackChangedListener {

    protected View rootView;

    protected abstract int getLayoutId();

    @Override
    protected boolean needsSwipeLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs before onCreateView, so rootView is still null and findViewById returns
        // null there.
        initParams();
        if (getFragmentManager() != null) {
            getFragmentManager().addOnBackStackChangedListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so a destroyed fragment gets no more back stack
        // calls.
        if (getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(this);
        }
    }

    @Override
    public void onBackStackChanged() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initViews and initData run on rootView before it is wrapped, so findViewById already
        // works inside them.
        initViews();
        initData();
        View swipeLayout = attachToLayout(rootView);
        if (swipeLayout == null) {
            return rootView;
        }
        getSwipeBackLayout().addSwipeListener(this);
        return swipeLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed because a hidden fragment also resumes; its later showing is
        // reported through onHiddenChanged.
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isResumed stops a show that happens before resume from firing twice, since onResume
        // reports that case itself.
        if (!hidden && isResumed()) {
            onFragmentVisible();
        }
    }

    public boolean isSwipeBackEnabled() {
        // True whenever a swipe layout exists, whatever any enabled flag says.
        return getSwipeBackLayout() != null;
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // The unchecked cast returns whatever view type the caller asks for; a wrong type fails at
        // the caller's assignment.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    protected void initParams() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onFragmentVisible() {
    }

    protected void onSwipeBackStateChanged(SwipeBackLayoutForFg.SwipeState state) {
    }

    @Override
    public void onSwipeStart() {
    }

    @Override
    public void onSwipeScroll(float fractionScroll) {
    }

    @Override
    public void onSwipeStateChanged(int state) {
        SwipeBackLayoutForFg.SwipeState[] states = SwipeBackLayoutForFg.SwipeState.values();
        // Maps the int to the SwipeState constant of that ordinal (0 gives the first); a negative
        // or too large value calls nothing.
        if (state >= 0 && state < states.length) {
            onSwipeBackStateChanged(states[state]);
        }
    }

    @Override
    public void onEdgeLevelChanged(int edgeLevel) {
    }
}

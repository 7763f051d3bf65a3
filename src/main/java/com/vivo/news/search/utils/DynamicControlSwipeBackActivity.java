/*
 * Wraps the subclass layout in a vertical LinearLayout whose first child is an empty view the
 * height of the status bar. It sets that as the content, then calls initViews, initData and
 * initFragments in that order. After each onResume it calls onPageResumed. The swipe-back flag is
 * also kept in its own field, so isSwipeBackEnabled reports the last value given to
 * setSwipeBackEnabled, starting at true.
 */
package com.vivo.news.search.utils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.video.swipebacklayout.activity.BaseSwipeBackActivity;

/**
 * Base of the search activity: its page goes below a status bar placeholder (presenter), then
 * views, data and fragments are set up in that order; swipe-back follows setSwipeBackEnabled.
 */
public abstract class DynamicControlSwipeBackActivity extends BaseSwipeBackActivity {

    protected View presenter;
    private boolean swipeBackEnabled = true;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        presenter = new View(this);
        root.addView(presenter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight()));
        // Inflating with a root attaches the layout as the second child, below presenter.
        View.inflate(this, getLayoutId(), root);
        setContentView(root);
        // The hooks run after setContentView, so subclasses can find their views in initViews.
        initViews();
        initData();
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResumed();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initFragments() {
    }

    public void onPageResumed() {
    }

    @Override
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
        super.setSwipeBackEnabled(enabled);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    @Override
    public boolean isSwipeBackAllowed() {
        return true;
    }
}

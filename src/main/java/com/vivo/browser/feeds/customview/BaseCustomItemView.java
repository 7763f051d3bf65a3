/*
 * Base for ArticleFeed item callbacks: both inflate hooks store the root view and its context in
 * protected fields for subclasses. The layout id defaults to 0, and the bind hooks do nothing
 * until a subclass overrides them.
 */
package com.vivo.browser.feeds.customview;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;

import com.vivo.browser.feeds.article.model.ArticleFeed;

public abstract class BaseCustomItemView implements ItemViewCallback<ArticleFeed> {
    protected View mRootView;
    protected Context mContext;

    @Override
    public int getCustomLayoutId() {
        return 0;
    }

    @Override
    public void onViewInflateCustom(View viewRoot) {
        mRootView = viewRoot;
        mContext = viewRoot.getContext();
    }

    /**
     * Marked CallSuper so that overriding subclasses still get mRootView and mContext set before
     * they use them.
     */
    @Override
    @CallSuper
    public void onViewInflatedSimpleModify(View viewRoot) {
        mRootView = viewRoot;
        mContext = viewRoot.getContext();
    }

    // 未知类型的数据转为 ArticleFeed 后绑定
    public void onBindCustom(Object item) {
        // The cast is unchecked, so an item of another type throws ClassCastException, while null
        // passes through to the ArticleFeed overload.
        onBindCustom((ArticleFeed) item);
    }

    public void onBindCustom(ArticleFeed articleFeed) {
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
    }
}

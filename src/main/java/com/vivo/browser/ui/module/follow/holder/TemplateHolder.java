/*
 * Generic holder that inflates a row and binds data of type T. An ItemViewCallback from
 * CustomViewRegistry, looked up by the concrete holder class, can alter or replace that row.
 * createView must run before bindData: it fetches the callback, inflates either the callback's
 * layout or getLayoutId, sets up the views and stores the holder as the root view's tag.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.customview.CustomViewRegistry;
import com.vivo.browser.feeds.customview.ItemViewCallback;

public abstract class TemplateHolder<T> {
    protected Context context;
    protected ViewGroup parent;
    protected View rootView;
    private ItemViewCallback<T> binder;

    @NonNull
    public final View createView(ViewGroup parent) {
        // The callback is fetched first because both the layout choice and setupView depend on it;
        // a null result is handled as having no customization.
        bindBinder();
        this.parent = parent;
        context = parent.getContext();
        rootView = LayoutInflater.from(context).inflate(resolveLayoutId(), parent, false);
        setupView();
        rootView.setTag(this);
        return rootView;
    }

    private void bindBinder() {
        binder = CustomViewRegistry.getInstance().create(getClass());
    }

    private int resolveLayoutId() {
        // A custom layout id of 0 means there is none, so the subclass layout from getLayoutId is
        // used.
        if (binder != null && binder.getCustomLayoutId() != 0) {
            return binder.getCustomLayoutId();
        }
        return getLayoutId();
    }

    // A registered custom layout takes over the whole view setup.
    private void setupView() {
        if (binder != null && binder.getCustomLayoutId() != 0) {
            binder.onViewInflateCustom(rootView);
        } else {
            initViews(rootView);
            if (binder != null) {
                binder.onViewInflatedSimpleModify(rootView);
            }
        }
    }

    /**
     * bindItem fills the default views first, then the callback may adjust them; bindItem runs
     * even when a custom layout replaced initViews.
     */
    protected void bindData(T data) {
        bindItem(data);
        if (binder != null) {
            binder.onBindSimpleModify(data);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void bindItem(T data);
}

/*
 * Base for list-row holders that inflate their own layout into a parent and react to skin changes;
 * inflate2 stores the context, inflates the subclass layout and then passes the root view to
 * initViews.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.content.base.skinresource.app.skin.SkinChangedListener;

public abstract class BaseFollowHolder implements SkinChangedListener {
    protected Context context;
    protected View itemView;

    /**
     * Inflates with attachToRoot false, so the parent's layout params apply but the view is not
     * added to the parent here.
     */
    void inflate2(ViewGroup parent) {
        context = parent.getContext();
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initViews(context, itemView);
    }

    protected abstract void initViews(Context context, View rootView);

    @LayoutRes
    protected abstract int getLayoutId();

    public View getView() {
        return itemView;
    }

    public abstract void onSkinChanged();
}

/*
 * Supplies a default title bar: attachTo inflates the layout into a parent, and the getters look
 * up its title and back views. There is no end view.
 */
package com.vivo.video.baselibrary.ui.view.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;

public class DefaultTitleBarView implements StatusViewHolder {

    private Context context;

    private View titleBarView;

    public DefaultTitleBarView(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // With a non-null root, View.inflate attaches the layout and returns the root, so
        // titleBarView is the parent itself. The getters need this call first.
        titleBarView = View.inflate(context, R.layout.lib_default_title_bar, parent);
    }

    @Nullable
    @Override
    public TextView getTitleView() {
        return (TextView) titleBarView.findViewById(R.id.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getStartView() {
        return titleBarView.findViewById(R.id.lib_tv_back);
    }

    @Nullable
    @Override
    public View getEndView() {
        return null;
    }
}

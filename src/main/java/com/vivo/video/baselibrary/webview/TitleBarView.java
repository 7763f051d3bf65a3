/*
 * Provides the web screen's header. attachTo inflates the title bar layout into the given
 * container, and the getters look up the title text, back button and more button inside it.
 * attachTo must run before any getter, since they search the stored view.
 */
package com.vivo.video.baselibrary.webview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;

public class TitleBarView implements StatusViewHolder {
    private Context context;
    private View titleBarView;

    public TitleBarView(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // With a non-null root, View.inflate attaches the layout and returns the container itself,
        // so later lookups search the whole container.
        titleBarView = View.inflate(context, R.layout.lib_webview_title_bar, container);
    }

    @Nullable
    @Override
    public TextView getTitleView() {
        TextView view = titleBarView.findViewById(R.id.lib_webview_title);
        // Below Lollipop the title is capped at 10 ems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setMaxEms(10);
        }
        return view;
    }

    @Nullable
    @Override
    public View getStartView() {
        return titleBarView.findViewById(R.id.lib_webview_back_btn);
    }

    @Nullable
    @Override
    public View getEndView() {
        return titleBarView.findViewById(R.id.lib_webview_more_btn);
    }
}

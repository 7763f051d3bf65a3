/*
 * Supplies the error page for the web screen by inflating its layout. Each getView call inflates a
 * fresh view, and the refresh state and listener calls are ignored, so the page offers no
 * pull-to-refresh behaviour of its own.
 */
package com.vivo.video.baselibrary.webview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.ui.view.RefreshableView;

public class ErrorPageView implements RefreshableView {
    private Context context;
    private View errorView;

    public ErrorPageView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        errorView = View.inflate(context, R.layout.lib_webview_error_page, null);
        return errorView;
    }

    @Override
    public void setRefreshState(int state) {

    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {

    }
}

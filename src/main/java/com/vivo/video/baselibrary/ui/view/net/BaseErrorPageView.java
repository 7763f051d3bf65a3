/*
 * Base for full-page error views. Subclasses supply the layout and the retry button, and a tap on
 * that button calls the OnRefreshListener. Repeated taps within 500 ms are ignored.
 */
package com.vivo.video.baselibrary.ui.view.net;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.ui.view.RefreshableView;

public abstract class BaseErrorPageView extends LinearLayout
        implements View.OnClickListener, RefreshableView {
    private View retryButton;
    private long lastClickTime = 0;
    private RefreshableView.OnRefreshListener refreshListener;

    public BaseErrorPageView(Context context) {
        this(context, null);
    }

    public BaseErrorPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseErrorPageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs during construction, so subclass overrides of getLayoutId, setupViews and
        // getRetryButton run before the subclass's own fields are initialised. They must rely only
        // on the inflated views.
        inflate(context, getLayoutId(), this);
        setupViews(context);
    }

    protected void setupViews(Context context) {
        retryButton = getRetryButton();
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
    }

    public abstract int getLayoutId();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches it, so touches don't pass to views underneath the
        // error page.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Only a view with id err_btn triggers a refresh. Example: taps at 1000 and 1300 ms give
        // one refresh, because the skipped tap isn't stored. A tap at 1500 ms gives another, since
        // its gap from 1000 is 500.
        if (v.getId() == R.id.err_btn) {
            // ignore repeated clicks within 500 ms
            if (lastClickTime == 0 || (currentTime - lastClickTime) >= 500L) {
                lastClickTime = currentTime;
                notifyRefreshListener();
            }
        }
    }

    public View getRetryButton() {
        // Null by default, so no click listener is set.
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setRefreshState(int state) {
    }

    public void setOnRefreshListener(RefreshableView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void notifyRefreshListener() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}

/*
 * Base holder for an error view: shows or hides it and turns clicks on the reload controls into a
 * retry request for the registered listener.
 */
package com.vivo.browser.comment.component;

import android.view.View;

import com.vivo.browser.feeds.R;

public class LoadErrorHolder implements View.OnClickListener {

    protected View view;
    protected ReloadListener listener;

    public LoadErrorHolder(View view) {
        this.view = view;
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on other views, or with no listener set, are ignored.
        if ((id == R.id.no_network_reload || id == R.id.reload_text) && listener != null) {
            listener.onRetry();
        }
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    /**
     * Empty hook; subclasses use it to refresh their look.
     */
    public void onRefresh() {
    }

    public interface ReloadListener {
        void onRetry();
    }
}

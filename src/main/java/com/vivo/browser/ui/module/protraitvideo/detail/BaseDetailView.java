/*
 * Base for detail views holding an optional root view, with a child lookup that tolerates a
 * missing root and a visibility setter that skips null views and unchanged values.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import android.support.annotation.IdRes;
import android.view.View;

public class BaseDetailView {
    protected View rootView;

    public BaseDetailView(View rootView) {
        this.rootView = rootView;
    }

    public BaseDetailView() {
    }

    /**
     * Returns null when the view was built without a root view.
     */
    protected final <T extends View> T findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(id);
    }

    protected final void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

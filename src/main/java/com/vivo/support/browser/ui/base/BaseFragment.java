/*
 * Turns changes to the user-visible hint into visible and hidden callbacks, loading data on each
 * show, and keeps the tag of the last resumed fragment in a static field.
 */
package com.vivo.support.browser.ui.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment  extends Fragment {

    protected static String lastTag;

    protected boolean visible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // Every call fires a callback, even when visibility did not change, so loadData may
            // run more than once.
            if (getUserVisibleHint()) {
                visible = true;
                onBecomeVisible();
            } else {
                visible = false;
                onBecomeHidden();
            }
    }

    protected void onBecomeVisible() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        lastTag = getTag();
    }

    @Override
    public void onStop() {
        super.onStop();
        lastTag = "";
    }

    protected abstract void loadData();

    protected void onBecomeHidden() {

    }

}

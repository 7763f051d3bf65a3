package com.vivo.browser.feeds.ui.fragment;

import com.vivo.browser.feeds.ui.callback.Refreshable;

/**
 * The hot news front page (id 97). The owner is told to refresh when this page asks for it, and
 * the page stops its work while hidden.
 */
public class HotNewsFragment extends ImportantFeedFragment {
    private Refreshable ownerCallback;
    private boolean hotNewsPaused;

    public void setOwnerCallback(Refreshable ownerCallback) {
        this.ownerCallback = ownerCallback;
    }

    public Refreshable getOwnerCallback() {
        return ownerCallback;
    }

    public void pauseHotNews() {
        if (!hotNewsPaused) {
            hotNewsPaused = true;
            onBecomeHidden();
        }
    }

    public void resumeHotNews() {
        if (hotNewsPaused) {
            hotNewsPaused = false;
            onBecomeVisible();
        }
    }

    @Override
    protected String getLogTag() {
        return "Feeds.HotNewsFragment";
    }
}

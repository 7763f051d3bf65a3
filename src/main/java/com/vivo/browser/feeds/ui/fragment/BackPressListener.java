package com.vivo.browser.feeds.ui.fragment;

public interface BackPressListener {
    /** True when the Back press was taken. */
    boolean onBackPressed();
}

/*
 * Lets callers ask a feed fragment whether it isPendant and which channel type it has.
 */
package com.vivo.browser.feeds.ui.fragment;

public interface IFeedFragment {
    boolean isPendant();

    int getChannelType();
}

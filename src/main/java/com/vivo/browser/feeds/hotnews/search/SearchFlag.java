/*
 * Wraps one mutable boolean that the constructor sets.
 */
package com.vivo.browser.feeds.hotnews.search;

public class SearchFlag {

    public SearchFlag(boolean flag) {
        enabled = flag;
    }

    public boolean enabled;
}

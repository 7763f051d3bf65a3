/*
 * Mutable wrapper around a single public boolean value.
 */
package com.vivo.browser.feeds.hotnews.event;

public class BooleanFlag {
    public boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}

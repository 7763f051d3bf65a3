/*
 * Holds one enabled flag, set only through the constructor.
 */
package com.vivo.browser.feeds.module.autoplay.model;

public class AutoPlayFlag {
    private boolean enabled;

    public AutoPlayFlag(boolean enabled) {
        this.enabled = enabled;
    }
}

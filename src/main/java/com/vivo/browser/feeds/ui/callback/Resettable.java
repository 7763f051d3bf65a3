/*
 * Single-method contract for objects that can be asked to reset.
 */
package com.vivo.browser.feeds.ui.callback;

public interface Resettable {
    void onReset();
}

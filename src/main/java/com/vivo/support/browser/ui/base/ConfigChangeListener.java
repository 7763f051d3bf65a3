/*
 * Lets a dialog receive the configuration and multi-window changes that BaseActivity forwards to
 * it.
 */
package com.vivo.support.browser.ui.base;

public interface ConfigChangeListener {

    void onMultiWindowChange(boolean inMultiWindowMode);
    void onConfigurationChange();
}

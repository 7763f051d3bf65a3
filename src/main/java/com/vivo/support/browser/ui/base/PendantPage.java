package com.vivo.support.browser.ui.base;

/**
 * Marks pages opened from the pendant.
 */
public interface PendantPage {

}

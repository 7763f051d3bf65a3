/*
 * An interface with no methods, usable only as a marker type.
 */
package com.vivo.browser.utils;

public interface BrowserHostCallback {
}

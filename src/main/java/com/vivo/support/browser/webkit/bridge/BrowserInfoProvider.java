/*
 * Supplies one string value on demand, with no arguments.
 */
package com.vivo.support.browser.webkit.bridge;

public interface BrowserInfoProvider {
    String getValue();
}

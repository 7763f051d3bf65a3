/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.vivo.browser.common.feedsconfig;

public interface FeedsCallback {
}

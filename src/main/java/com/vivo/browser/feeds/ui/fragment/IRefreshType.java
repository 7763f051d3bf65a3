/*
 * Groups two nested annotation types, neither of which declares any elements.
 */
package com.vivo.browser.feeds.ui.fragment;

public interface IRefreshType {
    @interface RefreshType {}
    @interface RefreshPosition {}
}

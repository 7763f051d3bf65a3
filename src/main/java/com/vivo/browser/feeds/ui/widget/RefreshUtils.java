/*
 * Holds bindCallback, whose empty body leaves its PullRefreshCallback untouched.
 */
package com.vivo.browser.feeds.ui.widget;

public abstract class RefreshUtils {

    public static void bindCallback(PullRefreshCallback target) {
    }
}

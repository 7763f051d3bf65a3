/*
 * Declares one callback, reportExposure, taking nothing and returning nothing.
 */
package com.vivo.browser.feeds.ui.listener;

public interface IScrollReportListener {
    void reportExposure();
}

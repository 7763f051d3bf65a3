/*
 * Records when the refresh started from the quit prompt, and reportQuickRefreshClick sends a
 * report if it is called within five seconds of that moment.
 */
package com.vivo.browser.feeds.util;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.datareport.DataReporter;

/**
 * <pre>
 * feed 退出提示框管理类
 * </pre>
 */
public class FeedQuitConfirmManager {

    private static final String LOG_TAG = "FeedQuitConfirmManager";

    private long lastClickTime;

    /** Stamps the refresh that the main page's first back press, its quit prompt, starts. */
    public void onQuitRefreshClick() {
        lastClickTime = System.currentTimeMillis();
    }

    public void reportQuickRefreshClick() {
        // lastClickTime starts at 0, so nothing is reported before the first stamp. For example, a
        // stamp at 10000 and a call at 14000 differ by 4000, which is reported.
        if ((System.currentTimeMillis() - lastClickTime) <= (1000 * 5)) {
            LogUtils2.info(LOG_TAG, "news click after gap refresh");
            DataReporter.report("001|019|01|006");
        }
    }

    static class InstanceHolder {
        private static final FeedQuitConfirmManager INSTANCE = new FeedQuitConfirmManager();
    }

    public static FeedQuitConfirmManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

}

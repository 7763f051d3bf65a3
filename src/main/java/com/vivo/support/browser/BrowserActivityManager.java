/*
 * Process-wide singleton holding the activity state that BrowserActivityLifecycleCallbacks writes
 * and getTopActivity reads.
 */
package com.vivo.support.browser;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BrowserActivityManager {
    List<Activity> activities = new ArrayList<>();
    boolean mainStarted;
    boolean mainCreated;

    /**
     * 单例持有类
     */
    private static class SingletonHolder {
        /**
         * Created lazily on the first getInstance call, through class initialisation of the
         * holder.
         */
        private static final BrowserActivityManager INSTANCE = new BrowserActivityManager();
    }

    /**
     * 私有化构造
     */
    private BrowserActivityManager() {
    }

    /**
     * 获取ActMgr的单例对象
     */
    public static BrowserActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Activity getTopActivity() {
        // The last element is the most recently started activity not yet stopped; null is returned
        // when none is started.
        if (!activities.isEmpty()) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

}

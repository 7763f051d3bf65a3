/*
 * Keeps a running count of network loads per category in OnlineDbManager preferences, under the
 * key prefix plus the category id. The counts persist across instances because only the
 * preferences hold state. Callers add to, reset or read a category's count through the single
 * instance.
 */
package com.vivo.video.online.model;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.storage.OnlineDbManager;

/**
 * 记录模块拉取接口的请求次数并对其进行管理
 *
 */

public class LoadCountManager {
    private static volatile LoadCountManager instance = null;

    private LoadCountManager() {

    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock creates at most one.
     */
    public static LoadCountManager getInstance() {
        if (instance == null) {
            synchronized (LoadCountManager.class) {
                if (instance == null) {
                    instance = new LoadCountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 统计拉取接口的请求次数
     */
    public void addLoadCount(Integer categoryId, int count) {
        // A negative count is rejected and logged. A count of zero passes and rewrites the same
        // value.
        if (categoryId == null || count < 0) {
            Logger.e("FeedsDataManager", "data is null." + "categoryId:" + categoryId + ", count:" + count);
            return;
        } else {
            // Read-then-write: a stored 3 plus count 2 writes 5. An absent key reads as 0.
            int preCount = OnlineDbManager.getInstance().getPreferences().getInt("LOAD_NET_DATA_COUNT_KEY_" + categoryId, 0);
            OnlineDbManager.getInstance().getPreferences().putInt("LOAD_NET_DATA_COUNT_KEY_" + categoryId, preCount + count);
        }
    }

    /**
     * 重置模块请求次数记录
     */
    public void resetLoadCount(Integer categoryId) {
        if (categoryId == null) {
            Logger.e("FeedsDataManager", "categoryId is null");
            return;
        }
        // Writes 0 rather than removing the key, so later reads return 0 either way.
        OnlineDbManager.getInstance().getPreferences().putInt("LOAD_NET_DATA_COUNT_KEY_" + categoryId, 0);
    }

    /**
     * 获取模块请求次数
     */
    public Integer getLoadCount(Integer categoryId) {
        // No null guard here: a null categoryId concatenates to a key ending in "null", which
        // normally reads 0.
        return OnlineDbManager.getInstance().getPreferences().getInt("LOAD_NET_DATA_COUNT_KEY_" + categoryId, 0);
    }
}

/*
 * Keeps an in-memory map from quick-app package to type and backs it with the hybrid table through
 * HybridDataAccess. init loads the stored rows on a worker thread and merges them into the map.
 * recordMapping adds only unseen packages, updating memory at once and persisting the row
 * asynchronously.
 */
package com.vivo.browser.hybrid;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.hybrid.persistence.HybridDataAccess;
import com.vivo.content.base.hybrid.constant.HybridConstants;
import com.vivo.content.base.utils.ThreadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum HybridMapping {
    INSTANCE;

    private static final String TAG = "HybridMapping";

    /**
     * When more than this many entries are held after a load, the stored rows are deleted, but the
     * in-memory map keeps them for this run.
     */
    private static final int CLEAR_CACHE_THRESHOLD = 5000;

    /**
     * ConcurrentHashMap because init fills it on a worker thread while callers read it. It also
     * rejects null keys.
     */
    private Map<String, Integer> mMappingList = new ConcurrentHashMap<>();

    public void init() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                Map<String, Integer> mappings = HybridDataAccess.queryMappings();
                long endTime = System.currentTimeMillis();
                LogUtils2.info(TAG, "queryTime: " + (endTime - startTime));

                mMappingList.putAll(mappings);
                //这次加载的总数大于阈值就清除缓存
                if (mMappingList.size() > CLEAR_CACHE_THRESHOLD) {
                    HybridDataAccess.clearMappings();
                }
            }
        });
    }

    /**
     * Returns -1 when the package has no mapping.
     */
    public int getType(String pkgName) {
        int type = -1;
        if (mMappingList.containsKey(pkgName)) {
            type = mMappingList.get(pkgName);
        }
        return type;
    }

    private boolean containsMapping(String pkg) {
        return mMappingList.containsKey(pkg);
    }

    public void put(String pkgName, @HybridConstants.Type int type) {
        mMappingList.put(pkgName, type);
    }

    //该方法表示当前映射表中未有相应数据，需要添加到表中
    public void recordMapping(final String pkgName, final int type) {
        if (containsMapping(pkgName)) {
            return;
        }
        INSTANCE.put(pkgName, type);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HybridDataAccess.insertMapping(pkgName, type);
            }
        });
    }

}

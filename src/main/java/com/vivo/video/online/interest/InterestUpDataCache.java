/*
 * In-memory list of followed up owners, most recent first, kept unique by upId through add().
 * InterestController calls update() after each confirmed change. remove() drops a matching entry,
 * and markChecked() flags every entry with the given id.
 */
package com.vivo.video.online.interest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * InterestUpDataCache
 * 内存版 缓存已经关注的UP主的bean
 */

public class InterestUpDataCache {
    private static InterestUpDataCache instance;

    /**
     * getList() returns this same list, so callers see and can change the live cache.
     */
    private List<InterestUpData> upDataList = new ArrayList<>();

    public static InterestUpDataCache getInstance() {
        if (instance == null) {
            synchronized (InterestUpDataCache.class) {
                if (instance == null) {
                    instance = new InterestUpDataCache();
                }
            }
        }
        return instance;
    }

    public void add(InterestUpData upData) {
        if (upData == null) {
            return;
        }
        //避免重复添加
        for (int i = 0; i < upDataList.size(); i++) {
            if (TextUtils.equals(upData.upId, upDataList.get(i).upId)) {
                return;
            }
        }
        // New entries go to index 0, so the list runs from newest follow to oldest.
        upDataList.add(0, upData);
    }

    public void remove(InterestUpData upData) {
        if (upData == null || upDataList.size() == 0) {
            return;
        }

        String key = upData.upId;
        int index = -1;
        // The loop does not stop at the first match, so the last matching index is the one
        // removed. With no duplicates this is the only match.
        for (int i = 0; i < upDataList.size(); i++) {
            if (TextUtils.equals(upDataList.get(i).upId, key)) {
                index = i;
            }
        }
        if (index == -1) {
            return;
        }

        upDataList.remove(index);
    }

    public List<InterestUpData> getList() {
        return upDataList;
    }

    public void clear() {
        upDataList.clear();
    }

    /**
     * true adds and false removes; a null upData does nothing on either branch.
     */
    public void update(boolean isFollow, InterestUpData upData) {
        if (isFollow) {
            add(upData);
        } else {
            remove(upData);
        }
    }

    public void markChecked(String upId) {
        if (upId == null || upDataList == null || upDataList.size() == 0) {
            return;
        }

        // Marks every entry with this upId, not only the first.
        for (InterestUpData upData : upDataList) {
            if (TextUtils.equals(upData.upId, upId)) {
                upData.setChecked(true);
            }
        }
    }
}

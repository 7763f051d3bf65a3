/*
 * Keeps aggregation item lists in memory, keyed by aggregation id, behind a singleton that is
 * created on first use. setList stores the caller's list object itself, while getList returns a
 * new ArrayList filled from it. getPlayableList filters that copy, and the cursor methods read
 * currentNum from the first and last playable items. The two converters change item lists into
 * video lists and back, wrapping each video as an item of type 0.
 */
package com.vivo.video.online.aggregation.dialog;

import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.baselibrary.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AggregationDataManager {

    /**
     * Declared volatile so that a thread which sees a non-null value in the unlocked check of
     * getInstance also sees a fully built object.
     */
    private volatile static AggregationDataManager instance = null;
    /**
     * Holds each list exactly as it was handed to setList, so the key is an aggregation id and the
     * value is the caller's own list object.
     */
    private HashMap<String, List<AggregationDetailItemBean>> listsById;

    private AggregationDataManager() {
        listsById = new HashMap<>();
    }

    public static AggregationDataManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AggregationDataManager.class) {
                if (instance == null) {
                    instance = new AggregationDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh list, so adding to or removing from the result leaves the stored list
     * untouched. An unknown id gives an empty list rather than null.
     */
    public List<AggregationDetailItemBean> getList(String aggregationId) {
        List<AggregationDetailItemBean> list = new ArrayList<>();
        if (listsById.containsKey(aggregationId)) {
            list.addAll(listsById.get(aggregationId));
        }
        Logger.d("AggregationVideoDataManager", "get aggregationId:" + aggregationId + " list" +
                ".size:" + list.size());
        return list;
    }

    /**
     * The reference is stored as is and replaces any earlier list for the id, so later changes the
     * caller makes to that list show up in getList. The list must not be null, because its size is
     * read for the log first.
     */
    public void setList(String aggregationId, List<AggregationDetailItemBean> list) {
        Logger.d("AggregationVideoDataManager", "set aggregationId:" + aggregationId + " data" +
                ".size:" + list.size());
        listsById.put(aggregationId, list);
    }

    public void removeList(String aggregationId) {
        // Removing an id that is not present does nothing.
        if (listsById.containsKey(aggregationId)) {
            listsById.remove(aggregationId);
        }
    }

    /**
     * Reads currentNum from the last playable item, or returns 0 when none is playable. For
     * example, playable items with currentNum 3, 4 and 5 give 5.
     */
    public int getMaxCursor(String aggregationId) {
        List<AggregationDetailItemBean> list = getPlayableList(aggregationId);
        int maxCursor = 0;
        int size = list.size();
        if (size > 0) {
            AggregationDetailItemBean aggregationDetailItemBean = list.get(size - 1);
            // The result depends on the order of the stored list, because the last position is
            // read and the values are not compared.
            maxCursor = aggregationDetailItemBean.getOnlineVideo() != null ?
                    aggregationDetailItemBean.getOnlineVideo().currentNum : 0;
        }
        Logger.v("AggregationVideoDataManager", "getMaxCursor : " + maxCursor);
        return maxCursor;
    }

    /**
     * Mirrors getMaxCursor but reads the first playable item, so items with currentNum 3, 4 and 5
     * give 3.
     */
    public int getMinCursor(String aggregationId) {
        List<AggregationDetailItemBean> list = getPlayableList(aggregationId);
        int minCursor = 0;
        int size = list.size();
        if (size > 0) {
            AggregationDetailItemBean aggregationDetailItemBean = list.get(0);
            minCursor = aggregationDetailItemBean.getOnlineVideo() != null ?
                    aggregationDetailItemBean.getOnlineVideo().currentNum : 0;
        }
        Logger.v("AggregationVideoDataManager", "getMinCursor : " + minCursor);
        return minCursor;
    }

    // Keeps only non-null items of an aggregation type other than 1 that carry a video.
    public List<AggregationDetailItemBean> getPlayableList(String aggregationId) {
        // The filter runs over a copy from getList, so dropping items never alters the cache, and
        // the kept items stay in their stored order.
        List<AggregationDetailItemBean> list = getList(aggregationId);
        List<AggregationDetailItemBean> playList = new ArrayList<>();
        for (AggregationDetailItemBean itemBean : list) {
            if (itemBean == null) {
                continue;
            }
            if (itemBean.getAggregationType() == 1) {
                continue;
            }

            if (itemBean.getOnlineVideo() != null) {
                playList.add(itemBean);
            }
        }
        return playList;
    }

    /**
     * Null or empty input gives an empty list. Otherwise there is one entry per item, in order. A
     * null video is added as null, and the items themselves must be non-null.
     */
    public List<OnlineVideo> toOnlineVideos(List<AggregationDetailItemBean> itemBeans) {
        List<OnlineVideo> list = new LinkedList<>();
        if (itemBeans == null || itemBeans.size() == 0) {
            return list;
        }

        for (AggregationDetailItemBean itemBean : itemBeans) {
            list.add(itemBean.getOnlineVideo());
        }
        return list;
    }

    /**
     * Null or empty input gives an empty list. Each video is wrapped with type 0, so any wrapped
     * non-null video passes the type-1 check in getPlayableList.
     */
    public List<AggregationDetailItemBean> toDetailItems(List<OnlineVideo> videos) {
        List<AggregationDetailItemBean> list = new LinkedList<>();
        if (videos == null || videos.size() == 0) {
            return list;
        }

        for (OnlineVideo video : videos) {
            AggregationDetailItemBean itemBean = new AggregationDetailItemBean(0, video);
            list.add(itemBean);
        }
        return list;
    }
}

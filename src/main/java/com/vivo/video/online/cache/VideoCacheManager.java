/*
 * Process-wide in-memory store, created lazily, that keeps video lists, current video ids and next
 * refresh counts per string key. Loaders write their list and refresh count after each successful
 * load and read the count back before the next request. All three maps are plain HashMaps with no
 * locking.
 */
package com.vivo.video.online.cache;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCacheManager {
    private static volatile VideoCacheManager instance;
    private HashMap<String, List<OnlineVideo>> videoListsByCategory;
    private HashMap<String, String> videoIdsByCategory;
    private HashMap<String, Integer> refreshCounts;

    private VideoCacheManager() {
        videoListsByCategory = new HashMap<String,List<OnlineVideo>>();
        videoIdsByCategory = new HashMap<String,String>();
        refreshCounts = new HashMap<String,Integer>();
    }

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new list copied from the stored one; a missing key gives an empty list.
     */
    public List<OnlineVideo> getVideoList(String key){
        List<OnlineVideo> list = new ArrayList<OnlineVideo>();
        if(videoListsByCategory.containsKey(key)){
            list.addAll(videoListsByCategory.get(key));
        }
        Logger.debug("ExploreVideoDataManager", "get categoryId:" + key + " list.size:" + list.size());
        return list;
    }

    /**
     * 设置某一页的视频列表
     *
     * @param key      作为list的key值
     * @param dataList list数据
     */
    public void setVideoList(String key, List<OnlineVideo> dataList) {
        Logger.debug("ExploreVideoDataManager", "set categoryId:" + key + " data.size:" + dataList.size());
        videoListsByCategory.put(key, dataList);
    }

    public void setVideoId(String key, String id){
        Logger.debug("ExploreVideoDataManager", "set categoryId:" + key + " videoId:" + id);
        videoIdsByCategory.put(key, id);
    }

    public int getRefreshCount(String key) {
        // -1 means no count was stored, which the loader treats the same as no cache.
        if(!refreshCounts.containsKey(key)){
            return -1;
        }

        return refreshCounts.get(key);
    }

    public void setRefreshCount(int count,String key) {
        refreshCounts.put(key, count);
    }
}

/*
 * Parses and holds the ad resource cache configuration. fromJson walks a JSON object keyed by
 * position id and builds one ResourceCache per key, each with its own update time and a list of
 * AdResource entries carrying media ids, priority, type, url and TargetTime start/end pairs.
 * getResourceList then looks up one position's list. Parsing uses the strict org.json getters, so
 * a missing key or a wrong type throws JSONException and no config is returned.
 */
package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告缓存配置的数据model类
 */
public class AdCacheConfig {

    private String lastUpdateTime;

    private Map<String, ResourceCache> resourceCaches;

    /**
     * Returns null for an empty id, when no map is set or the map is empty, and when the position
     * has no entry. Otherwise it returns the stored list itself, not a copy, so callers see and
     * make changes to the cached data.
     */
    public List<AdResource> getResourceList(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            return null;
        }
        Map<String, ResourceCache> resourceCacheMap = getResourceCaches();
        if (resourceCacheMap == null || resourceCacheMap.isEmpty()) {
            return null;
        }
        ResourceCache cache = resourceCacheMap.get(positionId);
        if (cache == null) {
            return null;
        }
        return cache.getAdResources();
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Map<String, ResourceCache> getResourceCaches() {
        return resourceCaches;
    }

    public void setResourceCaches(Map<String, ResourceCache> resourceCaches) {
        this.resourceCaches = resourceCaches;
    }

    /**
     * Each key of resourceCaches is a position id; for example, a resourceCaches object holding
     * only p1 with lastUpdateTime t1 and an empty adResources array yields a map with one entry,
     * p1, holding an empty resource list.
     */
    public static AdCacheConfig fromJson(JSONObject configJson) throws JSONException {
        AdCacheConfig cacheConfig = new AdCacheConfig();
        String lastUpdateTime = configJson.getString("lastUpdateTime");
        JSONObject resourceCachesJson = configJson.getJSONObject("resourceCaches");

        Iterator<String> iterator = resourceCachesJson.keys();

        Map<String, ResourceCache> resourceCacheMap = new HashMap<>();
        while (iterator.hasNext()) {
            ResourceCache resourceCache = new ResourceCache();
            String positionId = iterator.next();

            JSONObject resourceCacheJson = resourceCachesJson.getJSONObject(positionId);
            String oneResourceLastUpdateTime = resourceCacheJson.getString("lastUpdateTime");

            List<AdResource> adResources = new ArrayList<>();
            // getJSONArray throws when adResources is missing or not an array; an empty array
            // leaves this position with an empty, non-null list.
            JSONArray adResourcesJson = resourceCacheJson.getJSONArray("adResources");
            if (adResourcesJson != null && adResourcesJson.length() > 0) {
                for (int j = 0; j < adResourcesJson.length(); j++) {

                    AdResource adResource = new AdResource();
                    JSONObject resourceJson = adResourcesJson.getJSONObject(j);

                    String mediaId = resourceJson.getString("mediaId");
                    String mediaUuid = resourceJson.getString("mediaUuid");
                    String priority = resourceJson.getString("priority");
                    // Every resource must carry a targetTimes array, even an empty one, or the
                    // whole parse fails.
                    JSONArray targetTimesJson = resourceJson.getJSONArray("targetTimes");

                    List<TargetTime> targetTimes = new ArrayList<>();
                    if (targetTimesJson != null && targetTimesJson.length() > 0) {
                        for (int k = 0; k < targetTimesJson.length(); k++) {
                            JSONObject targetTimeJson = targetTimesJson.getJSONObject(k);
                            // getLong also accepts a numeric string and throws when the value
                            // cannot be coerced to a long.
                            long start = targetTimeJson.getLong("start");
                            long end = targetTimeJson.getLong("end");
                            TargetTime targetTime = new TargetTime();
                            targetTime.setStart(start);
                            targetTime.setEnd(end);
                            targetTimes.add(targetTime);
                        }
                    }
                    // Type and priority stay strings exactly as sent; getString turns a JSON
                    // number into its string form.
                    String type = resourceJson.getString("type");
                    String url = resourceJson.getString("url");

                    adResource.setMediaId(mediaId);
                    adResource.setMediaUuid(mediaUuid);
                    adResource.setPriority(priority);
                    adResource.setTargetTimes(targetTimes);
                    adResource.setType(type);
                    adResource.setUrl(url);

                    adResources.add(adResource);
                }
            }
            resourceCache.setLastUpdateTime(oneResourceLastUpdateTime);
            resourceCache.setAdResources(adResources);
            resourceCacheMap.put(positionId, resourceCache);
        }
        // The outer lastUpdateTime is read first but stored only here, after every position has
        // parsed, so a failure part-way leaves no half-built config to return.
        cacheConfig.setLastUpdateTime(lastUpdateTime);
        cacheConfig.setResourceCaches(resourceCacheMap);

        return cacheConfig;
    }

    /**
     * One position's entry: its own update time and its resource list, of which only the list can
     * be read back.
     */
    public static class ResourceCache {
        private String lastUpdateTime;
        private List<AdResource> adResources;

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public List<AdResource> getAdResources() {
            return adResources;
        }

        public void setAdResources(List<AdResource> adResources) {
            this.adResources = adResources;
        }
    }

    /**
     * One cached media item; of its fields, only url has a getter.
     */
    public static class AdResource {
        private String mediaId;
        private String mediaUuid;
        private String priority;
        private List<TargetTime> targetTimes;
        private String type;
        private String url;

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaUuid(String mediaUuid) {
            this.mediaUuid = mediaUuid;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public void setTargetTimes(List<TargetTime> targetTimes) {
            this.targetTimes = targetTimes;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A start/end pair from a resource's targetTimes array, kept as longs.
     */
    public static class TargetTime {
        private long start;
        private long end;

        public void setStart(long start) {
            this.start = start;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }
}

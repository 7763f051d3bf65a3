/*
 * Plain holder for one ad configuration entry, filled either by the six-argument constructor or
 * field by field after the empty one.
 */
package com.vivo.video.postads.model;

/**
 * Description: Ad configuration
 */
public class PostAdsConfig {
    public String key;
    public int minDuration;
    public int maxDuration;
    public long delayMillis;
    public int count;
    public boolean enabled;
    public boolean visible;

    /**
     * frequency is stored in delayMillis and position in count; visible is not set here and stays
     * false.
     */
    public PostAdsConfig(String key, int min, int max, long frequency, int position, boolean enabled) {
        this.key = key;
        this.minDuration = min;
        this.maxDuration = max;
        this.delayMillis = frequency;
        this.count = position;
        this.enabled = enabled;
    }

    public PostAdsConfig() {

    }
}

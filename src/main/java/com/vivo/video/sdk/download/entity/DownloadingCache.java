/*
 * Plain entity holding one string token, which DownloadingCacheDao stores as the primary key.
 */
package com.vivo.video.sdk.download.entity;

public class DownloadingCache {
    public String token;

    public DownloadingCache(String token) {
        this.token = token;
    }

    public DownloadingCache() {
    }

    public String getToken() {
        return this.token;
    }
}

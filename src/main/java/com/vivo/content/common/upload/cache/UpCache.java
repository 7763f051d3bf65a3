/*
 * Contract for a url-keyed record store, its loading and its retrying.
 */
package com.vivo.content.common.upload.cache;

public interface UpCache<T> {
    void put(String url, T entry);
    void remove(String url);
    T get(String url);
    void initialize();
    void uploadFailedRequests();
}

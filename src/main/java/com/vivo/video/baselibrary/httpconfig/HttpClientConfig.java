/*
 * Holds the OkHttp client configuration as a single instance, created when getInstance is first
 * called, and applies it to a builder through configure.
 */
package com.vivo.video.baselibrary.httpconfig;

import okhttp3.OkHttpClient;

/**
 * http请求参数配置，对 httpClient 进行配置
 */
public class HttpClientConfig {


    private HttpClientConfig() {
    }

    public static HttpClientConfig getInstance() {
        return InstanceHolder.instance;
    }

    public void configure(OkHttpClient.Builder builder) {

    }


    private static class InstanceHolder {
        private static final HttpClientConfig instance = new HttpClientConfig();
    }
}

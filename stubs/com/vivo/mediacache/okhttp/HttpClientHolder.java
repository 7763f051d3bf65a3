/* Stand-in for the media cache SDK's shared OkHttp client holder: one client that the
 * request controls derive their builders from. */
package com.vivo.mediacache.okhttp;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    private HttpClientHolder() {
    }

    public enum ClientInstance {
        INSTANCE;

        public final OkHttpClient okHttpClient = new OkHttpClient();
    }
}

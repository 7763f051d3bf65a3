/*
 * Holds one process-wide OkHttpClient built by init with the failover interceptor. Around it, the
 * class offers enqueueing, cancelling queued calls by tag, and forwarding errors to a registered
 * callback. init must run first, because it sets appContext, which MultiActPrefs reads on first
 * use, and client, which the other methods dereference.
 */
package com.vivo.content.base.network.multiact;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;


import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.vivo.content.base.network.callback.BaseCallback;

/**
 * okHttp客户端封装对象
 */
public class NetworkClient {
    public static Context appContext;
    static String appId;
    private static OkHttpClient client;
    private static ErrorCallback listener;

    public static void init(@NonNull Context context, String appId, boolean isBrowser, ErrorCallback listener) {
        // Prefers the application context so the static field holds the app-wide one, and falls
        // back to the given context when that returns null.
        Context app = context.getApplicationContext();
        if (app == null) {
            appContext = context;
        } else {
            appContext = app;
        }
        NetworkClient.appId = appId;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 100L * 1024L * 1024L gives a 104857600-byte response cache in the "okcache" folder under
        // the app cache directory.
        File okcache = new File(context.getCacheDir(), "okcache");
        builder.connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .cache(new Cache(okcache, 100L * 1024L * 1024L))
                // 添加多域名倒换拦截器
                .addInterceptor(new MultiActInterceptor());

        // Only in browser mode are the socket factory and trust manager from SslSocketHelper used;
        // otherwise OkHttp's defaults apply.
        if (isBrowser) {
            // 使用自定义的SSL配置
            builder.sslSocketFactory(SslSocketHelper.getSocketFactory(), SslSocketHelper.getTrustManager());
        }

        client = builder.build();
        NetworkClient.listener = listener;
    }

    public static Call enqueue(Request request, BaseCallback callback) {
        // Each call runs asynchronously with the OkHttp callback built by
        // BaseCallback.createCallback, and the returned Call lets the caller cancel it.
        Call call = client.newCall(request);
        call.enqueue(callback.createCallback());
        return call;
    }

    /**
     * 取消Tag为tag的正在Dispatcher中等待执行的任务
     */
    static void cancelByTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Only calls still waiting in the dispatcher queue are cancelled, and running calls are
        // left alone. Tags are matched with equals.
        List<Call> waitingCallList = client.dispatcher().queuedCalls();
        if (waitingCallList != null && waitingCallList.size() > 0) {
            for (Call call : waitingCallList) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static void notifyError(String url, long err) {
        // Errors are dropped when init was given no listener.
        if (listener != null) {
            listener.onError(url, err);
        }
    }

    public interface ErrorCallback {
        void onError(String url, long err);
    }
}

/*
 * Sends report requests through a Volley queue and keeps failed ones in an UpCache keyed by
 * request URL, so they can be resent later. init must run before any upload, because it sets the
 * context, builds the record store and starts the queue that every upload method uses. Each
 * success removes the URL's record. Each failure creates or updates the record until the
 * configured keep time runs out or the server answered with 2xx or 3xx. retryFailedUploads hands
 * resending to the store, but only after queue startup has enabled it in the main process.
 */
package com.vivo.content.common.upload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.upload.cache.DefaultUpCache;
import com.vivo.content.common.upload.cache.UpCache;
import com.vivo.content.common.config.CacheConfig;
import com.vivo.content.common.config.DefaultCacheConfig;
import com.vivo.content.common.config.NoExpiryCacheConfig;

import java.io.File;
import java.util.Map;

/**
 * 上报库，失败的上报会写入本地缓存
 */
public class StrictUploader {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile StrictUploader instance;

    /**
     * Set on Volley's cache thread during queue startup and read by callers of retryFailedUploads
     * on other threads.
     */
    private volatile boolean enabled;
    private RequestQueue requestQueue;
    private UpCache<UploadRecord> recordStore;
    private Context appContext;

    public static StrictUploader getInstance() {
        if (instance == null) {
            synchronized (StrictUploader.class) {
                if (instance == null) {
                    instance = new StrictUploader();
                }
            }
        }
        return instance;
    }

    private StrictUploader() {
    }

    /**
     * The application context is preferred so the singleton does not keep a shorter-lived context
     * alive. The record store is built before the queue because queue startup uses it.
     */
    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            this.appContext = applicationContext;
        } else {
            this.appContext = context;
        }
        initCacheDir();
        initRequestQueue();
    }

    /**
     * Tries the directory from getAppFileDir2, then the app's external files dir "st", then a
     * folder under external storage, taking the first one available.
     */
    private void initCacheDir() {
        File parent = null;
        String appFileDir2 = UploaderFileUtils.getAppFileDir2(this.appContext, "st");
        if (!TextUtils.isEmpty(appFileDir2))
            parent = new File(appFileDir2);
        if (parent == null) {
            parent = this.appContext.getExternalFilesDir("st");
        }
        if (parent == null) {
            parent = new File(Environment.getExternalStorageDirectory(), "/.vivoBrowser/uploader");
        }
        recordStore = new DefaultUpCache(parent);
    }

    /**
     * The null check keeps a repeated init from starting a second queue.
     */
    private void initRequestQueue() {
        if (requestQueue == null) {
            BasicNetwork basicNetwork = new BasicNetwork(new HurlStack());
            // NoCache is subclassed only to hook initialize, which Volley's cache thread calls
            // once the queue starts.
            requestQueue = new RequestQueue(new NoCache() {
                @Override
                public void initialize() {
                    // In other processes enabled stays false, so requests still go out but stored
                    // failures are never resent from there.
                    if (UploaderUtils.isMainProcess(appContext)) {
                        // Enabled first: initialize ends by calling retryFailedUploads.
                        enabled = true;
                        recordStore.initialize();
                    }
                }
            }, basicNetwork);
            requestQueue.start();
        }
    }

    public void upload(String url) {
        upload(url, new DefaultCacheConfig());
    }

    public void upload(String url, CacheConfig config) {
        uploadGet(url, config, null);
    }

    /**
     * An empty URL throws. The URL with params appended is both the request target and the cache
     * key, and a null config falls back to NoExpiryCacheConfig.
     */
    public void uploadGet(final String url, CacheConfig config, final Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("report url can not be null");
        }

        final String upUrl;
        if (params != null) {
            upUrl = UploaderUtils.appendParams(url, params);
        } else {
            upUrl = url;
        }
        LogUtils2.logUrl("Uploader.StrictUploader", "get: url", url);
        if (config == null) {
            config = new NoExpiryCacheConfig();
        }
        final CacheConfig finalConfig = config;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, upUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                onUploadSuccess(upUrl);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUploadFailure(upUrl, params, Request.Method.GET, finalConfig, error);
            }
        });
        // The config's timeout, retry count and backoff ratio drive Volley's own retries before
        // the failure handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(config.getTimeout(), config.getCount(),
                config.getRatio()));
        requestQueue.add(stringRequest);
    }

    /**
     * Params travel as a form body, so the cache key is the bare URL and posts to one URL with
     * different params share a single record.
     */
    public void uploadPost(final String url, CacheConfig config, final Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("report url can not be null");
        }

        LogUtils2.logUrl("Uploader.StrictUploader", "get: url", url);
        if (config == null) {
            config = new NoExpiryCacheConfig();
        }
        final CacheConfig finalConfig = config;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                onUploadSuccess(url);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUploadFailure(url, params, Request.Method.POST, finalConfig, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(config.getTimeout(), config.getCount(),
                config.getRatio()));
        requestQueue.add(stringRequest);
    }

    /**
     * Does nothing until startup has enabled uploading, or while no network is connected.
     */
    public void retryFailedUploads() {
        if (!enabled || !UploaderUtils.isNetworkConnected(appContext)) {
            return;
        }

        recordStore.uploadFailedRequests();
    }

    private void onUploadSuccess(String url) {
        if (recordStore.get(url) != null) {
            recordStore.remove(url);
        }
        LogUtils2.logUrl("Uploader.StrictUploader", "perform upload success", url);
    }

    /**
     * A non-positive keep time means failures are never stored, and any existing record is
     * dropped.
     */
    private void onUploadFailure(String url, Map<String, String> params, int requestMethod, CacheConfig config, VolleyError error) {
        if (config.getExpiryMillis() <= 0) {
            recordStore.remove(url);
            return;
        }

        // Errors without an HTTP response skip this check and go on to be stored.
        if (error != null && error.networkResponse != null) {
            int statusCode = error.networkResponse.statusCode;
            LogUtils2.debug("Uploader.StrictUploader", "statusCode " + statusCode);
            if (statusCode >= 200 && statusCode < 400) {
                // 2xx 和 3xx 视为已送达，不再重发
                recordStore.remove(url);
                return;
            }
        }

        UploadRecord uploadRecord = recordStore.get(url);
        // Elapsed time is counted from the first failure: with failTime 1000 and maxKeepTime
        // 60000, a failure at 61000 removes the record. Math.abs makes a clock set backwards count
        // as elapsed too.
        if (uploadRecord != null && Math.abs(System.currentTimeMillis() - uploadRecord.failTime) >= uploadRecord.maxKeepTime) {
            // 最大尝试时间已到，则不再尝试上报
            recordStore.remove(url);
            return;
        }

        // The record is rebuilt on each failure: the try count grows by one and failTime keeps the
        // first failure, while the retry settings come from the current config.
        UploadRecord upDat = new UploadRecord();
        if (uploadRecord != null) {// update
            LogUtils2.logUrl("Uploader.StrictUploader", "upload error ! update cache", url);
            upDat.totalTryNum = uploadRecord.totalTryNum + 1;
            upDat.failTime = uploadRecord.failTime;
        } else {// create
            LogUtils2.logUrl("Uploader.StrictUploader", "upload error ! put cache", url);
            upDat.totalTryNum = 1;
            upDat.failTime = System.currentTimeMillis();
        }
        upDat.url = url;
        upDat.requestType = requestMethod;
        upDat.params = params;
        upDat.maxKeepTime = config.getExpiryMillis();
        upDat.maxTryNum = config.getCount();
        upDat.backoffMult = config.getRatio();
        upDat.timeOutMs = config.getTimeout();
        recordStore.put(url, upDat);
        LogUtils2.logUrl("Uploader.StrictUploader", "perform upload faulure", url);
    }
}

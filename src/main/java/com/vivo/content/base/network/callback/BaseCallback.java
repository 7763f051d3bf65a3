/*
 * Wraps OkHttp's Callback so that results and errors reach the main thread. Subclasses supply an
 * OkCallback through createCallback. OkHttp calls its final onFailure and onResponse, which pass
 * the outcome to handleFailure or handleResponse. Those in turn call postResult or postError,
 * which run onResult or onError on the main looper. Before each transport failure is passed on, a
 * per-host failure count and window start are updated in MultiActPrefs.
 */
package com.vivo.content.base.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.network.multiact.MultiActPrefs;
import com.vivo.content.base.network.multiact.NetworkClient;
import com.vivo.content.base.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseCallback<T> implements ResultListener<T> {
    /**
     * Built with the main looper when the instance is created, so every posted onResult, onError
     * or onCodeError runs on the main thread, whatever thread OkHttp used.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Gives the object handed to OkHttp. The subclasses shown return the same field on every call,
     * so one listener instance shares one OkCallback.
     */
    public abstract OkCallback createCallback();

    /**
     * Does nothing by default. Override it to see transport, HTTP-status or parse errors.
     */
    public void onError(IOException e) {

    }

    public void postError(final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        });
    }

    public void postResult(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    /**
     * The constructor and the two abstract hooks are package-private, so only classes in this
     * package can extend it. The public entry points are final, so the counting and body-closing
     * steps always run.
     */
    public static abstract class OkCallback implements Callback {
        OkCallback() {
        }

        abstract void handleResponse(Call call, Response response);

        abstract void handleFailure(IOException e);

        @Override
        public final void onFailure(Call call, IOException e) {
            // Failures are only counted when NetworkUtils reports the network available. The keys
            // are suffixed with the host, so each host keeps its own count and window start.
            if (NetworkUtils.isNetworkAvailable(NetworkClient.appContext) && call.request() != null) {
                HttpUrl httpUrl = call.request().url();
                String host = "";
                if (httpUrl != null) {
                    host = httpUrl.host();
                }
                // Locks MultiActPrefs.class so that two failing calls cannot both read the same
                // count and each write count + 1.
                synchronized (MultiActPrefs.class) {
                    int failTimes = MultiActPrefs.prefs.getInt("key_failure_num" + host, 0);
                    int maxTimes = MultiActPrefs.prefs.getInt("key_time_threshold", 0);
                    long failureStartTime = MultiActPrefs.prefs.getLong("key_error_time" + host, 0L);
                    long failureEndTime = System.currentTimeMillis();
                    // The window start moves only when it resets, so it is a fixed window, not a
                    // sliding one. Example with a threshold of 60000: start at 1000 and a failure
                    // at 30000 gives 29000 ≤ 60000, so the count rises. A failure at 70000 gives
                    // 69000 > 60000, so the start becomes 70000 and the count becomes 1.
                    if (failureEndTime - failureStartTime > maxTimes) {
                        // 超过时间阈值的error不计入，重新开始计数
                        MultiActPrefs.prefs.putLong2("key_error_time" + host, failureEndTime);
                        failTimes = 1;
                    } else {
                        failTimes++;
                    }

                    LogUtils2.logUrl("BaseOkCallback", "failure time: " + failTimes, host);
                    MultiActPrefs.prefs.putInt2("key_failure_num" + host, failTimes);
                }
            }
            // Runs after the bookkeeping whether or not it counted, so subclasses always hear of
            // the failure.
            handleFailure(e);
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            try {
                // A non-2xx status or a null body is reported through handleFailure with the
                // response in the message. It does not touch the per-host failure counters.
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(new IOException("Unexpected code " + response));
                } else {
                    handleResponse(call, response);
                }
            } finally {
                // The finally block closes the body once handleResponse returns. Any
                // handleResponse must therefore read the body synchronously and not keep it for
                // later.
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            }
        }
    }

    public void handleBadResponse(Response response, Exception e) {
        // 5 * 1024 * 1024 is 5,242,880 bytes. OkHttp gives -1 for an unknown length, so bodies of
        // unknown size are never reported here.
        if (response != null && response.body() != null && response.body().contentLength() > 5 * 1024 * 1024) {
            NetworkClient.notifyError(response.request().url().toString(), response.body().contentLength());
        }
        String errorMsg = e.getMessage();
        // The message is the prefix followed directly by e's message. A null message becomes the
        // text "null".
        postError(new IOException("Bad Response body of Bytes" + errorMsg));
    }
}

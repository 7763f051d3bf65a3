/*
 * Runs HTTP requests that produce a typed result. doRequest adds device and app parameters to the
 * caller's map and refuses to send until SecurityKeyManager has a cipher. It then sends on
 * AsyncTaskExecutor through requestWithRetry. Each attempt builds an HttpResult, parses a 200 body
 * with the given ResponseParser and maps parse failures to result codes. deliverResponse posts one
 * result per request to the main thread, where code 200 goes to onSuccess and anything else to
 * onFailure.
 */
package com.vivo.pointsdk.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.vivo.analytics.util.LogUtil;
import com.vivo.pointsdk.net.base.BaseDataLoader;
import com.vivo.pointsdk.net.base.HttpCallback;
import com.vivo.pointsdk.net.base.HttpConnect;
import com.vivo.pointsdk.net.base.HttpResult;
import com.vivo.pointsdk.net.base.ResponseParser;
import com.vivo.pointsdk.net.base.ServerException;
import com.vivo.pointsdk.util.AsyncTaskExecutor;
import com.vivo.pointsdk.util.DeviceUtils;
import com.vivo.pointsdk.util.Logger;
import com.vivo.pointsdk.util.SystemPropertyUtils;
import com.vivo.pointsdk.util.Task;

import org.json.JSONException;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class NetDataLoader<T> extends BaseDataLoader<T> {

    /**
     * Built from the context's main looper, so callbacks run on the UI thread whichever worker
     * thread finished the request.
     */
    private Handler mainHandler;

    public NetDataLoader(Context context) {
        super(context);
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Returns the result at once. The callback runs later on the main thread, and a null callback
     * just drops it.
     */
    final HttpResult<T> deliverResponse(final String url, final ResultCallback<T> callback,
                                        final HttpResult<T> result) {
        final int code = result.getCode();
        mainHandler.post(new Task() {
            @Override
            public void run() {
                if (callback != null) {
                    if (code == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result);
                    }
                }
            }
        });
        return result;
    }

    /**
     * 添加公参数据到请求参数中
     *
     * @param context 上下文环境，用于获取imei、oaid等参数
     * @param params  需要添加公参的请求参数
     */
    public static void addCommonParams(Context context, HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        String device = DeviceUtils.getDeviceId(context);
        String type = SystemPropertyUtils.getDeviceName();
        params.put("imei", device);
        // The oaid, vaid and aaid identifiers are added only on API level 29 and above; below that
        // only imei identifies the device.
        if (Build.VERSION.SDK_INT > 28) {
            params.put("oaid", DeviceUtils.getOaid(context));
            params.put("vaid", DeviceUtils.getVaid(context));
            params.put("aaid", DeviceUtils.getAaid(context));
        }
        params.put("appVersion", SystemPropertyUtils.getVersionCode(context));
        params.put("appVersionName", SystemPropertyUtils.getVersionName(context));
        params.put("adrVerName", String.valueOf(Build.VERSION.SDK_INT));
        params.put("av", Build.VERSION.RELEASE);
        params.put("e", DeviceUtils.getStorageCid(context));
        params.put("model", type);
    }

    private void requestWithRetry(RetryAction action, int retryNum) {
        if (action == null) {
            return;
        }
        // Fewer than one attempt is raised to one, so a retryNum of 0 or -3 still makes a single
        // attempt.
        int actualRetryNum = retryNum < 1 ? 1 : retryNum;
        boolean result = false;
        // Stops at the first attempt that returns true; with retryNum 3 and failures on the first
        // two, the third attempt is the last.
        for (int i = 0; i < actualRetryNum && !result; i++) {
            try {
                result = action.attempt();
                if (!result && i < actualRetryNum - 1) {
                    Logger.debug("NetDataLoader", "network request failed. retry immediately");
                }
            } catch (Throwable t) {
                LogUtil.e("NetDataLoader", "requestWithRetry: throwable catched", t);
            }
        }
    }

    /**
     * 设置了重试机制的请求方法
     *
     * @param url         请求url
     * @param params      参数
     * @param parser      结果返回解析器
     * @param callback    回调
     * @param timeout     请求超时时间
     * @param retryActual 当前请求重试次数
     */
    private void doRequest(final String url, HashMap<String, String> params,
                           final ResponseParser<T> parser, final ResultCallback<T> callback,
                           final int timeout, final int retryActual) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is modified in place, and common parameters overwrite any caller values
        // under the same keys.
        addCommonParams(context, params);
        // Without a cipher no request is sent, and code 211 is delivered, which reaches onFailure.
        if (!SecurityKeyManager.isInitialized()) {
            final HttpResult<T> result = new HttpResult<>();
            result.setUrl(url);
            result.setException(new Exception("security no init"));
            result.setCode(211);
            deliverResponse(url, callback, result);
            return;
        }
        final HttpConnect connect = new HttpConnect(context,
                null, null, params, url, timeout);
        AsyncTaskExecutor.execute(new Task() {
            @Override
            public void run() {
                // One-element arrays let the anonymous classes update the count and flag, since
                // captured locals must be effectively final.
                final int[] attemptCount = {0};
                requestWithRetry(new RetryAction() {
                    @Override
                    public boolean attempt() {
                        attemptCount[0]++;
                        // 结果反馈
                        final boolean[] backResult = {true};
                        connect.send(new HttpCallback() {
                            @Override
                            public void onResponse(HttpConnect conn, Object tag, int code, String result) {
                                final HttpResult<T> InfoResult = new HttpResult<>();
                                InfoResult.setUrl(url);
                                myself:
                                {
                                    // Only a non-200 HTTP status marks the attempt failed and
                                    // leads to a retry. Parse failures below keep backResult true
                                    // and are delivered without retrying.
                                    if (code != HttpURLConnection.HTTP_OK) {
                                        backResult[0] = false;
                                        InfoResult.setCode(code);
                                        break myself;
                                    }
                                    try {
                                        InfoResult.setMessage(result);
                                        if (parser != null) {
                                            // parse throws ServerException when the body's code
                                            // field is missing or not 0, and that code becomes the
                                            // result code.
                                            InfoResult.setData(parser.parse(result));
                                        }
                                        InfoResult.setCode(HttpURLConnection.HTTP_OK);
                                    } catch (ServerException e) {
                                        InfoResult.setException(e);
                                        InfoResult.setCode(e.getCode());
                                    } catch (JSONException | JsonSyntaxException e) {
                                        InfoResult.setException(e);
                                        // Malformed JSON is reported as code 209, so the callback
                                        // sees onFailure.
                                        InfoResult.setCode(209);
                                    }
                                }

                                // Only a successful attempt or the last attempt is delivered, so
                                // the callback sees one result per request.
                                if (backResult[0] || attemptCount[0] >= retryActual) {
                                    // With retryActual 2 and two 500 responses, the first is
                                    // dropped at count 1 and the second is delivered at count 2.
                                    // With retryActual 0, count 1 already meets it, so the first
                                    // result is delivered.
                                    deliverResponse(url, callback, InfoResult);
                                }
                            }
                        });
                        // requestWithRetry sees a failure here only if send has run onResponse by
                        // the time it returns; otherwise the initial true ends the loop.
                        return backResult[0];
                    }
                }, retryActual);
            }
        });
    }

    @Override
    protected void doLoad(String url, HashMap<String, String> params,
                          ResponseParser<T> parser, ResultCallback<T> callback, int timeout, int retryIfFail) {
        // retryIfFail is used as the total number of attempts, not as extra attempts after the
        // first.
        doRequest(url, params, parser, callback, timeout, retryIfFail);
    }

    interface RetryAction {
        boolean attempt();
    }
}

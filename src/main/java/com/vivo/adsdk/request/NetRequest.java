/*
 * Base class for an HTTP request that yields a typed result, configured through chained setters
 * and run either on the calling thread (call, executeSync) or through RequestExecutor (submit).
 * call checks the network, runs the beforeExecute hook, builds the URL from url and params, lets
 * processUrl rewrite it, then hands it to doRequest. doRequest opens the connection, writes a
 * form-style body for POST and passes the status, body stream and flattened headers to the
 * subclass's parseResponse. Failures become ErrorInfo codes, which call forwards to the listener.
 */
package com.vivo.adsdk.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.request.http.ConnectionFactory;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Comparable is raw, so compareTo casts its argument to NetRequest and orders requests by
 * priority; Callable lets an executor run call() directly.
 */
public abstract class NetRequest<T> implements Comparable, Callable<T> {

    private String url;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;
    protected ResponseListener<T> listener;
    private HttpMethod method = HttpMethod.GET;
    private int retryTimes = 1;
    private boolean doOutput = false;
    private boolean doInput = true;
    /**
     * Both timeouts are in milliseconds and go straight to HttpURLConnection, so 20000 means 20
     * seconds for connecting and again for reads.
     */
    private int connectTimeout = 20000;
    private int readTimeout = 20000;
    private int priority = 0;

    public String getUrl() {
        return url;
    }

    /**
     * Returns what UrlParams.appendParams builds from the raw url and the params, substituting an
     * empty map when no params were added so the helper is never given null.
     */
    public String buildUrl() {
        HashMap<String, String> params = getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        return UrlParams.appendParams(getUrl(), params);
    }

    public NetRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Restores only the method and the input/output flags; url, params, headers, listener,
     * timeouts, retry count and priority keep their values.
     */
    public NetRequest<T> reset() {
        method = HttpMethod.GET;
        doOutput = false;
        doInput = true;
        return this;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Creates the map on first use and copies entries in, so a key added again overwrites its
     * earlier value; a null argument fails inside putAll.
     */
    public NetRequest<T> addParams(HashMap<String, String> params) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.putAll(params);
        return this;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public NetRequest<T> setListener(ResponseListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Subclasses turn the status code, body stream and first-value headers into T; doRequest
     * closes the stream afterwards, and an ErrorInfo thrown here reaches the listener with its own
     * code.
     */
    public abstract T parseResponse(int responseCode, InputStream inputStream, Map<String, String> headers)
            throws ErrorInfo;

    public NetRequest<T> setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public NetRequest<T> setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public NetRequest<T> setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public NetRequest<T> setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Runs call() on the calling thread and turns any exception that escapes it into null, so null
     * can mean either a failure or a null parse result.
     */
    public T executeSync() {
        try {
            return call();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Performs one HTTP exchange; every failure leaves as an ErrorInfo, and the finally block
     * releases the streams and the connection whether or not parsing succeeded.
     */
    protected T doRequest(String url) throws ErrorInfo {

        InputStream inputStream = null;
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        BufferedOutputStream outputStreamWriter = null;
        T result = null;
        try {

            conn = ConnectionFactory.openConnection(new URL(url));

            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            ConnectionFactory.addHeaders(getHeaders(), conn);
            ConnectionFactory.addHeaders(CommonHeaders.getInstance().getHeaders(), conn);

            conn.setUseCaches(false);
            conn.setDoInput(doInput);
            conn.setDoOutput(doOutput);
            conn.setRequestMethod(method.getMethodName());
            // For POST, the params are encoded into a form-style query string and written as the
            // request body before connect().
            if (method == HttpMethod.POST) {
                Uri.Builder builder = new Uri.Builder();

                HashMap<String, String> params = getParams();
                if (params == null) {
                    params = new HashMap<>();
                }

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    // Entries whose key or value is null or empty are dropped, so {a=1, b=""}
                    // sends only a=1.
                    if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
                        continue;
                    }
                    AdsdkLog.logDebug("Request", "orignal data:  lenght: " + v.length() + " value： " + v);
                    try {
                        k = URLEncoder.encode(k, "UTF-8");
                        v = URLEncoder.encode(v, "UTF-8");

                        AdsdkLog.logDebug("Request", "utf encode data:  lenght: " + v.length());
                    } catch (IOException e) {
                        AdsdkLog.logDebug("Request", "doRequest error:" + e.getMessage());
                        throw new ErrorInfo(-1);
                    }
                    builder.appendQueryParameter(k, v);
                }
                String paramsStr = builder.build().getEncodedQuery();
                // Fixed-length streaming mode has to be set before getOutputStream(), and it
                // declares the body length up front.
                conn.setFixedLengthStreamingMode(paramsStr.getBytes().length);
                outputStream = conn.getOutputStream();
                outputStreamWriter = new BufferedOutputStream(outputStream);
                outputStreamWriter.write(paramsStr.getBytes("utf-8"));
                outputStreamWriter.flush();
            }

            // Subclass hook that receives the connection after the standard settings and any POST
            // body, just before connect().
            configureConnection(conn);

            conn.connect();

            Map<String, String> resHeaders = flattenHeaders(conn.getHeaderFields());

            int responseCode = conn.getResponseCode();
            AdsdkLog.logInfo("Request", "execute: responseCode " + responseCode);
            inputStream = conn.getInputStream();

            result = parseResponse(responseCode, inputStream, resHeaders);
        } catch (ErrorInfo e) {

            // Errors already expressed as ErrorInfo, including those from parseResponse and from
            // encoding, pass through without being remapped to 101.
            throw e;
        } catch (SocketTimeoutException e) {

            // Connect and read timeouts both map to error code 107; this catch and the
            // EOFException one must come before the IOException catch because both are IOException
            // subclasses.
            throw new ErrorInfo(107);
        } catch (EOFException e) {

            AdsdkLog.logDebug("Request", "execute: EOFException " + e.getMessage());
            throw new ErrorInfo(101);
        } catch (IOException e) {

            AdsdkLog.logDebug("Request", "execute: IOException " + e.getMessage());

            throw new ErrorInfo(101);
        } catch (Exception e) {

            AdsdkLog.logDebug("Request", "execute: Exception " + e.getMessage());
            // Runtime failures, including any thrown by parseResponse, also become error code 101.
            throw new ErrorInfo(101);
        } finally {

            // An unexpected failure while releasing stops the remaining cleanup and is only logged
            try {
                if (null != outputStreamWriter) {
                    try {
                        // Each close swallows its own IOException, so one failing stream does not
                        // stop the others from being closed or the connection from being
                        // disconnected.
                        outputStreamWriter.close();
                    } catch (IOException e) {
                    }
                }

                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }

                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                AdsdkLog.logDebug("Request", "execute: Exception " + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Queues this request on the shared RequestExecutor together with the current listener and
     * returns the executor's Future.
     */
    public Future<T> submit() {
        return RequestExecutor.getInstance().submit(this, listener);
    }

    /**
     * Keeps only the first value of each header and skips the null key, which HttpURLConnection
     * uses for the status line; e.g. {null=[HTTP/1.1 200 OK], Set-Cookie=[a, b]} becomes
     * {Set-Cookie=a}. A null or empty input yields a new empty map.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        if (headers == null || headers.size() <= 0) {
            return new HashMap<>();
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }

            List<String> value = entry.getValue();
            result.put(entry.getKey(), value.get(0));
        }
        return result;
    }

    protected void configureConnection(URLConnection url) {

    }

    /**
     * Returns this priority minus the other's, e.g. 1 against 5 gives -4, so the smaller priority
     * value orders first.
     */
    public int compareByPriority(NetRequest another) {
        return priority - another.priority;
    }

    /**
     * Identity by default; call() passes the built URL through here before doRequest, which lets
     * subclasses rewrite it.
     */
    public String processUrl(String url) {
        return url;
    }

    @Override
    public int compareTo(Object o) {
        return compareByPriority((NetRequest) o);
    }

    /**
     * Runs in call() after the network check and before the URL is built; empty by default.
     */
    protected void beforeExecute() {

    }

    @Override
    public T call() throws Exception {
        long startTime = System.currentTimeMillis();
        boolean available = isNetworkAvailable(AdEnvInitializer.getContext());

        // A true result here means getNetworkType returned 0, so the request ends with error code
        // 101 before beforeExecute runs or any connection is opened.
        if (available) {
            if (null != listener) {
                long spendTime = System.currentTimeMillis() - startTime;
                listener.onFailure(101, spendTime);
            }
            return null;
        }

        beforeExecute();

        String realUrl = buildUrl();
        realUrl = processUrl(realUrl);
        try {
            // An ErrorInfo from doRequest goes to the listener with the elapsed time and becomes
            // null; exceptions from beforeExecute, buildUrl or processUrl propagate to the caller
            // instead.
            T result = doRequest(realUrl);
            if (null != listener) {
                listener.onSuccess(result);
            }
            return result;
        } catch (ErrorInfo errorInfo) {
            if (null != listener) {
                long spendTime = System.currentTimeMillis() - startTime;

                listener.onFailure(errorInfo.getErrorCode(), spendTime);
            }
            return null;
        }
    }

    /**
     * Returns 0 on Android M and above without ACCESS_NETWORK_STATE, with no active network, or
     * when that network isn't CONNECTED; 1 for a connected mobile network; 2 for Wi-Fi and for any
     * other connected type such as Ethernet.
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The permission check comes first because getActiveNetworkInfo needs
        // ACCESS_NETWORK_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
            return 0;
        } else {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null) {

                return 0;
            } else {
                NetworkInfo.State state = networkInfo.getState();
                if (state != NetworkInfo.State.CONNECTED) {

                    return 0;
                } else {

                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return 2;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        }
    }

    // Returns true when there is no usable network connection
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) == 0;
    }
}

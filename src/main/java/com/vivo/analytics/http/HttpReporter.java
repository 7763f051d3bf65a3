/*
 * Sends analytics payloads to a server with HTTP POST and reports the outcome through onSuccess or
 * onError, which subclasses implement. send first checks that a network is available. When traffic
 * control is on, it also checks the identifier limit, the Wi-Fi-only setting and the mobile data
 * quota; a single whitelisted id bypasses the last two. A non-empty "data" parameter is turned
 * into bytes, compressed and passed through the encryptor according to the flag bits, then posted
 * as an octet-stream body with the other parameters in the URL query. Without data, requestByHttp
 * posts all parameters as the request body. Failures are recorded through SelfDataReport, and
 * bytes sent off Wi-Fi are added to TrafficStats once a non-empty response arrives.
 */
package com.vivo.analytics.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.analytics.dispatch.TrafficStats;
import com.vivo.analytics.engine.ReportEvent;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.CompressUtil;
import com.vivo.analytics.util.DataEncoder;
import com.vivo.analytics.util.IdentifierUtil;
import com.vivo.analytics.util.NetworkUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;
import com.vivo.security.JVQException;
import com.vivo.security.d;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * send is final so the ordering of checks, encoding and posting cannot be changed by subclasses;
 * they only receive the outcome through the two abstract callbacks.
 */
public abstract class HttpReporter implements RequestSender {
    private static final String TAG = "HttpService";

    /**
     * The two flags are bits combined in send's flag argument, so 3 means compress first and then
     * run the compressed bytes through the encryptor, while 0 posts the raw UTF-8 bytes.
     */
    public static final int FLAG_COMPRESS = 1;
    public static final int FLAG_ENCRYPT = 2;

    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 10000;
    private static final int BUFFER_SIZE = 1024 * 8;
    private final Context context;
    private d encryptor;
    /**
     * 2,097,152 bytes; a larger payload is only recorded as an oversize event and is still sent.
     */
    private static final long MAX_DATA_SIZE = 1024 * 1024 * 2; //2M

    HttpReporter(Context context) {
        this.context = context;
        encryptor = new d(context);
    }

    /**
     * Reads the whole stream in 8 KB chunks and decodes it as UTF-8. Any Exception or
     * OutOfMemoryError yields "", so a failed read looks like an empty body, which send then
     * reports as error 0.
     */
    private static String readStream(InputStream inputStream) {
        ByteArrayOutputStream bis = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                bis.write(buffer, 0, len);
            }
            bis.flush();
            byte[] data = bis.toByteArray();
            String out = new String(data, "utf-8");
            return out;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns true only when the set holds exactly one id and that id is on the config's flow
     * whitelist; a null set, an empty set or several ids give false. The loop returns on its first
     * and only element.
     */
    private static boolean checkIdentifier(Set<String> idList, ReportConfig config) {
        if (null != idList && idList.size() == 1) {
            for (String uuid : idList) {//for-one-value
                return config.isInFlowWhitelist(uuid);
            }
        }
        return false;
    }

    /**
     * Error codes passed to onError: 0 for no network or an empty response, 6 for the identifier
     * limit, 4 for the Wi-Fi-only rule, 5 for an exhausted mobile quota, 3 when the encryption
     * size check fails, and -1 when building the payload throws or yields null. The params map
     * supplied by the caller is modified: data, data_count and idList are removed from it.
     */
    @Override
    public final void send(String appId, String url, Map<String, String> params, Set<String> idList, int flag, boolean trafficControl, int type) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onError(new RequestError(0));
            LogUtil.e(TAG, "request url : " + url + " error reason by net is unavailable");
            return;
        }
        // The config is read even without traffic control because the usage recording at the end
        // needs it.
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appId);
        boolean isInWhiteList = false;
        if (trafficControl) {
            if (IdentifierUtil.isIdentifierLimited()) {
                onError(new RequestError(6));
                LogUtil.e(TAG, "invalid identifier limit!!!!!!!!");
                return;
            }
            // The whitelist result is kept so that the usage recording after a successful send is
            // skipped for the same id.
            isInWhiteList = checkIdentifier(idList, config);
            int netType = NetworkUtil.getNetworkType(context);
            // Example: with NET_LIMIT_WIFI set and the device on a mobile network, a request with
            // two ids fails with error 4, whereas a single whitelisted id passes.
            if (config.getNetLimitType() == ReportConfig.NET_LIMIT_WIFI && netType != ConnectivityManager.TYPE_WIFI && !isInWhiteList) {
                onError(new RequestError(4));
                LogUtil.e(TAG, "wifi limit and current nettype is not wifi !!!!!!!!");
                return;
            }
            // A network type of -1 is counted neither as Wi-Fi nor as mobile, so such requests
            // skip the quota check.
            boolean isMobileNet = netType != ConnectivityManager.TYPE_WIFI && netType != -1;
            if (isMobileNet && !isInWhiteList
                    && TrafficStats.getInstance().checkQuota(appId, type, config)) {
                onError(new RequestError(5));
                LogUtil.e(TAG, "report failed!! mobile net type of limited data flow!!!");
                SelfDataReport.getInstance().recordFlowLimit(appId, type);
                return;
            }
        }

        // A null map is replaced so that the removes below work; with no data, the empty map goes
        // to requestByHttp.
        if (null == params) {
            params = new HashMap<>();
        }
        String responses;
        byte[] valueBytes = null;
        // Removing these keys keeps them out of the query string built later, since the remaining
        // entries are all copied into it.
        String data = params.remove("data");
        String dataCountStr = params.remove("data_count");
        int dataCount = 0;
        // A missing or non-numeric count leaves dataCount at 0, which is then sent as
        // reportCount=0.
        if (!TextUtils.isEmpty(dataCountStr)) {
            try {
                dataCount = Integer.valueOf(dataCountStr);
            } catch (Exception e) {
                //ignore
            }
        }
        if (!TextUtils.isEmpty(data)) {
            responses = "";
            try {
                byte[] originalBytes = data.getBytes("UTF-8");
                long originalSize = null != originalBytes ? originalBytes.length : 0;
                LogUtil.i(TAG, "origin size: " + (data == null ? "0" : data.length()) + " ;byte size = " + originalSize);
                LogUtil.s(TAG, "data:" + data);
                int originalCount = dataCount;
                // The oversize check uses the UTF-8 byte count, not the character count logged
                // above, so multibyte text can cross the limit while data.length() is smaller.
                if (originalSize > MAX_DATA_SIZE) {
                    SelfDataReport.getInstance().recordHttpError(ReportEvent.create(appId, url, originalCount).withOversize(originalSize));
                }
                long compressBegin = System.currentTimeMillis();
                byte[] compressBytes = originalBytes;
                if ((flag & FLAG_COMPRESS) != 0) {
                    compressBytes = CompressUtil.compress(originalBytes);
                }
                long compressSize = null == compressBytes ? 0 : compressBytes.length;
                LogUtil.i(TAG, "compress size = " + compressSize + " ;cost = " + (System.currentTimeMillis() - compressBegin));
                //encrypt
                long begin = System.currentTimeMillis();
                byte[] encryptBytes = compressBytes;
                if ((flag & FLAG_ENCRYPT) != 0) {
                    encryptBytes = encryptor.a(compressBytes);
                    long encryptSize = null != encryptBytes ? encryptBytes.length : 0;
                    // abort when encryption yields nothing or less than the compressed input
                    if (compressSize > 0 && (encryptSize <= 0 || encryptSize < compressSize)) {
                        SelfDataReport.getInstance().recordHttpError(ReportEvent.create(appId, url, originalCount)
                            .withEncryptFailure(compressSize, encryptSize));
                        LogUtil.e(TAG, "handle data error of encrypt failed!!");
                        onError(new RequestError(3));
                        return;
                    }
                }
                LogUtil.i(TAG, "encrypt byte size = " + (encryptBytes == null ? "0" : encryptBytes.length) + " ;cost = " + (System.currentTimeMillis() - begin));
                valueBytes = encryptBytes;
            } catch (IOException | JVQException e) {
                SelfDataReport.getInstance().recordHttpError(ReportEvent.create(appId, url, dataCount).withException(e));
                e.printStackTrace();
                LogUtil.e(TAG, "handle data error");
                onError(new RequestError(-1));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "handle data error");
                onError(new RequestError(-1));
                return;
            }
            // Reached when compression returns null and no encryption follows, since the size
            // checks above only guard the encrypt branch.
            if (null == valueBytes) {
                LogUtil.e(TAG, "valueBytes is null");
                onError(new RequestError(-1));
                return;
            }

            Uri.Builder builder = new Uri.Builder();
            // idList is added first, and only when non-empty, then removed so the loop below does
            // not add it a second time.
            if (params.containsKey("idList")) {
                String idLists = params.get("idList");
                if (!TextUtils.isEmpty(idLists)) {
                    builder.appendQueryParameter("idList", idLists);
                }
                params.remove("idList");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String keyParam = entry.getKey();
                String valueParam = entry.getValue();
                // Entries with an empty key or value are left out of the query.
                if (!TextUtils.isEmpty(keyParam) && !TextUtils.isEmpty(valueParam)) {
                    builder.appendQueryParameter(keyParam, valueParam);
                }
            }
            // len is the size of the body actually posted. Example: 1,000 UTF-8 bytes compressed
            // to 300 with no encryption gives len=300.
            builder.appendQueryParameter("reportCount", String.valueOf(dataCount));
            builder.appendQueryParameter("len", String.valueOf(valueBytes.length));
            String queryStr = builder.build().getEncodedQuery();
            // Joins with & when the URL already carries a query, so existing parameters are kept.
            String temp = url.contains("?") ? url + "&" : url + "?";
            temp += queryStr;
            LogUtil.i(TAG, "url: " + temp);
            LogUtil.i(TAG, "queryString: " + queryStr);

            // sTime is a wall-clock start stored in error events, while eTime is the
            // elapsedRealtime base for the duration, which clock changes do not affect.
            long sTime = System.currentTimeMillis();
            final long eTime = SystemClock.elapsedRealtime();

            HttpURLConnection conn = null;
            OutputStream outputStream = null;
            BufferedOutputStream bos = null;
            InputStream inputStream = null;
            // stays 200 until the server answered, so earlier failures count as network errors
            int responseCode = 200;
            try {
                URL url0 = new URL(temp);
                conn = openConnection2(url0);
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                outputStream = conn.getOutputStream();
                bos = new BufferedOutputStream(outputStream);
                bos.write(valueBytes);
                bos.flush();
                // The status is read before getInputStream because HttpURLConnection throws
                // IOException there for error statuses, and the catch needs the code to tell HTTP
                // errors from network errors.
                responseCode = conn.getResponseCode();
                inputStream = conn.getInputStream();
                responses = readStream(inputStream);
                LogUtil.i(TAG, "result : " + responses);
                // Only the exact body "1" counts as accepted. Any other body is recorded as an
                // error, but if it is non-empty it still reaches onSuccess below.
                if (!("1".equals(responses))) {
                    int netType = NetworkUtil.getNetworkType(context);
                    SelfDataReport.getInstance().recordHttpError(ReportEvent.create(appId, url, dataCount).withResponse(netType, responseCode, responses));
                }
            } catch (IOException e) {
                int netState = NetworkUtil.getNetworkType(context);
                final SelfDataReport instance = SelfDataReport.getInstance();
                ReportEvent event = ReportEvent.create(appId, url, dataCount);
                // Example: a 500 reply makes getInputStream throw with responseCode 500 and is
                // recorded as an HTTP error, while a connect timeout leaves responseCode at 200
                // and is recorded as a network error.
                if (!isSuccessCode(responseCode) && responseCode != -1) {
                    instance.recordHttpError(event.withHttpError(netState, responseCode, e, sTime, SystemClock.elapsedRealtime() - eTime));
                } else {
                    instance.recordHttpError(event.withNetError(netState, e, sTime, SystemClock.elapsedRealtime() - eTime));
                }
                e.printStackTrace();
                responses = "";
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AssertionError e) {
                e.printStackTrace();
            } catch (InternalError e) {
                e.printStackTrace();
            } finally {
                // Streams and the connection are released on every path, including after the early
                // status read.
                if (null != bos) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (null != conn) {
                    conn.disconnect();
                }
            }
        } else {
            // Without a data payload the parameters go through the form-style path, which returns
            // null on any failure.
            responses = requestByHttp(appId, url, params);
        }

        // Both null and "" responses end as error 0.
        if (TextUtils.isEmpty(responses)) {
            onError(new RequestError(0));
        } else {
            HttpResponse response;
            // The network type is read again after the request, so usage is counted only for
            // binary bodies sent while not on Wi-Fi.
            if (null != valueBytes && NetworkUtil.getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
                // This response carries the posted byte count, which is valueBytes.length after
                // compression and encryption.
                response = new HttpResponse(responses, valueBytes.length);
                if (!isInWhiteList) {
                    TrafficStats.getInstance().recordUsage(appId, type, dataCount, valueBytes.length, config);
                }
            } else {
                response = new HttpResponse(responses);
            }
            onSuccess(response);
        }
    }

    private static HttpURLConnection openConnection2(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Returns null for a null map, a failed URL encoding or any exception during the request;
     * otherwise it returns the body read by readStream.
     */
    @Nullable
    private static String requestByHttp(String appId, String url, Map<String, String> params) {
        String response = null;
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        BufferedOutputStream bos = null;
        InputStream inputStream = null;
        Uri.Builder builder = new Uri.Builder();
        LogUtil.s(TAG, "getResponseByHttp: " + params);

        if (null == params) {
            return null;
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // The data value is run through DataEncoder, then URL-encoded, and
            // appendQueryParameter encodes it once more, so a '%' produced by URLEncoder is sent
            // as %25.
            if ("data".equals(key)) {
                String result;
                LogUtil.i(TAG, "orignal data:  lenght: " + value.length());
                result = DataEncoder.encode(value);
                try {
                    result = URLEncoder.encode(result, "UTF-8");
                    LogUtil.i(TAG, "utf encode data:  lenght: " + result.length());
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                builder.appendQueryParameter(key, result);
            } else {
                builder.appendQueryParameter(key, value);
            }
        }
        // The encoded query string becomes the POST body rather than part of the URL.
        String queryString = builder.build().getEncodedQuery();
        LogUtil.i(TAG, "queryLength: " + (TextUtils.isEmpty(queryString) ? 0 : queryString.length()));
        LogUtil.s(TAG, "queryString: " + queryString);
        try {
            // Seven parameters are also copied into the URL under "v_" keys, so appId is sent as
            // v_appId alongside the body.
            String url2 = Uri.parse(url).buildUpon()
                .appendQueryParameter(prefixKey("appId"),
                    params.get("appId"))
                .appendQueryParameter(prefixKey("sdkversion"),
                    params.get("sdkversion"))
                .appendQueryParameter(prefixKey("android_version"),
                    params.get("android_version"))
                .appendQueryParameter(prefixKey("app_version_name"),
                    params.get("app_version_name"))
                .appendQueryParameter(prefixKey("app_version_code"),
                    params.get("app_version_code"))
                .appendQueryParameter(prefixKey("model"),
                    params.get("model"))
                .appendQueryParameter(prefixKey("cm"),
                    params.get("cm"))
                .build().toString();
            LogUtil.i(TAG, "url: " + url2);

            URL url0 = new URL(url2);
            conn = (HttpURLConnection) url0.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            // The encoded query is percent-encoded ASCII, so its default-charset length equals the
            // ISO-8859-1 bytes written below, which the fixed-length mode requires.
            conn.setFixedLengthStreamingMode(queryString.getBytes().length);
            conn.setRequestMethod("POST");
            outputStream = conn.getOutputStream();
            bos = new BufferedOutputStream(outputStream);
            bos.write(queryString.getBytes("ISO-8859-1"));
            bos.flush();
            inputStream = conn.getInputStream();
            response = readStream(inputStream);
            LogUtil.i(TAG, "appId: " + appId + ", response: " + response);
            // Closing here happens before the finally block closes the same stream again; the
            // second close is wrapped in its own try.
            inputStream.close();
        } catch (EOFException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (AssertionError e) {
            e.printStackTrace();
        } catch (InternalError e) {
            e.printStackTrace();
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Builds the same seven "v_"-prefixed query parameters that requestByHttp appends to its URL.
     */
    private static String buildUrlWithParams(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url).buildUpon()
            .appendQueryParameter(prefixKey("appId"),
                params.get("appId"))
            .appendQueryParameter(prefixKey("sdkversion"),
                params.get("sdkversion"))
            .appendQueryParameter(prefixKey("android_version"),
                params.get("android_version"))
            .appendQueryParameter(prefixKey("app_version_name"),
                params.get("app_version_name"))
            .appendQueryParameter(prefixKey("app_version_code"),
                params.get("app_version_code"))
            .appendQueryParameter(prefixKey("model"),
                params.get("model"))
            .appendQueryParameter(prefixKey("cm"),
                params.get("cm"))
            .build();
        return uri.toString();
    }

    /**
     * Example: "model" becomes "v_model".
     */
    private static String prefixKey(String key) {
        return "v_" + key;
    }

    /**
     * Accepts 200 through 299; 300 and above count as HTTP errors in send's IOException handling.
     */
    private static boolean isSuccessCode(int code) {
        return (code >= 200 && code < 300);
    }

    /**
     * Receives the codes listed on send; send returns right after each call.
     */
    protected abstract void onError(RequestError error);

    /**
     * The response carries the byte count only for binary payloads sent off Wi-Fi.
     */
    protected abstract void onSuccess(HttpResponse response);
}

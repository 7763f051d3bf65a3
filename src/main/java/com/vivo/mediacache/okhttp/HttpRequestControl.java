/*
 * Builds an OkHttp client and request for one URL, then reads length and type headers from a
 * response. The client comes from a shared base client via newBuilder, so the settings here do not
 * change that base client. The constructor stores its settings and then calls initClient, which
 * adds an event listener, timeouts, protocols, an optional proxy, caller headers and optional
 * certificate handling. No method here executes the request; response stays null until something
 * in the package assigns it, and until then every getter returns its default.
 */
package com.vivo.mediacache.okhttp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediacache.ProxyInfoManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public final class HttpRequestControl {
    private final int readTimeOut;
    private final int connTimeOut;
    private final HashMap<String, String> headers;
    private final boolean ignoreCert;
    private final boolean supportHttp2;
    private final boolean useHeadMethod;
    /**
     * Built once, at the end of initClient.
     */
    OkHttpClient client = null;
    /**
     * Only the three getters read this field, and each one checks it for null first.
     */
    Response response = null;
    int requestCount = 0;
    private OkHttpClient.Builder clientBuilder;
    /**
     * Left unbuilt so that the caller can add more to it and call build().
     */
    Request.Builder requestBuilder;
    String url = null;
    private IHttpListener httpListener;

    public HttpRequestControl(String url, HashMap<String, String> headers,
                       int readTimeout, int connTimeout, boolean ignoreCert,
                       boolean useHeadMethod, boolean supportHttp2,
                       @NonNull IHttpListener listener) {
        this.url = url;
        this.headers = headers;
        this.readTimeOut = readTimeout;
        this.connTimeOut = connTimeout;
        this.ignoreCert = ignoreCert;
        this.useHeadMethod = useHeadMethod;
        this.supportHttp2 = supportHttp2;
        this.httpListener = listener;
        initClient();
    }

    /**
     * Reads the fields set by the constructor, so it must run after they are assigned, as the
     * constructor does.
     */
    final void initClient() {
        clientBuilder = HttpClientHolder.ClientInstance.INSTANCE.okHttpClient.newBuilder();
        clientBuilder.eventListener(new HttpEventListener(url, httpListener));
        clientBuilder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(connTimeOut, TimeUnit.SECONDS);
        if (supportHttp2) {
            // OkHttp requires HTTP_1_1 in any protocol list that offers HTTP_2, so HTTP/2 is only
            // ever preferred, never required.
            clientBuilder.protocols(Util.immutableList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        } else {
            clientBuilder.protocols(Util.immutableList(Protocol.HTTP_1_1));
        }
        // A HEAD request returns headers without a body, which is enough for the getters below.
        requestBuilder = useHeadMethod ? new Request.Builder().url(url).head() : new Request.Builder().url(url);

        if (ProxyInfoManager.getInstance().shouldUseProxy(url)) {
            clientBuilder.proxy(ProxyInfoManager.getInstance().getProxy());
            // Added before the caller's headers; because addHeader appends, a caller-supplied
            // header with the same name is sent as well rather than replacing this one.
            requestBuilder.addHeader("Proxy-Authorization", ProxyInfoManager.getInstance().getProxyAuthInfo(url));
        }

        if (null != headers) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // Certificate checks are relaxed only when both conditions hold: the URL uses https and
        // ignoreCert is set.
        if (HttpUrl.parse(url).isHttps() && ignoreCert) {
            TrustAllCertificates trustManager = new TrustAllCertificates();

            SSLSocketFactory socketFactory = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // A null key manager and a null random source make SSLContext use its defaults.
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                socketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                LogEx.w("OkHttpControl", "Create SSLSocketFactory failed");
            }

            if (null != socketFactory) {
                // The trust manager goes in with the factory so that OkHttp can process
                // certificate chains with it; if creating the context failed, the default factory
                // stays in place.
                clientBuilder.sslSocketFactory(socketFactory, trustManager);
            }

            // The hostname verifier is replaced even when creating the socket factory failed.
            clientBuilder.hostnameVerifier(new TrustAllHostnameVerifier());
        }

        client = clientBuilder.build();
    }

    /**
     * Returns -1 when there is no response, when the status is neither 200 nor 206, or when the
     * header is empty; for 206 the value is the size of the returned part only.
     */
    public final long getContentLength() {
        long length = -1;

        if (null == response) {
            return length;
        }
        if (response.code() == 200 || response.code() == 206) {
            String contentLengthStr = response.header("content-length");
            if (TextUtils.isEmpty(contentLengthStr)) {
                return length;
            } else {
                // Unlike getContentRangeLength, a non-numeric header throws NumberFormatException
                // to the caller here.
                length = Long.parseLong(contentLengthStr);
            }
        }

        return length;
    }

    public final String getContentType() {
        String contentType = null;
        if (null == response) {
            return contentType;
        }
        if (response.code() == 200 || response.code() == 206) {
            contentType = response.header("content-type");
        }
        return contentType;
    }

    /**
     * Gives the full resource size from a ranged reply, or -1 when the total cannot be read.
     */
    public final long getContentRangeLength() {
        long length = -1;
        if (null == response) {
            return length;
        }
        if (response.code() == 200 || response.code() == 206) {
            String contentRange = response.header("Content-Range");
            if (TextUtils.isEmpty(contentRange)) {
                return length;
            } else {
                // total size follows the last '/' in "bytes start-end/total"
                int last = contentRange.lastIndexOf("/");
                // For "bytes 0-1023/4096" the last slash is at index 12, so "4096" is parsed; a
                // header ending in "/" fails this test and keeps -1.
                if (last != -1 && last + 1 < contentRange.length()) {
                    String lengthStr = contentRange.substring(last + 1).trim();
                    try {
                        length = Long.parseLong(lengthStr);
                    } catch (NumberFormatException e) {
                        // A total of "*" (unknown size) ends up here and gives -1.
                        length = -1;
                    }
                }

            }
        }

        return length;
    }
}

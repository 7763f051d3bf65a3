/*
 * Builds OkHttp requests for the feeds code and queues them through NetworkClient. The get,
 * request and requestGet overloads all reduce to the four-argument get. The post-style overloads
 * reduce to either the map post or the string post. Every path ends in enqueue, which adds headers
 * and the tag before handing the built request and callback to NetworkClient. A request given a
 * tag can later be cancelled by passing that tag to cancel.
 */
package com.vivo.content.base.network.multiact;

import android.text.TextUtils;

import com.vivo.content.base.network.callback.BaseCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The feeds side's request facade: builds OkHttp requests and hands them to {@link NetworkClient}.
 * GET params go into the query, POST params into a form body, and String bodies are sent as JSON.
 */
public class HttpClient {
    /**
     * The content type of string bodies; it states UTF-8 so the server decodes the body that way.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Call get(String url, BaseCallback callback) {
        return get(url, null, callback, null);
    }

    public Call get(String url, Map<String, String> headers, BaseCallback callback) {
        return get(url, headers, callback, null);
    }

    public Call get(String url, Map<String, String> headers, BaseCallback callback, Object tag) {
        Request.Builder builder = new Request.Builder().url(url).get();
        return enqueue(builder, headers, callback, tag);
    }

    public Call request(String url, BaseCallback callback) {
        return get(url, null, callback, null);
    }

    public Call request(String url, Map<String, String> headers, BaseCallback callback, Object tag) {
        return get(url, headers, callback, tag);
    }

    public Call requestGet(String url, BaseCallback callback) {
        return get(url, null, callback, null);
    }

    /**
     * GET with params appended to the query of url.
     */
    public Call requestWithParams(String url, Map<String, String> params, BaseCallback callback) {
        // If params is null or empty, or the url does not parse, the request goes out with the url
        // unchanged.
        return get(appendParams(url, params), null, callback, null);
    }

    public Call post(String url, Map<String, String> params, BaseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or a null value are left out of the form.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return enqueue(new Request.Builder().url(url).post(form.build()), null, callback, null);
    }

    public Call post(String url, String body, BaseCallback callback) {
        return post(url, null, body, callback);
    }

    public Call post(String url, Map<String, String> headers, String body, BaseCallback callback) {
        // A null body is sent as an empty body that still carries the JSON content type.
        RequestBody requestBody = RequestBody.create(JSON, body == null ? "" : body);
        return enqueue(new Request.Builder().url(url).post(requestBody), headers, callback, null);
    }

    public Call postJson(String url, String json, BaseCallback callback) {
        return post(url, null, json, callback);
    }

    public Call requestPost(String url, Map<String, String> params, BaseCallback callback) {
        return post(url, params, callback);
    }

    public Call requestPostJson(String url, String json, BaseCallback callback) {
        return post(url, null, json, callback);
    }

    /**
     * Cancels the waiting requests that were made with this tag.
     */
    public void cancel(Object tag) {
        NetworkClient.cancelByTag(tag);
    }

    static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // HttpUrl.parse returns null for malformed urls and for schemes other than http or https;
        // such urls are returned without the params.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty keys and null values are skipped. addQueryParameter percent-encodes
            // the rest and keeps any query already on the url, so a value "a b" is added as a%20b.
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    private Call enqueue(Request.Builder builder, Map<String, String> headers, BaseCallback callback, Object tag) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Header entries with a null name or a null value are skipped.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (tag != null) {
            // The tag set here is the one cancel later passes to NetworkClient.cancelByTag.
            builder.tag(tag);
        }
        return NetworkClient.enqueue(builder.build(), callback);
    }
}

/*
 * Each request takes one id, tracked under the sCalls lock in three structures: sCalls for
 * requests in flight, sActivityCalls for those tied to a live activity, and sAnswered for answers
 * already posted to the main thread. A request runs through enqueue, buildRequest, register, an
 * OkHttp worker, RetryCallback.onDone, unregister and handleResponse, and ends in a main-thread
 * post that handedOver gates. Cancelling, by id or by activity destruction, takes the id out of
 * these structures and cancels the call. Whichever step comes next then finds the id missing and
 * drops the result instead of calling back.
 */
package com.vivo.video.netlibrary;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.video.baselibrary.httpconfig.HttpClientConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client on OkHttp and Gson. {@link #startRequest} turns the input bean (or map)
 * into parameters, adds the common parameters, cookies and signature, sends the request, reads the
 * envelope of {@link IServerResponse} type and decodes its data into the callback's type argument.
 * {@link INetCallback#onPreSuccessInBackground} runs on the worker thread, the other callbacks on
 * the main thread. Requests started for an activity can be cancelled by their id, and are
 * cancelled when the activity is destroyed.
 */
public class EasyNet {

    private static final String TAG = "EasyNet";

    /**
     * Ids start at 1 and rise by one per startRequest call, including calls whose request can't be
     * built.
     */
    private static final AtomicInteger sRequestId = new AtomicInteger();
    /**
     * Requests sent and not yet answered, by id; it is also the lock for sActivityCalls and
     * sAnswered, so the three change together.
     */
    private static final Map<Integer, Call> sCalls = new HashMap<>();
    /**
     * Per activity, the requests to cancel when it is destroyed; an id with a callback stays here
     * until handedOver runs, so destroying the activity can still drop an answer already posted.
     */
    private static final Map<FragmentActivity, Map<Integer, Call>> sActivityCalls = new HashMap<>();
    /** Requests whose answer is on its way to the main thread; cancelling one drops its answer. */
    private static final Set<Integer> sAnswered = new HashSet<>();
    /**
     * Carries every callback except onPreSuccessInBackground to the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built lazily by client(); volatile for the double-checked lock there.
     */
    private static volatile OkHttpClient sClient;

    public static <T> int startRequest(UrlConfig urlConfig, Object input, INetCallback<T> callback) {
        return enqueue(null, urlConfig, input, callback);
    }

    public static <T> int startRequest(FragmentActivity activity, UrlConfig urlConfig, Object input,
                                       INetCallback<T> callback) {
        return enqueue(activity, urlConfig, input, callback);
    }

    /** Cancels a request started for the activity; its callback is not called any more. */
    public static void cancelRequest(FragmentActivity activity, int requestId) {
        // Only the id decides which call is cancelled and which answer is dropped; the activity
        // only picks the map to clean, so a request started without one can be cancelled with any
        // activity, null included.
        Call call;
        synchronized (sCalls) {
            call = sCalls.remove(requestId);
            sAnswered.remove(requestId);
            Map<Integer, Call> calls = sActivityCalls.get(activity);
            if (calls != null) {
                calls.remove(requestId);
            }
        }
        // Cancelled outside the lock; the call's own failure callback then finds the id gone from
        // sCalls in unregister and calls back nothing.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Double-checked creation: the volatile read skips the lock once built, and the second check
     * stops two threads that passed the first from both building. HttpClientConfig gets the
     * builder after the 15-second connect and read defaults, so a timeout it sets replaces them.
     */
    static OkHttpClient client() {
        if (sClient == null) {
            synchronized (EasyNet.class) {
                if (sClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS);
                    HttpClientConfig.getInstance().configure(builder);
                    sClient = builder.build();
                }
            }
        }
        return sClient;
    }

    private static <T> int enqueue(FragmentActivity activity, UrlConfig urlConfig, Object input,
                                   INetCallback<T> callback) {
        // The id is taken before the request is built, so a build failure still returns an id;
        // that id is never registered, so cancelling it does nothing.
        final int id = sRequestId.incrementAndGet();
        // Read again only when the last attempt ends, so the monitor's duration covers all
        // retries.
        final long start = System.currentTimeMillis();
        final Request request;
        // Any RuntimeException from building, such as from a null config or a url OkHttp can't
        // parse, becomes an ERR_CODE_UNKNOWN failure posted without an id, so nothing can cancel
        // it.
        try {
            request = buildRequest(urlConfig, input);
        } catch (RuntimeException e) {
            Log.w(TAG, "bad request " + (urlConfig == null ? null : urlConfig.getUrl()), e);
            deliverFailure(null, callback, new NetException(Constants.ERR_CODE_UNKNOWN, e.getMessage()));
            return id;
        }
        OkHttpClient client = client();
        // A positive per-url timeout gets a derived client with a whole-call limit in
        // milliseconds, e.g. 5000 for five seconds; the derived client is also handed to
        // RetryCallback, so each retry attempt gets the same limit.
        if (urlConfig.getTimeout() > 0) {
            client = client.newBuilder().callTimeout(urlConfig.getTimeout(), TimeUnit.MILLISECONDS).build();
        }
        final Call call = client.newCall(request);
        // Registered before enqueue so that an answer arriving at once finds the id in sCalls;
        // unregister treats a missing id as cancelled.
        register(activity, id, call);
        if (HttpGlobalConfig.sDebug) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        // Retry attempts are new calls that report through this same callback, so onDone runs once
        // per request.
        call.enqueue(new RetryCallback(client, urlConfig.getRetryCount()) {
            @Override
            void onDone(Response response, IOException error) {
                // Tells whether the request is still live; with a callback it also marks the
                // answer as coming, so the main-thread post can later check that no cancel came in
                // between.
                boolean active = unregister(activity, id, callback != null);
                // A cancelled request gets no callback and no monitor report; its response is
                // closed here because handleResponse, which would close it, is skipped.
                if (!active || call.isCanceled()) {
                    closeQuietly(response);
                    return;
                }
                long duration = System.currentTimeMillis() - start;
                // An I/O error still there after all retries counts as a network failure.
                if (error != null) {
                    reportFailed(urlConfig, duration, Constants.ERR_CODE_NETWORK, error.getMessage());
                    deliverFailure(id, callback, new NetException(Constants.ERR_CODE_NETWORK, error.getMessage()));
                    return;
                }
                handleResponse(id, urlConfig, request, response, duration, callback);
            }
        });
        return id;
    }

    private static void register(FragmentActivity activity, int id, Call call) {
        synchronized (sCalls) {
            sCalls.put(id, call);
            if (activity == null) {
                return;
            }
            Map<Integer, Call> calls = sActivityCalls.get(activity);
            if (calls == null) {
                calls = new LinkedHashMap<>();
                sActivityCalls.put(activity, calls);
                watch(activity);
            }
            calls.put(id, call);
        }
    }

    private static boolean unregister(FragmentActivity activity, int id, boolean answerToCome) {
        synchronized (sCalls) {
            // While an answer is still to be posted the id stays in the activity map, so
            // destruction can take it out of sAnswered; handedOver clears it later. Without a
            // callback, or when the id is already gone from sCalls, nothing follows and it is
            // removed now.
            if (activity != null && !(answerToCome && sCalls.containsKey(id))) {
                Map<Integer, Call> calls = sActivityCalls.get(activity);
                if (calls != null) {
                    calls.remove(id);
                }
            }
            // The removal is what ends liveness: a second call for the same id, or one after a
            // cancel, returns false.
            boolean active = sCalls.remove(id) != null;
            // sAnswered is filled only here, under the same lock as the removal, so a later cancel
            // always finds the id to remove.
            if (active && answerToCome) {
                sAnswered.add(id);
            }
            return active;
        }
    }

    /** Cancels the activity's requests when it is destroyed. */
    private static void watch(final FragmentActivity activity) {
        // On destroy the activity's ids leave all three structures under the lock, so unregister
        // and handedOver drop any result still to come; the calls are cancelled after the lock is
        // released.
        Runnable observe = () -> activity.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
            if (event != Lifecycle.Event.ON_DESTROY) {
                return;
            }
            Map<Integer, Call> calls;
            synchronized (sCalls) {
                calls = sActivityCalls.remove(activity);
                if (calls != null) {
                    for (Integer key : calls.keySet()) {
                        sCalls.remove(key);
                        sAnswered.remove(key);
                    }
                }
            }
            if (calls != null) {
                for (Call c : calls.values()) {
                    c.cancel();
                }
            }
        });
        // The observer is added on the main thread: directly when already there, otherwise through
        // a post, which then runs after register has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe.run();
        } else {
            sMainHandler.post(observe);
        }
    }

    static Request buildRequest(UrlConfig urlConfig, Object input) {
        urlConfig.build();
        String fullUrl = urlConfig.getFullUrl();
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        // HttpUrl.parse gives null for anything but an http or https url; enqueue catches the
        // exception as a bad request.
        if (httpUrl == null) {
            throw new IllegalArgumentException("not an http url: " + fullUrl);
        }
        Map<String, String> params = toParams(input);
        Map<String, String> common = new LinkedHashMap<>();
        if (urlConfig.isUseCommonParams() && HttpGlobalConfig.sParamsFetcher != null) {
            Map<String, String> fetched = HttpGlobalConfig.sParamsFetcher.getParams();
            if (fetched != null) {
                common.putAll(fetched);
            }
        }
        // A multipart body forces POST even when the config does not ask for it.
        boolean post = urlConfig.isPost() || urlConfig.getMultipartFormData() != null;
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        Map<String, String> bodyParams = new LinkedHashMap<>();
        // For POST the input params always go in the body, with the common ones either joining
        // them or going in the query; when both share a name in the body, the input value wins.
        if (post) {
            if (urlConfig.isCommonParamsInPostBody()) {
                bodyParams.putAll(common);
            } else {
                addQuery(urlBuilder, common);
            }
            bodyParams.putAll(params);
        } else {
            // Common first, input over them: common {a=1, b=2} with input {b=3, c=4} gives
            // ?a=1&b=3&c=4, the input value winning while the name keeps its first place.
            Map<String, String> query = new LinkedHashMap<>(common);
            query.putAll(params);
            addQuery(urlBuilder, query);
        }
        // The policy signs a copy of the url that also carries the body params as query; only the
        // pairs it returns are added to the real url, and the body params stay in the body.
        if (urlConfig.isSign() && HttpGlobalConfig.sUrlEncryptPolicy != null) {
            HttpUrl.Builder signed = urlBuilder.build().newBuilder();
            addQuery(signed, bodyParams);
            String fragment = HttpGlobalConfig.sUrlEncryptPolicy.encrypt(signed.build().toString());
            if (fragment != null && !fragment.isEmpty()) {
                // The result is read as name=value pairs joined by '&': "s=x&t=1" adds s and t.
                // Only the first '=' splits, so a value may hold '='; a pair without '=' or with
                // an empty name is skipped.
                for (String pair : fragment.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        urlBuilder.addQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (urlConfig.isNeedCookie() && HttpGlobalConfig.sCookieFetcher != null) {
            Map<String, String> cookies = HttpGlobalConfig.sCookieFetcher.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                // Null values are skipped and the rest joined by "; ": {sid=1, uid=null, lang=en}
                // gives "sid=1; lang=en".
                StringBuilder cookie = new StringBuilder();
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    cookie.append(entry.getKey()).append('=').append(entry.getValue());
                }
                builder.header("Cookie", cookie.toString());
            }
        }
        // For GET every parameter is already in the query.
        if (!post) {
            return builder.get().build();
        }
        MultipartFormData multipart = urlConfig.getMultipartFormData();
        if (multipart != null) {
            // Form order is body params, then text parts (a null value sent as empty), then files;
            // a file is read from its path when OkHttp writes the body, not here.
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (MultipartFormData.TextPart part : multipart.getTextParts()) {
                body.addFormDataPart(part.name, part.value == null ? "" : part.value);
            }
            for (MultipartFormData.FilePart part : multipart.getFileParts()) {
                body.addFormDataPart(part.name, part.fileName,
                        RequestBody.create(MediaType.parse(part.mimeType == null ? "application/octet-stream"
                                : part.mimeType), new File(part.path)));
            }
            return builder.post(body.build()).build();
        }
        // A plain POST sends bodyParams as a url-encoded form.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return builder.post(form.build()).build();
    }

    /**
     * Null values are left out of the query rather than sent as empty.
     */
    private static void addQuery(HttpUrl.Builder builder, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A map's entries as text, or a bean's fields through {@link JsonUtils#toMap}. */
    private static Map<String, String> toParams(Object input) {
        Map<String, String> params = new LinkedHashMap<>();
        // Keys and values become text through String.valueOf; an entry with a null key or value is
        // dropped.
        if (input instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        } else if (input != null && !(input instanceof String)) {
            // A String input adds no parameters, and null gives an empty map as well.
            params.putAll(JsonUtils.toMap(input));
        }
        return params;
    }

    private static <T> void handleResponse(int id, UrlConfig urlConfig, Request request, Response response,
                                           long duration, INetCallback<T> callback) {
        String raw;
        int httpCode = response.code();
        // The whole body is read into memory, and try-with-resources closes it, releasing the
        // response, on every path below.
        try (ResponseBody body = response.body()) {
            raw = body == null ? "" : body.string();
        } catch (IOException e) {
            // A read error mid-body counts as a network failure, the same as one in the call
            // itself.
            reportFailed(urlConfig, duration, Constants.ERR_CODE_NETWORK, e.getMessage());
            deliverFailure(id, callback, new NetException(Constants.ERR_CODE_NETWORK, e.getMessage()));
            return;
        }
        // On a non-2xx status the monitor gets the HTTP code and message, while the callback gets
        // ERR_CODE_HTTP with text such as "http 500".
        if (!response.isSuccessful()) {
            reportFailed(urlConfig, duration, httpCode, response.message());
            deliverFailure(id, callback, new NetException(Constants.ERR_CODE_HTTP, "http " + httpCode));
            return;
        }
        NetResponse<T> netResponse;
        try {
            // The url passed on is the final one, including common params and signature when they
            // went in the query.
            netResponse = parse(urlConfig, request.url().toString(), raw, callback);
        } catch (NetException e) {
            reportFailed(urlConfig, duration, e.getErrorCode(), e.getErrorMsg());
            deliverFailure(id, callback, e);
            return;
        }
        // Reported as a success once the envelope parsed as successful, even if
        // onPreSuccessInBackground then fails.
        reportSuccess(urlConfig, duration, netResponse.getCode());
        // Without a callback nothing was added to sAnswered, so there is nothing to hand over.
        if (callback == null) {
            return;
        }
        // Runs on the OkHttp thread; a NetException from it is delivered as is, any other
        // exception as ERR_CODE_UNKNOWN with its message.
        try {
            callback.onPreSuccessInBackground(netResponse);
        } catch (NetException e) {
            deliverFailure(id, callback, e);
            return;
        } catch (Exception e) {
            deliverFailure(id, callback, new NetException(Constants.ERR_CODE_UNKNOWN, e.getMessage()));
            return;
        }
        // Any data change made in the background reaches onSuccess in the same NetResponse, unless
        // the request was cancelled before this post runs.
        sMainHandler.post(() -> {
            if (handedOver(id)) {
                callback.onSuccess(netResponse);
            }
        });
    }

    /**
     * Reads the envelope; a failed envelope becomes a {@link NetException} with the server's code
     * and message, a body that can't be read as the callback's type one with
     * {@link Constants#ERR_CODE_JSON_PARSE}.
     */
    static <T> NetResponse<T> parse(UrlConfig urlConfig, String url, String raw, INetCallback<T> callback)
            throws NetException {
        Class<? extends IServerResponse> responseType = urlConfig.getResponseType();
        JsonObject json;
        try {
            // An empty body parses as JSON null and fails the object check; that NetException is
            // not a RuntimeException, so it passes the catch below unchanged.
            JsonElement element = new JsonParser().parse(raw);
            if (!element.isJsonObject()) {
                throw new NetException(Constants.ERR_CODE_JSON_PARSE, "not a json object");
            }
            json = element.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new NetException(Constants.ERR_CODE_JSON_PARSE, e.getMessage());
        }
        // Without an envelope type the whole object is decoded as data, with code 0.
        if (responseType == null) {
            return new NetResponse<>(url, raw, decodeData(json, callback), urlConfig.getKey(), urlConfig.getTag(), 0);
        }
        IServerResponse envelope;
        try {
            envelope = JsonUtils.getGson().fromJson(json, responseType);
        } catch (RuntimeException e) {
            throw new NetException(Constants.ERR_CODE_JSON_PARSE, e.getMessage());
        }
        // The code is read before the success check, so a failure carries the server's code.
        int code = readCode(json, envelope);
        if (envelope == null || !envelope.isSuccess()) {
            // The message is used only when it is a JSON primitive; otherwise it is null and the
            // exception text falls back to "error code N".
            JsonElement msg = envelope == null ? null : json.get(envelope.getMessageFieldName());
            throw new NetException(code, msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null);
        }
        // When the envelope says the data is unchanged, the data field is not read and data stays
        // null.
        T data = envelope.isDataUnchanged() ? null
                : decodeData(json.get(envelope.getDataFieldName()), callback);
        return new NetResponse<>(url, raw, data, urlConfig.getKey(), urlConfig.getTag(), code);
    }

    private static int readCode(JsonObject json, IServerResponse envelope) {
        // A null envelope is reported with the parse-error code.
        if (envelope == null) {
            return Constants.ERR_CODE_JSON_PARSE;
        }
        // The two names are tried in order and the first value readable as an int wins: if the
        // first holds "x" and the second 7, the code is 7; a number 12.5 gives 12, and no usable
        // value gives ERR_CODE_UNKNOWN.
        for (String name : new String[]{envelope.getCodeFieldName(), envelope.getCodeFieldName2()}) {
            JsonElement value = name == null ? null : json.get(name);
            if (value != null && value.isJsonPrimitive()) {
                try {
                    return value.getAsInt();
                } catch (NumberFormatException e) {
                    // A code that is not a number is skipped.
                }
            }
        }
        return Constants.ERR_CODE_UNKNOWN;
    }

    @SuppressWarnings("unchecked")
    private static <T> T decodeData(JsonElement data, INetCallback<T> callback) throws NetException {
        // A null callback, or a missing or JSON-null data field, gives null data without an error.
        Type type = dataType(callback);
        if (type == null || data == null || data.isJsonNull()) {
            return null;
        }
        // A primitive gives its text, an object or array its JSON text, so {"n":1} arrives as the
        // string {"n":1}.
        if (type == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        try {
            // Gson errors here become JSON parse failures.
            return JsonUtils.getGson().fromJson(data, type);
        } catch (RuntimeException e) {
            throw new NetException(Constants.ERR_CODE_JSON_PARSE, e.getMessage());
        }
    }

    /** The type argument of the callback's INetCallback, or null when there is none. */
    static Type dataType(Object callback) {
        if (callback == null) {
            return null;
        }
        // Walks from the callback's class up to Object. At each class a directly implemented
        // INetCallback<X> gives X, or Object.class when X is a type variable or wildcard;
        // otherwise a superclass with exactly one concrete type argument that is itself an
        // INetCallback gives that argument. E.g. new INetCallback<User>() {...} gives User, and
        // class C extends Base<List<User>>, with Base an INetCallback, gives List<User>. With no
        // match the result is Object.class, which Gson decodes into its generic maps and lists.
        for (Class<?> cls = callback.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == INetCallback.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length == 1 && (args[0] instanceof Class || args[0] instanceof ParameterizedType)
                        && INetCallback.class.isAssignableFrom(cls.getSuperclass())) {
                    return args[0];
                }
            }
        }
        return Object.class;
    }

    private static void reportSuccess(UrlConfig config, long duration, int code) {
        // Read once into a local, so a concurrent setNetworkMonitor(null) can't null it between
        // the check and the call.
        NetworkMonitor monitor = HttpGlobalConfig.sNetworkMonitor;
        if (monitor != null) {
            monitor.reportSuccess(config, duration, code);
        }
    }

    private static void reportFailed(UrlConfig config, long duration, int code, String msg) {
        NetworkMonitor monitor = HttpGlobalConfig.sNetworkMonitor;
        if (monitor != null) {
            monitor.reportFailed(config, duration, code, msg);
        }
    }

    /** Posts the failure to the main thread; one of a sent request (id given) only while it is not cancelled. */
    private static void deliverFailure(Integer id, INetCallback<?> callback, NetException e) {
        // A failure without an id, one from building, is always delivered.
        if (callback != null) {
            sMainHandler.post(() -> {
                if (id == null || handedOver(id)) {
                    callback.onFailure(e);
                }
            });
        }
    }

    /** On the main thread: whether the request's answer may still be handed over (it was not cancelled). */
    private static boolean handedOver(int id) {
        // Called only on the main thread. It removes the id from every activity's map, since the
        // activity isn't known here, and returns true at most once per id, because the remove
        // takes it out of sAnswered.
        synchronized (sCalls) {
            for (Map<Integer, Call> calls : sActivityCalls.values()) {
                calls.remove(id);
            }
            return sAnswered.remove(id);
        }
    }

    private static void closeQuietly(Response response) {
        if (response != null) {
            response.close();
        }
    }

    /** Retries a call that failed with an I/O error, up to the given count. */
    private abstract static class RetryCallback implements Callback {
        private final OkHttpClient client;
        /**
         * Attempts run one after another, so only one thread changes the count at a time.
         */
        private int retriesLeft;

        /**
         * A count of 2 allows up to three attempts, while zero or a negative count allows one.
         */
        RetryCallback(OkHttpClient client, int retries) {
            this.client = client;
            this.retriesLeft = retries;
        }

        abstract void onDone(Response response, IOException error);

        @Override
        public void onFailure(Call call, IOException e) {
            // Only I/O failures are retried, and not once the call is cancelled; an error HTTP
            // status arrives through onResponse and is never retried.
            if (retriesLeft > 0 && !call.isCanceled()) {
                retriesLeft--;
                // A new call from the same client and request, reusing this callback so the
                // remaining count carries over.
                client.newCall(call.request()).enqueue(this);
                return;
            }
            onDone(null, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            onDone(response, null);
        }
    }
}

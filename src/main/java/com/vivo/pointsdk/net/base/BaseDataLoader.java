package com.vivo.pointsdk.net.base;

import android.content.Context;

import java.util.HashMap;

public abstract class BaseDataLoader<T> {

    protected Context context;

    public BaseDataLoader(Context context) {
        // Keeps only the application context so a loader never holds an Activity.
        this.context = context.getApplicationContext();
    }

    private void initParser(ResponseParser<T> parser) {
        if (parser != null) {
            parser.attachContext(context);
        }
    }

    /**
     * @param url      请求URL
     * @param params   请求参数
     * @param parser   对象解析类
     * @param callback 回调
     * @param timeout  请求超时
     */
    public void load(String url, final HashMap<String, String> params,
                     final ResponseParser<T> parser, final ResultCallback<T> callback, int timeout) {
        // Defaults to two attempts.
        loadWithRetry(url, params, parser, callback, timeout, 2);
    }

    /**
     * @param url        请求URL
     * @param params     请求参数
     * @param parser     对象解析类
     * @param callback   回调
     * @param timeout    请求超时
     * @param retryNum   当请求失败的时候，进行重试的次数
     */
    protected abstract void doLoad(String url, HashMap<String, String> params,
                                   ResponseParser<T> parser, ResultCallback<T> callback,
                                   int timeout, int retryNum);

    public void loadWithRetry(String url, final HashMap<String, String> params, ResponseParser<T> parser,
                              final ResultCallback<T> callback, int timeout, int retryNum) {
        // The parser gets its context before doLoad, so parseJson can use it.
        initParser(parser);
        doLoad(url, params, parser, callback, timeout, retryNum);
    }

    /**
     * NetDataLoader invokes both methods on the main thread. onSuccess is called only for code
     * 200.
     */
    public interface ResultCallback<T> {

        void onSuccess(HttpResult<T> info);

        void onFailure(HttpResult<T> info);

    }


}

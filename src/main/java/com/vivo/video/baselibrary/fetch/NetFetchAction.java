/*
 * Performs one network request as a fetch step: the raw string response is decoded off the
 * callback thread into T, checked by validate and delivered through a private LiveData. The step
 * then copies error, data and code into the shared FetchResult and either publishes it or runs
 * nextAction. Subclasses supply the result class and may override validate.
 */
package com.vivo.video.baselibrary.fetch;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * 仅作网络请求的 FetchAction。
 */
public abstract class NetFetchAction<T, R> extends FetchAction<T, R> {

    private UrlConfig urlConfig;

    private Object param;

    public NetFetchAction(UrlConfig urlConfig, Object param) {
        this.urlConfig = urlConfig;
        this.param = param;
    }

    protected Object getParam() {
        return param;
    }

    protected UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /**
     * 获取最终转换对应的数据类型
     *
     * @return 数据类型的 Class
     */
    protected abstract Class<T> getResultClass();

    private void handleResponse(MutableLiveData<NetResponse<T>> responseLiveData, NetResponse<String> response) {
        T data = null;
        // Two-stage decode: the raw JSON is read as a FetchServerResponse envelope, then its data
        // field is decoded into the result class. With no result class, or if the envelope decodes
        // to null, data stays null and the default validate turns that into an ERR_CODE_UNKNOWN
        // error.
        if (getResultClass() != null) {
            FetchServerResponse serverResponse = JsonUtils.decode(response.getRawString(), FetchServerResponse.class);
            if (serverResponse != null) {
                data = JsonUtils.decode(serverResponse.data, getResultClass());
            }
        }
        // Rebuilt with the decoded data but the original url, raw string, key, tag and code.
        NetResponse netResponse = new NetResponse<>(response.getUrl(), response.getRawString(),data, response.getKey(),
                response.getTag(), response.getCode());
        NetException netException = validate(netResponse);
        if (netException != null) {
            // postValue because this runs on a pool thread; the exception response replaces the
            // decoded one.
            responseLiveData.postValue(NetResponse.createExceptionResponse(netException));
        } else {
            responseLiveData.postValue(netResponse);
        }
    }

    @Override
    public final void execute(MediatorLiveData<FetchResult<T, R>> mediatorLiveData,
                               FetchResult<T, R> currentResult) {

        // Private per-execute LiveData; the mediator observes it below and drops it after the
        // first value.
        final MutableLiveData<NetResponse<T>> responseLiveData = new MediatorLiveData<>();
        EasyNet.startRequest(getUrlConfig(), getParam(), new INetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> stringNetResponse) {
                // Decoding is moved onto the pool so JSON parsing does not run on the callback
                // thread.
                ThreadPools.getThreadPoolExecutor().execute(() ->
                        NetFetchAction.this.handleResponse(responseLiveData,stringNetResponse));
            }

            @Override
            public void onFailure(NetException e) {
                e.printStackTrace();
                // Unlike the success path this sets the value directly, and LiveData's setValue
                // must be called on the main thread.
                responseLiveData.setValue(NetResponse.createExceptionResponse(e));
            }
        });

        // A value already stored in responseLiveData before this line is still delivered once the
        // mediator observes it, so a fast response is not lost; sources are observed only while
        // the mediator has active observers.
        mediatorLiveData.addSource(responseLiveData, response -> {
            // Removed on the first value, so each execute handles exactly one response.
            mediatorLiveData.removeSource(responseLiveData);

            currentResult.error = response.mNetException;
            currentResult.data = response.getData();
            currentResult.code = response.getCode();

            // An error stops the chain: with an error or no next step the result is published;
            // otherwise, say for steps A then B, A's success hands the same result to B, whose
            // values then overwrite error, data and code.
            if (nextAction == null || currentResult.error != null) {
                mediatorLiveData.setValue(currentResult);
            } else {
                nextAction.execute(mediatorLiveData, currentResult);
            }
        });
    }

    /**
     * Default check: any response with non-null data passes; a null response or missing data
     * yields ERR_CODE_UNKNOWN.
     */
    public NetException validate(NetResponse<T> response) {
        if (response != null && response.getData() != null) {
            return null;
        }
        return new NetException(Constants.ERR_CODE_UNKNOWN);
    }
}

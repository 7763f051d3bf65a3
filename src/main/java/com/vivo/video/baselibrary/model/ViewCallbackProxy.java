/*
 * Builds a ModelContract.ViewCallback from separate listeners: data goes to the ItemListener,
 * errors to the ErrorListener, aliveness to the StatusChecker and loading to the ResultListener.
 * Each method forwards only when its listener is set and otherwise does nothing. isAlive answers
 * true when no checker is given.
 */
package com.vivo.video.baselibrary.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.callback.ErrorListener;
import com.vivo.video.baselibrary.model.callback.ItemListener;
import com.vivo.video.baselibrary.model.callback.ResultListener;
import com.vivo.video.baselibrary.model.callback.StatusChecker;
import com.vivo.video.netlibrary.NetException;

/**
 * {@link ViewCallbackProxy} <br><br>
 *
 * Model响应给View层通信的回调接口的代理；<br><br>
 */
public class ViewCallbackProxy<T> implements ModelContract.ViewCallback<T> {
    private ItemListener<T> dataHandler;
    private ErrorListener errorHandler;
    private StatusChecker aliveChecker;
    private ResultListener loadingHandler;

    /**
     * With only a data listener, errors are dropped and the view always counts as alive.
     */
    public ViewCallbackProxy(@NonNull ItemListener<T> dataHandler) {
        this.dataHandler = dataHandler;
    }

    public ViewCallbackProxy(@NonNull ItemListener<T> dataHandler,
            @NonNull ErrorListener errorHandler, @NonNull StatusChecker aliveChecker) {
        this.dataHandler = dataHandler;
        this.errorHandler = errorHandler;
        this.aliveChecker = aliveChecker;
    }

    /**
     * No StatusChecker is set, so isAlive is always true and models always deliver.
     */
    public ViewCallbackProxy(@NonNull ItemListener<T> dataHandler,
            @NonNull ErrorListener errorHandler) {
        this.dataHandler = dataHandler;
        this.errorHandler = errorHandler;
    }

    @Override
    public void setLoading(boolean isLoading, int requestCode) {
        if (loadingHandler != null) {
            loadingHandler.onResult(isLoading, requestCode);
        }
    }

    @Override
    public boolean isAlive() {
        if (aliveChecker != null) {
            return aliveChecker.isAvailable();
        }
        return true;
    }

    @Override
    public void onSuccess4(T item, int requestCode) {
        // NonNull annotations are not enforced at runtime, so a null listener is tolerated here.
        if(dataHandler != null) {
            dataHandler.onItem(item, requestCode);
        }
    }

    @Override
    public void onError(int requestCode, NetException errorData) {
        if (errorHandler != null) {
            errorHandler.onError(requestCode, errorData);
        }
    }
}

/*
 * Observer that sorts each emitted value into an error callback or a success callback.
 */
package com.vivo.video.baselibrary.fetch;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.vivo.video.netlibrary.NetException;

public abstract class FetchObserver<C extends FetchResponse> implements Observer {

    @Override
    public void onChanged(@Nullable Object o) {
        // Unchecked cast: a value that is not a FetchResponse fails here with ClassCastException,
        // so attach this only to LiveData emitting C.
        C response = (C) o;

        handleResponse(response);
    }

    public void handleResponse(@Nullable C response) {
        // A null value is reported as an error with a null exception; handleError does nothing
        // unless a subclass overrides it.
        if (response == null) {
            handleError((NetException) null);
        } else if (response.getError() != null) {
            handleError(response.getError());
        } else {
            handleSuccess(response);
        }
    }

    public void handleError(NetException error) {

    }

    protected abstract void handleSuccess(C response);

}

/*
 * Receives a request's result. BaseCallback invokes it on the main looper.
 */
package com.vivo.content.base.network.callback;

public interface ResultListener<T> {
    void onResult(T result);
}

package com.vivo.video.netlibrary;

/**
 * Result of {@link EasyNet#startRequest}. The type argument is the type that the envelope's
 * {@code data} is decoded into. {@link #onSuccess} and {@link #onFailure} run on the main thread.
 */
public interface INetCallback<T> {

    void onSuccess(NetResponse<T> response);

    void onFailure(NetException exception);

    /**
     * Runs on a worker thread before {@link #onSuccess}; it may change the response's data. An
     * exception thrown here turns the request into a failure.
     */
    default void onPreSuccessInBackground(NetResponse<T> response) throws Exception {
    }
}

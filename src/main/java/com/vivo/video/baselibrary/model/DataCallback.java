package com.vivo.video.baselibrary.model;

import com.vivo.video.netlibrary.NetException;

/**
 * 对 ModelContract.ViewCallback 部分功能进行提取
 * 1. 处理异步响应结果
 */
public interface DataCallback<T, E> {
    /**
     * requestCode echoes the code given to the request, so one callback can tell several requests
     * apart. The models call this one; by default it hands the result to
     * {@link #onSuccess(Object, int)}, so a callback implements whichever of the two it names.
     */
    default void onSuccess4(E data, int requestCode) {
        onSuccess(data, requestCode);
    }

    /** The result, when {@link #onSuccess4(Object, int)} is not overridden. */
    default void onSuccess(E data, int requestCode) {
    }

    void onError(int requestCode, NetException error);
}

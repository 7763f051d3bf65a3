/*
 * Plain holder of data and error for FetchObserver, which treats a non-null error as failure and
 * anything else as success.
 */
package com.vivo.video.baselibrary.fetch;

import com.vivo.video.netlibrary.NetException;

/**
 * 简单的、无需关注返回数据结构的返回类型。
 */
public class SimpleFetchResult<T> implements FetchResponse<T> {

    public T data;

    public NetException error;

    public T getData() {
        return data;
    }

    @Override
    public NetException getError() {
        return error;
    }
}

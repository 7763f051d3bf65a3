/*
 * Mutable result filled in by the fetch chain: the network data, the error if any, and the
 * response code.
 */
package com.vivo.video.baselibrary.fetch;

import com.vivo.video.netlibrary.NetException;

/**
 * 网络资源获取包装类。
 */
public class FetchResult<NetResultType, LocalResultType> implements FetchResponse<FetchResult> {

    public NetResultType data;

    public NetException error;

    public int code;

    @Override
    public NetException getError() {
        return error;
    }

}

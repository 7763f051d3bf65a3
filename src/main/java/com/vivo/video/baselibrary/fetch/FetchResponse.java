/*
 * Common view of a fetch result: FetchObserver treats a null error as success.
 */
package com.vivo.video.baselibrary.fetch;

import com.vivo.video.netlibrary.NetException;

/**
 * 获取结果的公共接口，提供请求异常。
 */
public interface FetchResponse<T> {

    NetException getError();

}

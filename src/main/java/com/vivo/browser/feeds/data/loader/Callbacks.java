/*
 * Groups request callback types; Callback2 receives either a result of type T or an IOException.
 */
package com.vivo.browser.feeds.data.loader;

import java.io.IOException;

public interface Callbacks {

    /**
     * 默认的请求回调 --- 成功 + 失败
     */
    interface Callback2<T> {
        void onSuccess(T t);

        void onFailure(IOException e);
    }

}

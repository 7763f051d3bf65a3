/*
 * Base step of a fetch chain: an action runs asynchronously, writes into the shared FetchResult
 * and, as NetFetchAction does, either publishes it on the mediator or hands it to nextAction.
 */
package com.vivo.video.baselibrary.fetch;

import android.arch.lifecycle.MediatorLiveData;

public abstract class FetchAction<T, R> {
    /**
     * 实际的获取请求。
     * <p>异步执行，在执行中需要添加对应的结果Source, 供外部获取。
     * <p>并通过控制 {@link MediatorLiveData#removeSource(android.arch.lifecycle.LiveData)} 来控制流转
     */
    public abstract void execute(MediatorLiveData<FetchResult<T, R>> mediatorLiveData, FetchResult<T, R> currentResult);

    /**
     * 待执行的下一步 XxxAction
     */
    public FetchAction nextAction;
}

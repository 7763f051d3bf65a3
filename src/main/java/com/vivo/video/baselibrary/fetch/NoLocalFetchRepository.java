/*
 * FetchRepository whose fetches each start from a new NoLocalFetchResult.
 */
package com.vivo.video.baselibrary.fetch;

/**
 * 本地结果类型为 Void 的资源管理Repository ({@link NoLocalFetchResult})
 *
 */
public class NoLocalFetchRepository<NetResultType> extends FetchRepository<NetResultType, Void> {

    @Override
    protected FetchResult<NetResultType, Void> createResult() {
        return new NoLocalFetchResult<>();
    }

    public NoLocalFetchRepository<NetResultType> useAction(FetchAction action) {
        super.withAction(action);

        return this;
    }

    /**
     * 转交给 useAction。
     */
    @Override
    public FetchRepository withAction(FetchAction action) {
        // useAction calls super.withAction, which reaches the base implementation directly, so
        // this override does not recurse.
        return useAction(action);
    }

}
